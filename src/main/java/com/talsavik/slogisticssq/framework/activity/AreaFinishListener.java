/*
 * Click handler for AreaActivity's back area; any click finishes the activity.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.view.View;

final class AreaFinishListener implements View.OnClickListener {
	final AreaActivity activity;
	
	AreaFinishListener(AreaActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		this.activity.finish();
	}
}
