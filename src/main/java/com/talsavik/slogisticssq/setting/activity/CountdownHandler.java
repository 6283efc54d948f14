/*
 * Updates the verification-code button of FindBackPswActivity from countdown messages. While
 * seconds remain, it shows a disabled style and the remaining time; at zero or below, it hands the
 * button back to the activity's reset method.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.os.Handler;
import android.os.Message;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.weishequ.dimen.DensityUtils;

final class CountdownHandler extends Handler {

	final FindBackPswActivity activity;

	CountdownHandler(FindBackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Messages with what 1 must carry an Integer in obj; a null or another type throws
			// here.
			int second = (Integer) msg.obj;
			if (second > 0) {
				activity.getCodeButton.setTextColor(activity.getResources()
						.getColor(R.color.again_get_code));
				activity.getCodeButton.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.get_verify_code_btn_disable));
				activity.getCodeButton
						.setPadding(
								DensityUtils.dpToPx(activity.context),
								0,
								DensityUtils.dpToPx(activity.context),
								0);
				activity.getCodeButton.setText("重新获取" + second + "s");
			} else {
				activity.resetGetCodeButton();
			}
		}
	}
}
