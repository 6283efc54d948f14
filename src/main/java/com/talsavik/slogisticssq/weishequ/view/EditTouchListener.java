/*
 * Touch listener for the text field; returning false leaves the event unconsumed, so the EditText
 * still handles the touch itself.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener implements View.OnTouchListener {
	final LinearLayoutView view;

	EditTouchListener(LinearLayoutView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
