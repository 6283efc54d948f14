/*
 * Handles the logout reply for JingxuanFragment. After closing the progress dialog it only logs on
 * code 0. It toasts the server msg on other codes and a connection-error text on a null result.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.Logger;

final class LogoutCallback  implements HttpRequestTask.ResponseCallback {

	final JingxuanFragment fragment;

	LogoutCallback(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		SubBaseResponse response = (SubBaseResponse) result;
		fragment.dismissProgressDialog();
		if (response != null) {
			// Success gives no visible feedback, only a log line.
			if (response.code == 0) {
				Logger.info("JingxuanFragment", "注销成功");
			} else {
				fragment.showToast(response.msg);
			}
		} else {
			fragment.showToast("服务器连接错误");
		}

	}
}
