/*
 * Lets the Android back key step through the WebView's history. It consumes a key-down event only
 * when there is a page to go back to. Otherwise it returns false, so the activity handles back
 * normally.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener implements View.OnKeyListener {
	final GoodsDetailsActivity activity;

	final WebView webView;

	BackKeyListener(GoodsDetailsActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Only ACTION_DOWN is handled, so the matching key-up is never consumed and one press
		// moves back one page.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				webView.goBack();
				result = true;
			}
		}
		return result;
	}
}
