package com.talsavik.slogisticssq.mine.expresstake.fragment;

import android.view.View;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.bean.MsgExpressCountResponse;

/**
 * Stores express and message counts on the application, with their sum as the total, e.g. 2 + 3 =
 * 5. The red dot shows only while the express count is above 0. Non-zero codes change nothing.
 */
final class ExpressCountCallback implements HttpRequestTask.ResponseCallback {
	final ExpresssendTakeFragment fragment;

	ExpressCountCallback(ExpresssendTakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object data, String json) {
		MsgExpressCountResponse response = (MsgExpressCountResponse) data;
		if (response != null) {
			fragment.dismissProgressDialog();
			if (response.code == 0) {
				SoftApplication.softApplication.expressCount = response.expressCount;
				SoftApplication.softApplication.msgCount = response.messageCount;
				SoftApplication.softApplication.AllunsolvedCount = response.expressCount
						+ response.messageCount;
				if (SoftApplication.softApplication.expressCount > 0) {
					fragment.hasSpotText.setVisibility(View.VISIBLE);
				} else {
					fragment.hasSpotText.setVisibility(View.GONE);
				}
			}
		}
	}

}
