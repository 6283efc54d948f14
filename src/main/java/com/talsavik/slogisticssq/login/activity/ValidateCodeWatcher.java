/*
 * SendCodeWatcher for BindPhoneActivity whose failed() hook stops the activity's countdown when
 * sending a code fails or gets no reply.
 */
package com.talsavik.slogisticssq.login.activity;

/**
 * 发送验证码的返回：失败时停止倒计时
 */
final class ValidateCodeWatcher extends SendCodeWatcher {

	ValidateCodeWatcher(BindPhoneActivity activity) {
		super(activity);
	}

	@Override
	void failed() {
		((BindPhoneActivity) activity).stopCountdown();
	}
}
