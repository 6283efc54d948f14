/*
 * Handles the save-address reply: on code 0 it confirms the change, broadcasts the address_refresh
 * action and backs out of the edit screen.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class EditAddressSaveCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressFragment fragment;

	EditAddressSaveCallback(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		MessageHintResponse data = (MessageHintResponse) dataResponse;
		if (data != null) {
			if (data.code == 0) {
				fragment.showToast("修改成功");
				Intent intent = new Intent("address_refresh");
				fragment.userCenter.sendBroadcast(intent);
				fragment.userCenter.onBackPressed();
			} else {
				// A nonzero code gets the same generic failure toast as a missing reply; the
				// server's error text is not shown.
				fragment.showToast("访问服务器失败");
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
