/*
 * Handles the reply to the express-pickup password query in AppSettingFragment. Before reading the
 * reply it closes the progress dialog and calls onPwdQueryFinished. If no password comes back it
 * opens PwdSetActivity with an empty pwd extra. Otherwise it opens FastTakePwdChangeFragment
 * through userCenterActivity, with the current password in the arguments.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.PwdResponse;
import com.talsavik.slogisticssq.mine.usercenter.fragment.FastTakePwdChangeFragment;

final class ExpressPwdCallback implements HttpRequestTask.ResponseCallback {

	final AppSettingFragment fragment;

	ExpressPwdCallback(AppSettingFragment context) {
		fragment = context;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		PwdResponse pwdResp = (PwdResponse) result;
		fragment.dismissProgressDialog();
		// Both calls come before the null check, so they run for every reply, including a
		// connection failure.
		fragment.onPwdQueryFinished();
		if (pwdResp != null) {
			if (pwdResp.code == 0) {
				String pwd = pwdResp.expresspw;
				// TextUtils.isEmpty treats both null and "" as no password set.
				if (TextUtils.isEmpty(pwd)) {
					Intent intent = new Intent(fragment.context, PwdSetActivity.class);
					intent.putExtra("pwd", "");
					fragment.startActivity(intent);
				} else {// 密码已设置
					Bundle args = new Bundle();
					args.putString("pwd", pwd);
					fragment.userCenterActivity.openFragment(FastTakePwdChangeFragment.class.getName(), true, args);
				}
			} else {// 用户还没设置密码...
				fragment.showToast("用户还没设置密码");
			}
		} else {
			fragment.showToast("服务器连接错误");
		}

	}
}
