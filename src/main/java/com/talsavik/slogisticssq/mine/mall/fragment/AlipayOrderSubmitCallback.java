/*
 * Handles the order-submission reply for the Alipay path of ConfirmOrderFragment, replacing the
 * current activity with MyOrderActivity when the code is 0.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;

final class AlipayOrderSubmitCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	AlipayOrderSubmitCallback(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		final AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) obj;
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) {
				// finish() only schedules the activity to close, so getActivity() still returns it
				// for building and starting the intent below.
				fragment.getActivity().finish();
				Intent intent = new Intent(
						fragment.getActivity(),
						MyOrderActivity.class);
				fragment.getActivity().startActivity(intent);
			} else {
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
