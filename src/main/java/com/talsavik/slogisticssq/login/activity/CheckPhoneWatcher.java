/*
 * Turns the reply to the phone check into BindPhoneActivity's stepFlag and continues with
 * loadPhoneInfo.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 检查手机号的返回：code 为 0 表示手机号已注册，完成时直接绑定(stepFlag 为 1)；否则完成时去设置密码。
 * 然后发送验证码。
 */
final class CheckPhoneWatcher implements HttpRequestTask.ResponseCallback {
	final BindPhoneActivity activity;

	CheckPhoneWatcher(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		if (response != null) {
			// Any non-zero code, not only an unregistered phone, gives stepFlag 0.
			activity.stepFlag = response.code == 0 ? 1 : 0;
			activity.loadPhoneInfo();
		} else {
			activity.dismissProgressDialog();
			// The countdown is stopped too, so the code button is usable again after a connection
			// failure.
			activity.stopCountdown();
			activity.showToast("服务器连接错误");
		}
	}
}
