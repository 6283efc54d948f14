/*
 * Key listener for the loading dialog: it consumes key codes 3 and 84 and returns false for every
 * other key, leaving default dialog handling.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;
	BackKeyListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == 3 || keyCode == 84) {
			return true;
		} else {
			return false;
		}
	}
	
}
