/*
 * Handles the profile reply that follows a login. On code 0 it stores the returned user info;
 * otherwise it toasts the server message, or a fixed text when there is no reply. Whatever the
 * outcome, it then sets the push alias when the "msg" preference is on, which it is by default. It
 * broadcasts "login_back" with the user id, the MD5 password and isLogin=true, and finishes the
 * activity.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;

/**
 * 登录后取用户信息的返回：保存用户信息，发送 login_back 广播并关闭界面
 */
class LoginProfileWatcher implements HttpRequestTask.ResponseCallback {
	final BaseActivity activity;

	LoginProfileWatcher(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		ProfileResponse response = (ProfileResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				SoftApplication.softApplication.setUserInfo(response.userinfo);
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("获取用户信息失败");
		}
		PreferenceHelper.getInstance();
		if (PreferenceHelper.getBoolean("msg", true)) {
			SoftApplication.softApplication.setAlias_Customer();
		}
		// 发送登录广播
		Intent data = new Intent("login_back");
		// setPackage limits delivery to receivers in this app, such as LoginBackReceiver.
		data.setPackage(activity.getPackageName());
		// These lines run even when the profile request failed, so they send whatever user info
		// and password SoftApplication already held, for example the ones LoginWatcher stored.
		data.putExtra("username", SoftApplication.softApplication.getUserInfo().user_id);
		data.putExtra("password_md5", SoftApplication.softApplication.getPasswordWithMd5());
		data.putExtra("isLogin", true);
		activity.sendBroadcast(data);
		activity.finish();
	}
}
