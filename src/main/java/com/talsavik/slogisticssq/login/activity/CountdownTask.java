/*
 * Each timer tick posts a message to BindPhoneActivity's handler with what 1 and the current
 * countdownSeconds, then lowers that field by one.
 */
package com.talsavik.slogisticssq.login.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	final BindPhoneActivity activity;

	CountdownTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 1;
		// This is a post-decrement: with countdownSeconds at 60, the message carries 60 and the
		// field becomes 59.
		message.obj = activity.countdownSeconds--;
		activity.handler.sendMessage(message);
	}
}
