/*
 * Moves the cookie thread's outcome onto this handler's thread. Message 0 loads statements for the
 * stored userId at the fragment's current pageNo and pageSize, and 1 closes the progress dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.os.Handler;
import android.os.Message;

final class MyBalanceHandler extends Handler {
	final MyBalanceFragment fragment;

	MyBalanceHandler(MyBalanceFragment f) {
		fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			fragment.loadStatements(fragment.userId, "" + fragment.pageNo,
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
