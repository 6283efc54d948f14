/*
 * Decides what SplashActivity does after the update-info request. Only a non-null response with
 * code 0, and the stored flag reading true (the default when unset), goes to handleUpdateInfo.
 * Every other case, including a null response or an error code, goes straight to enterNextScreen.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;

final class UpdateInfoCallback implements ResponseCallback{
	final SplashActivity activity;
	UpdateInfoCallback(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onResult(Object resObj, String msg) {
		UpdateInfoResponse response = (UpdateInfoResponse) resObj;
		if (response != null) {
			if (response.code == 0) {// 获取成功
				PreferenceHelper.getInstance();
				if (PreferenceHelper.getBoolean("", true)) {
					activity.handleUpdateInfo(response);
				} else {
					activity.enterNextScreen();
				}
			} else {// 获取失败
				activity.enterNextScreen();
			}
		} else {
			activity.enterNextScreen();
		}
	}
}
