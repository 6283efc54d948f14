/*
 * Handles the problem fragment's messages on the handler's thread. A what of 1 closes the progress
 * dialog, ends the submit state and shows a connection-error toast. Any other value, such as the 0
 * sent after the cookie arrives, sends the feedback.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Handler;
import android.os.Message;

final class ProblemHandler extends Handler
{
    final USProblemFragment fragment;

	ProblemHandler(USProblemFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 1) {
			fragment.dismissProgressDialog();
			USProblemFragment.finishSubmit(fragment);
			fragment.showToast("服务器连接错误");
		} else {
			USProblemFragment.sendFeedback(fragment);
		}
	}
}
