/*
 * Same reply handling as BindPhoneWatcher, but auto login goes through CompletePhoneActivity1.
 */
package com.talsavik.slogisticssq.login.activity;

/**
 * 邮箱账号绑定手机号的返回(CompletePhoneActivity1)：成功后用邮箱自动登录
 */
final class BindPhoneWatcher1 extends BindPhoneWatcher {

	BindPhoneWatcher1(CompletePhoneActivity1 activity, String phone) {
		super(activity, phone);
	}

	@Override
	void autoLogin() {
		CompletePhoneActivity1.autoLogin((CompletePhoneActivity1) activity, phone);
	}
}
