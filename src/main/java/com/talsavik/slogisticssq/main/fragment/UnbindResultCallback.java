/*
 * Handles the QQ unbind reply in AppSettingFragment. Code 0 shows the QQ row unbound. Any other
 * code, or a null result, puts the row back to bound. The server msg is toasted for either coded
 * reply.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class UnbindResultCallback implements HttpRequestTask.ResponseCallback {

	final AppSettingFragment fragment;

	UnbindResultCallback(AppSettingFragment context) {
		fragment = context;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		SubBaseResponse response = (SubBaseResponse) result;
		fragment.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				fragment.qqBindToggle.setChecked(false);
				fragment.qqBindText.setText("未绑定");
				fragment.showToast(response.msg);
			} else {
				fragment.qqBindToggle.setChecked(true);
				fragment.qqBindText.setText("已绑定");
				fragment.showToast(response.msg);
			}
		} else {
			fragment.qqBindToggle.setChecked(true);// 还原绑定按钮的状态
			fragment.qqBindText.setText("已绑定");
			fragment.showToast("服务器连接错误!");
		}
	}
}
