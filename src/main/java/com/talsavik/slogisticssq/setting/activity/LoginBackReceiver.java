/*
 * Closes FindBackPswAgineActivity, after dismissing its progress dialog, when a "login_back"
 * broadcast arrives; broadcasts with other actions are ignored.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginBackReceiver extends BroadcastReceiver {

	final FindBackPswAgineActivity activity;

	LoginBackReceiver(FindBackPswAgineActivity activity) {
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
