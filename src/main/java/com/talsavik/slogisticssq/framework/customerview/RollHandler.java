/*
 * Takes each message from RollRunnable, moves the pager to its currentPage and calls startRoll to
 * schedule the next step.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.os.Handler;
import android.os.Message;

final class RollHandler extends Handler {

	final CopyOfRollViewPager pager;

	RollHandler(CopyOfRollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		pager.setCurrentItem(pager.currentPage);
		pager.startRoll();
	}
}
