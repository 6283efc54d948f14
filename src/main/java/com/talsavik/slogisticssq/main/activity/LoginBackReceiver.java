/*
 * Broadcast receiver that, on the "login_back_empty" action, reopens whichever main tab
 * MainActivity last recorded in currentTabTag. The tag "first" reselects and reopens
 * JingxuanFragment, and "third" reselects and reopens MineNewFragment; any other action or tag
 * does nothing.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;
import com.talsavik.slogisticssq.main.fragment.MineNewFragment;

/**
 * 登录后的返回
 * @ClassName: LoginBackReceiver 
 */
final class LoginBackReceiver extends BroadcastReceiver {
	final MainActivity activity;
	LoginBackReceiver(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("login_back_empty")) {
			if (activity.currentTabTag.equals("first")) {
				activity.setChoicenessSelected();
				activity.openMainFragment(JingxuanFragment.class.getName());
			}
			// The two checks are separate ifs, but one tag string can match at most one of them,
			// so only one fragment opens.
			if (activity.currentTabTag.equals("third")) {
				activity.setMineSelected();
				activity.openMainFragment(MineNewFragment.class.getName());
			}
		}
	}
}
