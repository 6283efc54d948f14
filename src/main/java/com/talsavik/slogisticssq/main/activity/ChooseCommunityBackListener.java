/*
 * Closes the community chooser screen on click by finishing the activity it was built with.
 */
package com.talsavik.slogisticssq.main.activity;

import android.view.View;

/**
 * 关闭选择社区界面
 */
final class ChooseCommunityBackListener implements View.OnClickListener {
	final ChooseCommunityActivity activity;

	ChooseCommunityBackListener(ChooseCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
