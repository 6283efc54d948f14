package com.talsavik.slogisticssq.mine.expresstake.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.util.Logger;

/**
 * When a broadcast has "which" set to "getMsg" or "takeExpress", reloads page 1 of the visible tab
 * and the unread counts.
 */
final class ExpressRefreshReceiver extends BroadcastReceiver {
	final ExpresssendTakeFragment fragment;

	ExpressRefreshReceiver(ExpresssendTakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String flag = intent.getStringExtra("which");
		Logger.info("ExpresssendTakeFragment", "ExpressTakeFragment mReceiver");
		if (flag != null) {
			if ("getMsg".equals(flag) || "takeExpress".equals(flag)) {
				// 仅在当前页面可见时刷新
				if (fragment.isVisible()) {
					Logger.debug("ExpresssendTakeFragment", "接收到广播，重新刷新");
					
					// 1 is refresh mode, so the reply ends the pull-refresh animation.
					fragment.loadMode = 1;
					switch (fragment.currentTab) {
					case 0:
						// 当前tab为全部
						fragment.allPage = 1;
						fragment.listView.startRefresh();
						fragment.loadPage(fragment.currentTab, fragment.allPage);
						break;
					case 1:
						fragment.notGetPage = 1;
						fragment.listView.startRefresh();
						fragment.loadPage(fragment.currentTab, fragment.notGetPage);

						break;
					case 2:
						fragment.getPage = 1;
						fragment.listView.startRefresh();
						fragment.loadPage(fragment.currentTab, fragment.getPage);
						break;
					}
					
					fragment.loadExpressCount(SoftApplication.softApplication.getUserInfo().user_id);
				}
			}
		}
	}
}
