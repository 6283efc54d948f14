/*
 * Applies the result of a bind request to AppSettingFragment's QQ and Weibo rows. A row is changed
 * only when its stored id equals the empty string, so a call with just qqId empty updates only the
 * QQ row. On code 0 the changed rows show bound. On any other code, or a null result, they show
 * unbound, with the server msg or a connection-error toast.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class BindResultCallback implements HttpRequestTask.ResponseCallback {

	final String qqId;
	final String sinaId;
	final AppSettingFragment fragment;

	BindResultCallback(AppSettingFragment context, String qqId, String sinaId) {
		fragment = context;
		this.qqId = qqId;
		this.sinaId = sinaId;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		SubBaseResponse response = (SubBaseResponse) result;
		// The dialog is closed before any branching, so it is dismissed for every reply, a null
		// one included.
		fragment.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				if ("".equals(qqId)) {
					fragment.qqBindToggle.setChecked(true);
					fragment.qqBindText.setText("已绑定");
				}
				if ("".equals(sinaId)) {
					fragment.weiboBindToggle.setChecked(true);
					fragment.sinaBindText.setText("已绑定");
				}
				fragment.showToast("绑定成功");
			} else {
				if ("".equals(qqId)) {
					fragment.qqBindToggle.setChecked(false);
					fragment.qqBindText.setText("未绑定");
				}
				if ("".equals(sinaId)) {
					fragment.weiboBindToggle.setChecked(false);
					fragment.sinaBindText.setText("未绑定");
				}
				fragment.showToast(response.msg);
			}
		} else {
			if ("".equals(qqId)) {
				fragment.qqBindToggle.setChecked(false);
				fragment.qqBindText.setText("未绑定");
			}
			if ("".equals(sinaId)) {
				fragment.weiboBindToggle.setChecked(false);
				fragment.sinaBindText.setText("未绑定");
			}
			fragment.showToast("服务器连接错误!");
		}
	}
}
