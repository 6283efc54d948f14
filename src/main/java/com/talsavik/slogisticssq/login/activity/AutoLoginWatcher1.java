/*
 * Reuses AutoLoginWatcher's reply handling and only redirects the password read and the user-info
 * load to CompletePhoneActivity1.
 */
package com.talsavik.slogisticssq.login.activity;

/**
 * 自动登录的返回(CompletePhoneActivity1)：成功后保存用户和密码，再取用户信息
 */
final class AutoLoginWatcher1 extends AutoLoginWatcher {

	AutoLoginWatcher1(CompletePhoneActivity1 activity, String phone) {
		super(activity, phone);
	}

	@Override
	String password() {
		return ((CompletePhoneActivity1) activity).password;
	}

	@Override
	void loadUserInfo() {
		CompletePhoneActivity1.loadUserInfo((CompletePhoneActivity1) activity);
	}
}
