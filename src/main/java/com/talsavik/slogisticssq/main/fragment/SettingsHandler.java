/*
 * Handler tied to a settings fragment; its handleMessage only defers to Handler's default
 * behavior.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.os.Handler;
import android.os.Message;

final class SettingsHandler extends Handler {

	final AppSettingFragment fragment;

	SettingsHandler(AppSettingFragment that) {
		fragment = that;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
