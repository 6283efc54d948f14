/*
 * Handles the account-info reply for MyAccountFragment. It closes the progress dialog, then on
 * code 0 fills the balance text, the score text and the grade icon. A non-zero code toasts the
 * server error, and a null reply toasts a connection error.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyAccountResponse;

final class MyAccountCallback implements HttpRequestTask.ResponseCallback {
	final MyAccountFragment fragment;

	MyAccountCallback(MyAccountFragment f) {
		fragment = f;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyAccountResponse result = (MyAccountResponse) object;
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				fragment.balanceText.setText(result.member_bal);
				fragment.scoreText.setText(result.member_integral);

				fragment.setGradeIcon(result.member_grade);
			} else {
				fragment.showToast(result.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
