/*
 * Click listener that closes the dialog passed to its constructor and does nothing else, so it
 * serves as a cancel button.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissOnlyClickListener implements View.OnClickListener {

	final Dialog dialog;
	final AppSettingFragment fragment;

	DismissOnlyClickListener(AppSettingFragment context, Dialog dialog) {
		fragment = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
