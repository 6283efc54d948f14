/*
 * Carries the cookie thread's outcome onto this handler's thread. Message 0 requests account info
 * using the stored accountTag, 1 only closes the progress dialog, and any other value is ignored.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.os.Handler;
import android.os.Message;

final class MyAccountHandler extends Handler {
	final MyAccountFragment fragment;

	MyAccountHandler(MyAccountFragment f) {
		fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			MyAccountFragment.requestAccountInfo(fragment, fragment.accountTag);
			break;
		case 1:
			fragment.dismissProgressDialog();
			break;
		default:
			break;
		}
	}
}
