/*
 * Runnable posted by BaseActivity.doAfter1S that makes the given view clickable again when it
 * runs.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.view.View;

final class EnableViewRunnable implements Runnable {
	final BaseActivity activity;
	final View view;
	EnableViewRunnable(BaseActivity activity, View view){
		this.activity = activity;
		this.view = view;
	}
	
	public final void run() {
		this.view.setClickable(true);
	}
}
