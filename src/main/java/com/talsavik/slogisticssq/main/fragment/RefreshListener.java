/*
 * Pull-to-refresh listener that reloads the current page of JingxuanFragment's webView.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final JingxuanFragment fragment;

	RefreshListener(JingxuanFragment context) {
		fragment = context;
	}


	@Override
	public final void onRefresh() {
		fragment.webView.reload();
	}
}
