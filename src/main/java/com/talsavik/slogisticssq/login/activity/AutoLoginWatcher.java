/*
 * Handles an auto-login reply for CompletePhoneActivity. On success it stores the user, the md5
 * password and the login flag in SoftApplication, then loads the user info. Otherwise it closes
 * the dialog and shows a message. password and loadUserInfo are the hooks a subclass overrides to
 * serve another activity.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.LoginResponse;

/**
 * 自动登录的返回：成功后保存用户和密码，再取用户信息
 */
class AutoLoginWatcher implements HttpRequestTask.ResponseCallback {
	final BaseActivity activity;

	AutoLoginWatcher(BaseActivity activity, String phone) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		LoginResponse response = (LoginResponse) result;
		if (response != null) {
			if (response.code == 0) {
				SoftApplication.softApplication.setUserInfo(response.userinfo);
				SoftApplication.softApplication.setPasswordWithMd5(password());
				SoftApplication.softApplication.setLoginStatus(true);
				loadUserInfo();
			} else {
				activity.dismissProgressDialog();
				activity.showToast(response.msg);
			}
		} else {
			activity.dismissProgressDialog();
			activity.showToast("服务器连接错误");
		}
	}

	/** 自动登录用的 md5 密码 */
	String password() {
		// The cast means this base class works only with a CompletePhoneActivity.
		return ((CompletePhoneActivity) activity).password;
	}

	void loadUserInfo() {
		CompletePhoneActivity.loadUserInfo((CompletePhoneActivity) activity);
	}
}
