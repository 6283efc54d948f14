/*
 * Runs on the main thread and draws each countdown tick that CountdownTask sends as a what 1
 * message carrying the remaining seconds.
 */
package com.talsavik.slogisticssq.login.activity;

import android.os.Handler;
import android.os.Message;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.weishequ.dimen.DensityUtils;

/**
 * 获取验证码按钮的倒计时：还有秒数时显示"重新获取Ns"，到0时恢复按钮
 */
final class CountdownHandler extends Handler {

	final BindPhoneActivity activity;

	CountdownHandler(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// obj holds the count before CountdownTask lowered it, so if countdownSeconds starts
			// at 60 the label first reads "重新获取60s".
			int second = (Integer) msg.obj;
			if (second > 0) {
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.again_get_code));
				activity.sendCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(
						R.drawable.get_verify_code_btn_disable));
				activity.sendCodeButton.setPadding(DensityUtils.dpToPx(activity), 0, DensityUtils.dpToPx(activity), 0);
				activity.sendCodeButton.setText("重新获取" + second + "s");
			} else {
				// Zero or any negative value comes here, so a tick that arrives after zero also
				// ends the countdown.
				activity.stopCountdown();
			}
		}
	}
}
