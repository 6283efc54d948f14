/*
 * Click listener for a confirm button. It closes the given dialog and then tells the
 * AppSettingFragment to clear its cache.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final Dialog dialog;
	final AppSettingFragment fragment;

	DismissDialogClickListener(AppSettingFragment context, Dialog dialog) {
		fragment = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// 清除缓存
		fragment.clearCache();
	}

}
