/*
 * Routes taps on the About Us list to their screens. Positions 0, 1, 3, 4 and 5 ask the hosting
 * activity to open a fragment and push it on its stack. Position 2 starts an external view of this
 * app's own market page.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USCopyrightFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USHelpFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USProblemFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USSystemNotifyFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USUpdateFragment;

final class AboutUsItemClickListener implements AdapterView.OnItemClickListener {
    final AboutUsFragment fragment;
    
	AboutUsItemClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	/**
	 * 处理每个item项的点击事件，根据不同的item位置跳转到不同的界面
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		Intent intent = null;
		// The adapter position alone picks the action, so the order of the list items must match
		// these cases, and reordering the list changes which screen opens.
		switch (index) {
		// 帮助
		case 0:
			fragment.activity.openFragment(USHelpFragment.class.getName(), true, null);
			break;
		// 常见问题
		case 1:
			fragment.activity.openFragment(USProblemFragment.class.getName(), true, null);
			break;
		// 为我打分
		case 2:
			// The URI carries the running package name as its id parameter, so the store page for
			// this app is the one requested.
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+SoftApplication.softApplication.getPackageName()));
			// The new-task flag lets the market view start as its own task instead of joining this
			// one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app on this device can open the market link; do nothing.
			}
			break;
		// 系统信息
		case 3:
			fragment.activity.openFragment(USSystemNotifyFragment.class.getName(), true, null);
			break;
		// 版权声明
		case 4:
			fragment.activity.openFragment(USCopyrightFragment.class.getName(), true, null);
			break;
		// 版本信息
		case 5:
			fragment.activity.openFragment(USUpdateFragment.class.getName(), true, null);
			break;
		// Any position past 5 is ignored.
		default:
			break;
		}
	}
}
