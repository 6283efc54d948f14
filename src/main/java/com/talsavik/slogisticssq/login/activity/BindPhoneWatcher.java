package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 邮箱账号绑定手机号的返回：成功后用邮箱自动登录
 */
final class BindPhoneWatcher implements HttpRequestTask.ResponseCallback {
	final CompletePhoneActivity activity;
	final String phone;

	BindPhoneWatcher(CompletePhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				CompletePhoneActivity.autoLogin(activity, phone);
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误");
		}
	}
}
