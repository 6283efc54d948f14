/*
 * Holds the MainActivity it was created for and ignores every broadcast it receives, since its
 * onReceive body is empty.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统对话框(Home键、最近任务)关闭的广播。MainActivity 只需要注册和注销它，收到时不做处理。
 */
final class SystemDialogReceiver extends BroadcastReceiver {
	final MainActivity activity;

	SystemDialogReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
