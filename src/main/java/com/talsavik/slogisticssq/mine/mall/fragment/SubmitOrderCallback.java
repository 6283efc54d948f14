/*
 * Handles the order-submission reply for ConfirmOrderFragment by handing the returned order ids to
 * the payment-type dialog, or by showing the server's error.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.SubmitOrderResponse;

final class SubmitOrderCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	SubmitOrderCallback(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		final SubmitOrderResponse response = (SubmitOrderResponse) obj;
		// The dialog is closed first, so neither outcome leaves it showing.
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) {
				fragment.showPayTypeDialog(response.order_ids);
			} else {
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
