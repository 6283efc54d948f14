/*
 * Closes the phone-binding screen when a "login_back" broadcast arrives, dismissing its progress
 * dialog first; broadcasts with any other action are ignored.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 绑定手机号后登录成功(login_back)时关闭绑定界面
 */
final class LoginBackReceiver extends BroadcastReceiver {

	final BindPhoneActivity activity;

	LoginBackReceiver(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("login_back".equals(intent.getAction())) {
			activity.dismissProgressDialog();
			activity.finish();
		}
	}
}
