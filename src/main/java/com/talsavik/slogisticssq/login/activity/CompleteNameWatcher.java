/*
 * Handles the reply to a name change; the dialog closes first in every case.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 设置用户名的返回：成功后保存到当前用户，返回结果码 11 让调用方刷新
 */
final class CompleteNameWatcher implements HttpRequestTask.ResponseCallback {
	final CompleteNameActivity activity;
	final String nickName;

	CompleteNameWatcher(CompleteNameActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				// Requires a logged-in user, because getUserInfo must not return null here. Only
				// the copy in memory changes; nothing is written to preferences.
				SoftApplication.softApplication.getUserInfo().account = nickName;
				// setResult must come before finish for the code to reach the caller.
				activity.setResult(11);
				activity.finish();
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误");
		}
	}
}
