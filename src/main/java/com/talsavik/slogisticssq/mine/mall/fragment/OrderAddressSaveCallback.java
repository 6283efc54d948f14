/*
 * Handles the save reply on the order-flow address screen. On code 0 it confirms, broadcasts
 * save_use_address with the fragment's addressId as the addressId extra, and calls onBackPressed
 * twice to go back two steps.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderAddressSaveCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressForOrderFragment fragment;

	OrderAddressSaveCallback(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		MessageHintResponse data = (MessageHintResponse) dataResponse;
		if (data != null) {
			if (data.code == 0) {
				fragment.showToast("修改成功");
				Intent intent = new Intent("save_use_address");
				intent.putExtra("addressId", fragment.addressId);
				fragment.userCenter.sendBroadcast(intent);
				fragment.userCenter.onBackPressed();
				fragment.userCenter.onBackPressed();
			} else {
				// Failures show the server's error text, or a generic toast when no reply was
				// parsed.
				fragment.showToast(data.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
