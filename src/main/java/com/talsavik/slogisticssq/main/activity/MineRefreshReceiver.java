/*
 * Broadcast receiver that refreshes MainActivity's mine page. It calls hideView(false), reopens
 * the mine screen and clears the unread count. When a web-view refresh listener has been set, it
 * also asks that listener to reload.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新我的页面
 * @ClassName: MineRefreshReceiver 
 */
final class MineRefreshReceiver extends BroadcastReceiver {
	final MainActivity activity;
	MineRefreshReceiver(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.hideView(false);
		activity.intentMineNew();
		activity.clearUnreadCount();
		if(activity.refreshWebViewListener != null){
			activity.refreshWebViewListener.onRefreshWebView();
		}
		
	}

}
