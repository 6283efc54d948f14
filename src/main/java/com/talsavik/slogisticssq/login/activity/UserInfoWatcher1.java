/*
 * LoginProfileWatcher bound to CompletePhoneActivity1, inheriting its profile handling unchanged.
 */
package com.talsavik.slogisticssq.login.activity;

/**
 * 自动登录后取用户信息的返回：保存用户信息，发送 login_back 广播并关闭界面
 */
final class UserInfoWatcher1 extends LoginProfileWatcher {

	UserInfoWatcher1(CompletePhoneActivity1 activity) {
		super(activity);
	}
}
