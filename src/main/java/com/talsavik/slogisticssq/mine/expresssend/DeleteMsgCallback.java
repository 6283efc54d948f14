/*
 * Handles the server reply to a single-message delete. On code 0 it reloads whichever tab is
 * showing from page 1, so the removed item disappears from the list. A non-zero code shows a
 * delete-failed toast, and a null result shows a connection-failure toast.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class DeleteMsgCallback implements HttpRequestTask.ResponseCallback {
	final MyMsgActivity activity;

	DeleteMsgCallback(MyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result,
			String responseString) {
		SubBaseResponse response = (SubBaseResponse) result;

		if (null != response) {
			if (response.code == 0) {// 成功
				if (activity.currentType == MyMsgActivity.LEFT) {
					activity.showFast();
				} else {
					activity.showCabinet();
				}

			} else {
				activity.showToast("删除失败");
			}
		} else {
			activity.showToast("服务器连接失败");
		}
	}
}
