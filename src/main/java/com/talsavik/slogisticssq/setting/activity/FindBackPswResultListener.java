/*
 * Handles the server reply to a password change made in FindBackPswAgineActivity. On success it
 * broadcasts the new password and phone number within the app; otherwise it reports the failure
 * and closes the progress dialog.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;

final class FindBackPswResultListener implements HttpRequestTask.ResponseCallback {

	final FindBackPswAgineActivity activity;

	final String password;

	final String phoneNo;

	FindBackPswResultListener(FindBackPswAgineActivity activity,
			String password, String phoneNo) {
		this.activity = activity;
		this.password = password;
		this.phoneNo = phoneNo;
	}

	@Override
	public final void onResult(Object result, String responseBody) {
		PublishResponse res = (PublishResponse) result;
		if (res != null) {
			if (res.code == 0) {
				// 广播，修改密码
				Intent i = new Intent("update_pwd_success");
				// setPackage limits delivery of this broadcast, including the password extra, to
				// receivers in this app's package.
				i.setPackage(activity.getPackageName());
				i.putExtra("password", password);
				i.putExtra("phoneNO", phoneNo);
				activity.sendBroadcast(i);
				// Returning here leaves the progress dialog showing; only failure and null results
				// reach the dismiss below.
				return;
			} else {
				activity.showToast("修改失败，请检查网络等");
			}
		}
		activity.dismissProgressDialog();
	}
}
