/*
 * Handles a choice in the sex dialog. The chosen index serves as the sex code, its string form and
 * the index into R.array.sex_item for the shown label; for example, which=1 gives code 1, "1" and
 * item 1. The choice is then submitted at once through updateSex.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.DialogInterface;

import com.talsavik.slogisticssq.R;

/**
 * 选择性别：第几项就是性别代码，选中后立即提交
 */
final class SexChoiceListener implements DialogInterface.OnClickListener {
	final AddInfoActivity activity;

	SexChoiceListener(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sexCode = which;
		activity.sex = String.valueOf(which);
		activity.sexText.setText(activity.getResources().getStringArray(R.array.sex_item)[which]);
		dialog.dismiss();
		AddInfoActivity.updateSex(activity);
	}
}
