/*
 * Routes the two buttons of the fragment's unbindDialog for the QQ row. OK calls bindQq and then
 * dismisses the dialog. Cancel dismisses it and sets the QQ toggle and label back to the bound
 * state.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.MyDialog;

/**
 * 绑定对话框中的取消，确定按钮的监听器
 */
final class BindDialogListener implements MyDialog.MyDialogClickListener {

	final AppSettingFragment fragment;

	BindDialogListener(AppSettingFragment context) {
		fragment = context;
	}

	@Override
	public final void onClick4(View view) {
		switch (view.getId()) {
			case R.id.dialog_button_ok:
				fragment.bindQq();// 在确认按钮被点击时进行绑定
				fragment.unbindDialog.dismiss();
				break;
			// Cancel leaves the QQ toggle checked and labelled bound once the dialog has closed.
			case R.id.dialog_button_cancel:
				fragment.unbindDialog.dismiss();
				fragment.qqBindToggle.setChecked(true);
				fragment.qqBindText.setText("已绑定");
				break;
			default:
				break;
		}
	}
}
