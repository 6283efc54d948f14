/*
 * Stores unread counts returned for SplashActivity into the shared application object. On code 0
 * it copies the express and message counts and their sum into app fields. A null response or a
 * non-zero code leaves them unchanged and shows nothing.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.main.bean.MsgExpressCountResponse;

final class MsgCountCallback implements ResponseCallback {
	final SplashActivity activity;
	MsgCountCallback(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onResult(Object resObj, String msg) {
		MsgExpressCountResponse response = (MsgExpressCountResponse) resObj;
		if (null != response) {
			if (0 == response.code) {
				activity.app.expressCount = response.expressCount;
				activity.app.msgCount = response.messageCount;
				// For example, 3 express items and 5 messages give AllunsolvedCount 8.
				activity.app.AllunsolvedCount = response.expressCount + response.messageCount;
			}
		}
	}
}
