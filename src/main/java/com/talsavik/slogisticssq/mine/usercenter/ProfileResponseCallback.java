/*
 * Handles the reply to a user profile fetch. On code 0 it replaces the shared user info,
 * broadcasts a login_back intent with the user id, the hashed password and a logged-in flag, and
 * refreshes the fragment. On a nonzero code or a null reply it dismisses the progress dialog and
 * shows a message.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;

final class ProfileResponseCallback implements HttpRequestTask.ResponseCallback {
    final AccountFragment fragment;
    
	ProfileResponseCallback(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	/**
	 * 如果返回的响应结果是用户信息，刷新界面
	 */
	@Override
	public final void onResult(Object response, String responseBody) {
		ProfileResponse profile_response = (ProfileResponse)response;
		if(profile_response != null){
			if(profile_response.code == 0) { // 个人信息获取成功
				SoftApplication.softApplication.setUserInfo(profile_response.userinfo);
				
				// 发送登录广播
				Intent data = new Intent("login_back");
				// setPackage limits delivery to receivers in this app's own package, and the
				// extras are read from the user info just set, so they carry the new profile.
				data.setPackage(fragment.userCenter.getPackageName());
				//用户名
				data.putExtra("username", SoftApplication.softApplication.getUserInfo().user_id);
				//登录密码
				data.putExtra("password_md5", SoftApplication.softApplication.getPasswordWithMd5());
				//是否为登录状态
				data.putExtra("isLogin", true);
				fragment.userCenter.sendBroadcast(data);
				// 刷新界面
				fragment.refreshUserInfo();
			}else { // 个人信息获取错误
				fragment.dismissProgressDialog();
				fragment.showToast(profile_response.msg);
			}
		}else {
			fragment.dismissProgressDialog();
			fragment.showToast("获取用户信息失败");
		}
	}
}
