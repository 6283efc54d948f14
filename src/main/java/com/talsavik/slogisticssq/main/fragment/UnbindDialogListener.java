/*
 * Handles the unbindDialog buttons for the Weibo row. OK calls bindWeibo and then dismisses the
 * dialog. Cancel dismisses it and shows the Weibo toggle and label as bound again.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.MyDialog;

/**
 * 绑定对话框中的取消，确定按钮的监听器
 */
final class UnbindDialogListener implements MyDialog.MyDialogClickListener {

	final AppSettingFragment fragment;

	UnbindDialogListener(AppSettingFragment context) {
		this.fragment = context;
	}

	@Override
	public final void onClick4(View view) {
		switch (view.getId()) {
			case R.id.dialog_button_ok:
				fragment.bindWeibo();// 在确认按钮被点击时进行绑定
				fragment.unbindDialog.dismiss();
				break;
			// This listener closes the same fragment.unbindDialog field that BindDialogListener
			// uses.
			case R.id.dialog_button_cancel:
				fragment.unbindDialog.dismiss();
				fragment.weiboBindToggle.setChecked(true);
				fragment.sinaBindText.setText("已绑定");
				break;
			default:
				break;
		}
	}
}
