/*
 * Handles the reply to the code request. It closes the progress dialog first, then on code 0 shows
 * the code in a large-text popup and starts the countdown.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.mine.usercenter.bean.LoginCodeResponse;

/**
 * Login code request call back.
 *
 */
final class LoginCodeCallback implements ResponseCallback {

	final FingerPrintFragment fragment;

	LoginCodeCallback(FingerPrintFragment f) {
		fragment = f;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		LoginCodeResponse response = (LoginCodeResponse) result;
		fragment.dismissProgressDialog();
		// A null result is reported as a connection failure, and a non-zero code as a failed
		// fetch.
		if (response != null) {
			if (response.code == 0) {
				fragment.showLoginCodePopup(response.loginCode, true);
				fragment.startCountdown();
			} else {
				fragment.showToast("获取失败");
			}
		} else {
			fragment.showToast("连接失败");
		}
	}
}
