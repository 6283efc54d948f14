/*
 * Handles one page of balance statements for MyBalanceFragment. It first ends whichever list
 * gesture loadMode names. On code 0 it shows the balance and merges the page into the shared
 * statements list, replacing the list when the request was for page 1 and appending otherwise.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;
import com.talsavik.slogisticssq.util.Logger;

final class MyBalanceCallback implements HttpRequestTask.ResponseCallback {
	final MyBalanceFragment fragment;
	/**
	 * The page number sent with this request, kept as text; "1" marks a reload that must replace
	 * the list.
	 */
	final String pageNo;

	MyBalanceCallback(MyBalanceFragment f, String p) {
		fragment = f;
		pageNo = p;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyBalanceResponse result = (MyBalanceResponse) object;
		if (fragment.loadMode == 1) {
			fragment.detailList.refreshComplete();
			fragment.detailList.cancelRefresh();
		}
		if (fragment.loadMode == 2) {
			fragment.detailList.loadComplete();
			// A failed load-more takes back the page onLoadMore raised, so the next one asks again.
			if (result == null || result.code != 0) {
				fragment.pageNo--;
			}
		}
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				fragment.pageTag = result.member_bal;
				fragment.balanceText.setText(fragment.pageTag);
				if (result.bal_list != null && result.bal_list.size() > 0) {
					// pages must be a decimal integer string here, or parseInt throws; the count
					// bounds later load-more requests.
					fragment.pageCount = Integer.parseInt(result.pages);
					Logger.debug(
							"MyBalanceFragment",
							"result.bal_list.size() = "
									+ result.bal_list.size());
					if ("1".equals(pageNo)) {
						fragment.statements.clear();
					}
					// A single page leaves nothing more to pull, so load-more is turned off; pages
					// "3" would keep it on.
					if ("1".equals(result.pages)) {
						fragment.detailList.setPullLoadEnable(false);
					} else {
						fragment.detailList.setPullLoadEnable(true);
					}
					fragment.statements.addAll(result.bal_list);
					fragment.updateList();
				} else if ("1".equals(pageNo)) {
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
