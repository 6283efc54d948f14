/*
 * Handles the delete-address reply. On code 0 it broadcasts the address_refresh action, backs out
 * of the edit screen and confirms the deletion. Otherwise it shows the server's error text, or a
 * failure toast when no reply was parsed.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class EditAddressDeleteCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressFragment fragment;

	EditAddressDeleteCallback(EditAddressFragment fragment) {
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
