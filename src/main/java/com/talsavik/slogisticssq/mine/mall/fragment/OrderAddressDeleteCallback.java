/*
 * Handles the delete reply for the order-flow address screen, in the same way as the edit screen.
 * Code 0 broadcasts address_refresh, goes back and confirms the deletion; other codes show the
 * server's error text, and a null reply shows a failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderAddressDeleteCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressForOrderFragment fragment;

	OrderAddressDeleteCallback(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		MessageHintResponse data = (MessageHintResponse) dataResponse;
		if (data != null) {
			if (data.code == 0) {
				Intent intent = new Intent("address_refresh");
				fragment.userCenter.sendBroadcast(intent);
				fragment.userCenter.onBackPressed();
				fragment.showToast("删除成功");
			} else {
				fragment.showToast(data.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
