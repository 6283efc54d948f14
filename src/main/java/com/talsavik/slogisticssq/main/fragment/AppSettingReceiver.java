/*
 * Receives login broadcasts for the settings page and writes straight into AppSettingFragment's
 * fields. "login_back" reloads user info and shows the account-switch button. "login_back_empty"
 * unchecks both binding toggles, resets their labels to the unbound text and hides that button.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Updates the settings page on login broadcasts. The action strings must match what the senders
 * use.
 */
final class AppSettingReceiver extends BroadcastReceiver {
	final AppSettingFragment settingsFragment;
	
	AppSettingReceiver(AppSettingFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The two checks are separate ifs, and any action other than these two changes nothing.
		String action = intent.getAction();
		if (action.equals("login_back")) {
			settingsFragment.loadUserInfo();
			settingsFragment.switchAccountButton.setVisibility(View.VISIBLE);
		}
		if (action.equals("login_back_empty")) {
			settingsFragment.qqBindToggle.setChecked(false);
			settingsFragment.qqBindText.setText("未绑定");
			settingsFragment.weiboBindToggle.setChecked(false);
			settingsFragment.sinaBindText.setText("未绑定");
			settingsFragment.switchAccountButton.setVisibility(View.GONE);
		}
	}
}
