/*
 * Moves the cookie thread's outcome onto this handler's thread. Message 0 requests the score page
 * for sessionKey at the fragment's current pageNo and pageSize, and 1 closes the progress dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.os.Handler;
import android.os.Message;

final class MyScoreHandler extends Handler {
	final MyScoreFragment fragment;

	MyScoreHandler(MyScoreFragment f) {
		fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			fragment.requestPage(fragment.sessionKey, "" + fragment.pageNo,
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
