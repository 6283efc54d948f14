/*
 * Applies a message-list page reply to MyMsgActivity's state for the tab type it was created with.
 * It closes the progress dialog and ends the pull indicator that matches activity.loadMode. On
 * code 0 it sets whether pull-to-load is allowed, stores the total page count, replaces or appends
 * to that tab's list, and toggles the list, the clear-read button and the empty view. Error codes
 * show the server's message, and a null result shows a connection-error toast.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.message.bean.MsgResponse;
import com.talsavik.slogisticssq.util.Logger;

final class MsgListCallback implements HttpRequestTask.ResponseCallback {

	final MyMsgActivity activity;
	final int type;

	MsgListCallback(MyMsgActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onResult(Object result,
			String responseString) {
		MsgResponse response = (MsgResponse) result;
		activity.dismissProgressDialog();
		// loadMode 1 is a top refresh and 2 is a bottom load; only the indicator that was started
		// gets stopped.
		if (activity.loadMode == 1) {
			activity.msgListView.refreshComplete();
			activity.msgListView.cancelRefresh();
		}
		if (activity.loadMode == 2) {
			activity.msgListView.loadComplete();
		}
		if (response != null) {
			if (response.code == 0) {
				// A single page in total means there is nothing more to pull up for.
				if ("1".equals(response.pages)) {
					activity.msgListView.setPullLoadEnable(false);
				} else {
					activity.msgListView.setPullLoadEnable(true);
				}
				Logger.debug(MyMsgActivity.LOG,
						Integer.toString(response.code));
				if (null != response.msgList) {
					if (type == MyMsgActivity.LEFT) {// 全部消息
						// Page 1 comes from a tab switch or a refresh, so it replaces the list;
						// later pages append to it. Example: fastPage 2 with 10 items already held
						// gives 20 items.
						if (activity.fastPage == 1) {
							activity.fastMsgs.clear();
						}
						// onLoadMore compares the next page number against this value, so pages
						// must parse as an integer.
						activity.fastTotalPages = Integer
								.parseInt(response.pages);
						activity.fastMsgs.addAll(response.msgList);
						// An empty page after earlier data only shows the no-more-data toast and
						// leaves the adapter and views as they were. An empty first page falls
						// through to the else branch and shows the empty layout.
						if (activity.fastMsgs.size() > 0
								&& response.msgList.size() == 0) {
							activity.showToast("对不起，没有数据了");
						} else {
							activity.refreshAdapter(activity.fastMsgs);
							if (activity.fastMsgs.size() > 0) {
								activity.clearLayout
										.setVisibility(android.view.View.VISIBLE);
								activity.msgListView.setVisibility(android.view.View.VISIBLE);
								activity.emptyLayout.setVisibility(android.view.View.GONE);
							} else {
								activity.clearLayout
										.setVisibility(android.view.View.GONE);
								activity.msgListView.setVisibility(android.view.View.GONE);
								activity.emptyLayout
										.setVisibility(android.view.View.VISIBLE);
							}
						}
					} else {
						// Same steps as above, applied to the cabinet tab's list, page counter and
						// total page count.
						if (activity.cabinetPage == 1) {
							activity.cabinetMsgs.clear();
						}
						activity.cabinetTotalPages = Integer
								.parseInt(response.pages);
						activity.cabinetMsgs.addAll(response.msgList);
						if (activity.cabinetMsgs.size() > 0
								&& response.msgList.size() == 0) {
							activity.showToast("对不起，没有数据了");
						} else {
							activity.refreshAdapter(activity.cabinetMsgs);
							if (activity.cabinetMsgs.size() > 0) {
								activity.clearLayout
										.setVisibility(android.view.View.VISIBLE);
								activity.msgListView.setVisibility(android.view.View.VISIBLE);
								activity.emptyLayout.setVisibility(android.view.View.GONE);
							} else {
								activity.clearLayout
										.setVisibility(android.view.View.GONE);
								activity.msgListView.setVisibility(android.view.View.GONE);
								activity.emptyLayout
										.setVisibility(android.view.View.VISIBLE);
							}
						}
					}
				}
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("服务器连接错误!");
		}
	}
}
