/*
 * Broadcast receiver that switches MainActivity back to its first tab. It marks that tab selected,
 * records "first" as the current tab tag so the login-back receiver can later reopen it, and opens
 * JingxuanFragment.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;

/**
 * 精选广播
 * @ClassName: JingxuanTabReceiver 
 */
final class JingxuanTabReceiver extends BroadcastReceiver{
	final MainActivity activity;
	JingxuanTabReceiver(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.setChoicenessSelected();
		activity.currentTabTag = "first";
		activity.openMainFragment(JingxuanFragment.class.getName());
	}
}
