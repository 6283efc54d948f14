/*
 * Copies the pending-parcel and unread-message counts from a count reply into the SoftApplication
 * globals, then redraws MineNewFragment's two badges, the launcher shortcut badge and
 * MainActivity's message spot from them. A null result or a nonzero code leaves everything
 * unchanged.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.View;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.main.bean.MsgExpressCountResponse;
import com.talsavik.slogisticssq.util.AppShortCutUtil;
import com.talsavik.slogisticssq.util.Logger;

final class ExpressCountCallback implements HttpRequestTask.ResponseCallback {
	final MineNewFragment fragment;
	
	ExpressCountCallback(MineNewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object result, String responseBody) {
		MsgExpressCountResponse msgExpressResponse = (MsgExpressCountResponse) result;
		if ((msgExpressResponse == null) || (msgExpressResponse.code != 0)) {
			return;
		}
		// The globals are written before any view, so refreshLoggedInView and refreshUserState
		// later redraw the same numbers this reply set.
		SoftApplication.softApplication.expressCount = msgExpressResponse.expressCount;
		SoftApplication.softApplication.msgCount = msgExpressResponse.messageCount;
		Logger.info("MineNewFragment",
				"为取件数目：" + SoftApplication.softApplication.expressCount + "未读消息数目："
						+ SoftApplication.softApplication.msgCount);
		// Each badge shows only for a positive count; zero or a negative count hides it.
		if (SoftApplication.softApplication.expressCount > 0) {
			fragment.takeCountText.setVisibility(View.VISIBLE);
			fragment.takeCountText.setText("" + SoftApplication.softApplication.expressCount);
		}else {
			fragment.takeCountText.setVisibility(View.GONE);
		}
		if (SoftApplication.softApplication.msgCount > 0) {
			fragment.msgCountText.setVisibility(View.VISIBLE);
			fragment.msgCountText.setText("" + SoftApplication.softApplication.msgCount);
		}else {
			fragment.msgCountText.setVisibility(View.GONE);
		}
		// The sum drives the shortcut badge. For example, 2 parcels and 3 messages make
		// AllunsolvedCount 5 and the badge text "5"; a sum of 0 or less sets AllunsolvedCount to
		// 0, clears the badge with an empty string and hides the spot. The fragment must be
		// attached to a MainActivity for these casts to succeed.
		if (SoftApplication.softApplication.expressCount + SoftApplication.softApplication.msgCount <= 0) {
			SoftApplication.softApplication.AllunsolvedCount = 0;
			AppShortCutUtil.updateShortcutBadge(fragment.getActivity(), "");
			((MainActivity) fragment.getActivity()).getTv_msg_spot().setVisibility(View.GONE);
		} else {
			SoftApplication.softApplication.AllunsolvedCount = SoftApplication.softApplication.expressCount
					+ SoftApplication.softApplication.msgCount;
			AppShortCutUtil.updateShortcutBadge(fragment.getActivity(),
					SoftApplication.softApplication.AllunsolvedCount + "");
			((MainActivity) fragment.getActivity()).getTv_msg_spot().setVisibility(View.VISIBLE);
		}
	}
}
