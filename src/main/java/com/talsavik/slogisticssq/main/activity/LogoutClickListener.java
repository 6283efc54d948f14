/*
 * Dialog button handler that logs the user out: it dismisses the dialog, unregisters
 * MainActivity's receivers, calls the application-wide logout, then finishes the activity.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.DialogInterface;

import com.talsavik.slogisticssq.application.SoftApplication;

/**
 * 退出登录
 * @ClassName: LogoutClickListener 
 */
final class LogoutClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	LogoutClickListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.unregisterReceiver();
		SoftApplication.getInstance().logout();

		activity.finish();
	}
}
