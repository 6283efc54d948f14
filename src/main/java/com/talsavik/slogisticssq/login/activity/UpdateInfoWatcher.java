/*
 * Reports the result of submitting sex or region from AddInfoActivity. Code 0 shows a success
 * toast, another code shows the server message, and a null reply shows a connection error. It does
 * not touch any progress dialog.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * 提交性别或地区的返回
 */
final class UpdateInfoWatcher implements HttpRequestTask.ResponseCallback {
	final AddInfoActivity activity;

	UpdateInfoWatcher(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		if (response != null) {
			if (response.code == 0) {
				activity.showToast("信息修改成功");
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误");
		}
	}
}
