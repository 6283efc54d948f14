/*
 * Hands the cookie thread's outcome to this handler's thread. Message 0 loads grades for the saved
 * userId at the current pageNo and pageSize, and 1 closes the progress dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.os.Handler;
import android.os.Message;

final class MyGradeHandler extends Handler {
	final MyGradeFragment fragment;

	MyGradeHandler(MyGradeFragment f) {
		fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			fragment.loadGrades(fragment.userId, "" + fragment.pageNo,
					"" + fragment.pageSize);
			break;
		case 1:
			fragment.dismissProgressDialog();
			break;
		default:
			break;
		}
	}
}
