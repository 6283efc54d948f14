/*
 * Turns a one-message list reply into a red-dot update for the tab type it was built with. The
 * first message's status is passed to updateSpot, so status 1 shows the dot. An empty list, an
 * error code or a null result all pass status 2, which hides it.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.mine.message.bean.MsgResponse;

final class UnreadCheckCallback implements HttpRequestTask.ResponseCallback {
	final MyMsgActivity activity;
	final int type;

	UnreadCheckCallback(MyMsgActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onResult(Object result, String responseString) {
		MsgResponse response = (MsgResponse) result;
		if (null != response) {
			if (response.code == 0) {
				if (null != response.msgList && response.msgList.size() > 0) {
					MessageInfo msg = response.msgList.get(0);
					activity.updateSpot(type, msg.status);
				} else {
					activity.updateSpot(type, 2);
				}
			} else {
				activity.updateSpot(type, 2);
			}
		} else {
			activity.updateSpot(type, 2);
		}
	}
}
