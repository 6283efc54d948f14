package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.LoginResponse;

/**
 * 自动登录的返回：成功后保存用户和密码，再取用户信息
 */
final class AutoLoginWatcher1 implements HttpRequestTask.ResponseCallback {
	final CompletePhoneActivity1 activity;
	final String phone;

	AutoLoginWatcher1(CompletePhoneActivity1 activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		LoginResponse response = (LoginResponse) result;
		if (response != null) {
			if (response.code == 0) {
				SoftApplication.softApplication.setUserInfo(response.userinfo);
				SoftApplication.softApplication.setPasswordWithMd5(activity.password);
				SoftApplication.softApplication.setLoginStatus(true);
				CompletePhoneActivity1.loadUserInfo(activity);
			} else {
				activity.dismissProgressDialog();
				activity.showToast(response.msg);
			}
		} else {
			activity.dismissProgressDialog();
			activity.showToast("服务器连接错误");
		}
	}
}
