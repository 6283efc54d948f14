/*
 * Handler for SplashActivity that calls checkUpdate for each message it receives, whatever its
 * what value, on the handler's thread.
 */
package com.talsavik.slogisticssq.main.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;
	SplashHandler(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.checkUpdate();
	}
}
