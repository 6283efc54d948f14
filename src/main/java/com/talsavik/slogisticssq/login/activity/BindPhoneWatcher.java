/*
 * Handles the reply to binding a phone: the dialog closes first in every case, then code 0 starts
 * auto login through a hook that a subclass can override, and any other result shows a toast.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 邮箱账号绑定手机号的返回：成功后用邮箱自动登录
 */
class BindPhoneWatcher implements HttpRequestTask.ResponseCallback {
	final BaseActivity activity;
	final String phone;

	BindPhoneWatcher(BaseActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				autoLogin();
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误");
		}
	}

	void autoLogin() {
		// Static call on the activity after a cast; any other activity type needs the subclass
		// override.
		CompletePhoneActivity.autoLogin((CompletePhoneActivity) activity, phone);
	}
}
