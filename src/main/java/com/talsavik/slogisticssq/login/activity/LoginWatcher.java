/*
 * Handles the login reply for LoginActivity. On code 0 it stores the user info, the MD5 password
 * and the logged-in flag, then requests the profile, which LoginProfileWatcher handles. A failure
 * code or a null reply dismisses the progress dialog and shows a toast.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.bean.LoginResponse;

/**
 * 登录的返回：成功后保存用户和密码，再取用户信息
 */
final class LoginWatcher implements HttpRequestTask.ResponseCallback {
	final LoginActivity activity;

	LoginWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		LoginResponse response = (LoginResponse) result;
		if (response != null) {
			if (response.code == 0) {
				SoftApplication.softApplication.setUserInfo(response.userinfo);
				// passwordMd5 must already hold the digest of the password that was sent, since it
				// is saved as given.
				SoftApplication.softApplication.setPasswordWithMd5(activity.passwordMd5);
				SoftApplication.softApplication.setLoginStatus(true);
				activity.loggedIn = true;
				// The progress dialog stays open here; LoginProfileWatcher dismisses it when the
				// profile reply arrives.
				activity.getNetWorkDate(ServerRequestFactory.getInstance().getProfile(response.userinfo.user_id),
						new LoginProfileWatcher(activity));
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
