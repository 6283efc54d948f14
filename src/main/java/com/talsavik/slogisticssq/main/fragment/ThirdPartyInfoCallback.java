/*
 * Loads the QQ and Weibo binding states for AppSettingFragment. On code 0 it copies QQtype and
 * Sinatype into the fragment and calls initBindState to set the toggles. On any other code, or a
 * null result, it shows an error toast.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.ThirdBindResponse;

final class ThirdPartyInfoCallback implements HttpRequestTask.ResponseCallback {

	final AppSettingFragment fragment;

	ThirdPartyInfoCallback(AppSettingFragment context) {
		fragment = context;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		ThirdBindResponse response = (ThirdBindResponse) result;
		fragment.dismissProgressDialog();
		if (response != null) {
			if (response.code == 0) {
				fragment.qqBindState = response.QQtype;
				fragment.weiboBindState = response.Sinatype;
				// 初始化绑定的按钮状态
				fragment.initBindState();
			} else {
				fragment.showToast("获取商城页失败");
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
