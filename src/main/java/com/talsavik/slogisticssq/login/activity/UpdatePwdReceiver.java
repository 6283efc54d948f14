/*
 * Logs in at once with the "phoneNO" and "password" extras through LoginActivity.login; the
 * intent's action is not checked.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 找回密码成功(update_pwd_success)后，用手机号和新密码登录
 */
final class UpdatePwdReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	UpdatePwdReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.login(intent.getStringExtra("phoneNO"), intent.getStringExtra("password"));
	}
}
