/*
 * Handles the reply to binding a third-party account. On code 0 it logs in as the returned user
 * and asks for that user's profile. Otherwise it closes the progress dialog and shows the server's
 * message or a connection error.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.bean.AuthorizeResponse;
import com.talsavik.slogisticssq.login.bean.UserInfo;

/**
 * 绑定第三方账号的返回：成功后以返回的用户登录，再取用户信息
 */
final class AddAuthWatcher implements HttpRequestTask.ResponseCallback {
	final BaseActivity activity;

	AddAuthWatcher(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		AuthorizeResponse response = (AuthorizeResponse) result;
		if (response != null) {
			if (response.code == 0) {
				UserInfo userInfo = new UserInfo();
				// The new UserInfo carries only user_id, taken from the reply's userCode.
				userInfo.user_id = response.info.userCode;
				SoftApplication.softApplication.setUserInfo(userInfo);
				SoftApplication.softApplication.setPasswordWithMd5(response.info.password);
				SoftApplication.softApplication.setLoginStatus(true);
				// The progress dialog stays open on this path while the profile request runs.
				activity.getNetWorkDate(ServerRequestFactory.getInstance().getProfile(userInfo.user_id),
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
