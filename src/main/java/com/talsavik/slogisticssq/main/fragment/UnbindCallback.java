/*
 * Finishes an unbind request on AppSettingFragment. The progress dialog is dismissed first in
 * every case. Code 0 sets the Weibo toggle and label to unbound; any other code, or a null reply,
 * puts them back to bound and shows a failure toast.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class UnbindCallback implements HttpRequestTask.ResponseCallback{
	final AppSettingFragment fragment;
	
	UnbindCallback(AppSettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object result, String responseBody) {
		SubBaseResponse response = (SubBaseResponse) result;
		fragment.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				fragment.weiboBindToggle.setChecked(false);
				fragment.sinaBindText.setText("未绑定");
				fragment.showToast("解除绑定成功");
			} else {
				fragment.weiboBindToggle.setChecked(true);
				fragment.sinaBindText.setText("已绑定");
				fragment.showToast("解除绑定失败");
			}
		}else{
			fragment.weiboBindToggle.setChecked(true);
			fragment.sinaBindText.setText("已绑定");
			fragment.showToast("服务器连接错误!");
			
		}
	}
}
