/*
 * Ends the pull-to-refresh spinner once a page reaches progress 100. It does so only when the
 * fragment's tag equals the wap home URL; for other pages the spinner is left as is.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

	final JingxuanFragment fragment;

	WebProgressClient(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if (fragment.tag.equals(fragment.wapHome + "wap/")) {
				fragment.pullToRefreshWebView.onRefreshComplete();
			}
		}
	}
}
