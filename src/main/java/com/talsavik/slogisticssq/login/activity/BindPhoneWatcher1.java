package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 邮箱账号绑定手机号的返回：成功后用邮箱自动登录
 */
final class BindPhoneWatcher1 implements HttpRequestTask.ResponseCallback {
	final CompletePhoneActivity1 activity;
	final String phone;

	BindPhoneWatcher1(CompletePhoneActivity1 activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				CompletePhoneActivity1.autoLogin(activity, phone);
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误");
		}
	}
}
