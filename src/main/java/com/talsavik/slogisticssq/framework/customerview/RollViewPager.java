/*
 * ViewPager that turns its own pages on a timer, driven by a runnable and a RollViewHandler that
 * share currentItem.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startRoll 后每 2000 ms 翻到下一页，最后一页之后回到第 0 页
 */
public class RollViewPager extends ViewPager {

	/**
	 * Index of the page to show next; it wraps by modulo, so with 3 pages it goes 1, 2, 0.
	 */
	int currentItem = 0;
	private final Handler rollHandler = new RollViewHandler(this);
	private final Runnable rollRunnable = new Runnable() {
		@Override
		public void run() {
			// With no adapter or zero pages, nothing is sent and nothing is rescheduled, so
			// rolling stops.
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				currentItem = (currentItem + 1) % getAdapter().getCount();
				// RollViewHandler 翻页并安排下一次
				rollHandler.obtainMessage().sendToTarget();
			}
		}
	};

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRoll() {
		rollHandler.postDelayed(rollRunnable, 2000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing every pending callback and message stops rolling once the view leaves the
		// window.
		rollHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
