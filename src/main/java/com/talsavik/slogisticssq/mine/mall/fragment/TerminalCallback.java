/*
 * Handles a terminal-list reply for EditAddressForOrderFragment; the type given at construction
 * decides whether the result fills the nearby-terminal list or the district picker.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class TerminalCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressForOrderFragment fragment;
	final String type;


	TerminalCallback(EditAddressForOrderFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		TerminalResponse mResponse = (TerminalResponse) obj;
		fragment.dismissProgressDialog();
		if (null != mResponse) {
			if (0 == mResponse.code) {
				// Type "1" stores the list as terminalList and shows the paging area even when the
				// list is empty; any other type stores it as terminals and opens the district
				// dialog.
				if ("1".equals(type)) {
					fragment.terminalList = mResponse.terminals;
					if (fragment.terminalList.size() > 0) {
						fragment.refreshNearTerminals();
					}
					fragment.pageLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.terminals = mResponse.terminals;
					fragment.showDistrictDialog();
					// 请求成功后，再添加事件
					fragment.showTerminalList();
				}
			} else {
				fragment.showToast("访问服务器失败");
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
