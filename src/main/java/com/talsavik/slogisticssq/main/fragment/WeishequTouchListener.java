/*
 * Returns true for every touch, so the view's own touch handling, ScrollView scrolling included,
 * never runs.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.MotionEvent;
import android.view.View;

final class WeishequTouchListener implements View.OnTouchListener {
	final WeishequFragment fragment ;
	
	WeishequTouchListener(WeishequFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
