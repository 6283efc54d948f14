/*
 * SendCodeWatcher bound to CompletePhoneActivity1, keeping the empty failed() hook.
 */
package com.talsavik.slogisticssq.login.activity;

/**
 * 发送绑定手机号验证码的返回(CompletePhoneActivity1)
 */
final class SendCodeWatcher1 extends SendCodeWatcher {

	SendCodeWatcher1(CompletePhoneActivity1 activity) {
		super(activity);
	}
}
