package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 发送验证码的返回：失败时停止倒计时
 */
final class ValidateCodeWatcher implements HttpRequestTask.ResponseCallback {
	final BindPhoneActivity activity;

	ValidateCodeWatcher(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				activity.showToast("验证码已发送，注意查收短信");
			} else {
				activity.stopCountdown();
				activity.showToast(response.msg);
			}
		} else {
			activity.stopCountdown();
			activity.showToast("服务器连接错误");
		}
	}
}
