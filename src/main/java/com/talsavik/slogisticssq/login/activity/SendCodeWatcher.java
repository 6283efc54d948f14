/*
 * Reports the result of sending a verification code. It always dismisses the progress dialog
 * first, and shows a toast for success, for a failure code and for a null reply.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 发送绑定手机号验证码的返回
 */
class SendCodeWatcher implements HttpRequestTask.ResponseCallback {
	final BaseActivity activity;

	SendCodeWatcher(BaseActivity activity) {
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
				// failed() runs before the toast on both failure paths. Here it does nothing, and
				// ValidateCodeWatcher overrides it.
				failed();
				activity.showToast(response.msg);
			}
		} else {
			failed();
			activity.showToast("服务器连接错误");
		}
	}

	/** 发送失败时调用 */
	void failed() {
	}
}
