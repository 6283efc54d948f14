/*
 * Handles the reply to marking one message read. It closes the progress dialog, and on code 0 it
 * updates the local message's status, broadcasts the count action and reloads the visible tab from
 * page 1. Other replies change nothing.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;

final class MarkReadCallback implements HttpRequestTask.ResponseCallback {

	final MyMsgActivity activity;
	final MessageInfo info;

	MarkReadCallback(MyMsgActivity activity, MessageInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onResult(Object result,
			String responseString) {
		SubBaseResponse response = (SubBaseResponse) result;
		activity.dismissProgressDialog();
		if (response != null && response.code == 0) {
			// Status 2 is the value markRead sent, so the local copy matches the server until the
			// reload replaces it. onItemClick only marks items whose status is 1.
			info.status = 2;
			// The intent carries no extras, so MsgReceiver in MyMsgActivity, which needs
			// which=getMsg, ignores it.
			Intent intent = new Intent("com.slogisticssq.countreceiver");
			activity.sendBroadcast(intent);

			if (activity.currentType == MyMsgActivity.LEFT) {
				activity.showFast();
			} else {
				activity.showCabinet();
			}

		}
	}
}
