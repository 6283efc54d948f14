/*
 * Handles the user-profile response during splash. On code 0 it may set the push alias, saves the
 * user info in SoftApplication, and then asks SplashActivity for that user's unread count, so the
 * count request starts only after a profile arrives. A non-zero code or a null response shows a
 * toast.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;

final class ProfileCallback implements ResponseCallback{
	final SplashActivity activity;
	ProfileCallback(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onResult(Object resObj, String msg) {
		ProfileResponse response = (ProfileResponse) resObj;
		if (response != null) {
			if (response.code == 0) {
				PreferenceHelper.getInstance();
				// The flag reads true when nothing has been stored, so the alias is set unless the
				// flag was stored as false.
				if (PreferenceHelper.getBoolean("", true)) {
					SoftApplication.softApplication.setAlias_Customer();
				}
				SoftApplication.softApplication.setUserInfo(response.userinfo);
				activity.getUnSolvedMsgCount(response.userinfo.user_id);
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("获取用户信息失败");
		}
	}
}
