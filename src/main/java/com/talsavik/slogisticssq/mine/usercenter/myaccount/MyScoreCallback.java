/*
 * Handles one page of score history for MyScoreFragment. It ends the list gesture named by
 * pageMode. On code 0 it shows the score total and merges integral_list into the shared statements
 * list that updateList draws.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreResponse;
import com.talsavik.slogisticssq.util.Logger;

final class MyScoreCallback implements HttpRequestTask.ResponseCallback {
	final MyScoreFragment fragment;
    /**
     * The page number sent with the request; "1" means this reply replaces the list rather than
     * extending it.
     */
    final String tag;
	MyScoreCallback(MyScoreFragment f, String t) {
		fragment = f;
		tag = t;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyScoreResponse result = (MyScoreResponse) object;
		if (fragment.pageMode == 1) {
			fragment.listView.refreshComplete();
			fragment.listView.cancelRefresh();
		}
		if (fragment.pageMode == 2) {
			fragment.listView.loadComplete();
			// A failed load-more takes back the page onLoadMore raised, so the next one asks again.
			if (result == null || result.code != 0) {
				fragment.pageNo--;
			}
		}
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				fragment.scoreValue = result.member_integral;
				fragment.scoreText.setText(fragment.scoreValue);
				if (result.integral_list != null && result.integral_list.size() > 0) {
					// pages must be a decimal integer string or parseInt throws; onLoadMore stops
					// once pageNo passes this count.
					fragment.pageCount = Integer.parseInt(result.pages);
					Logger.debug(
							"MyBalanceFragment",
							"result.integral_list.size() = "
									+ result.integral_list.size());
					if ("1".equals(this.tag)) {
						fragment.statements.clear();
					}
					// With one page there is nothing to pull, so load-more is disabled; pages "3"
					// would leave it on.
					if ("1".equals(result.pages)) {
						fragment.listView.setPullLoadEnable(false);
					} else {
						fragment.listView.setPullLoadEnable(true);
					}
					fragment.statements.addAll(result.integral_list);
					fragment.updateList();
				} else if ("1".equals(this.tag)) {
					fragment.statements.clear();
					fragment.updateList();
				}
			} else {
				fragment.showToast(result.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
