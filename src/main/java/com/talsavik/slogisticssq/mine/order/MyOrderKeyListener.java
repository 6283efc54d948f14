/*
 * Lets the hardware back key walk the WebView's history. On a back key-down, when the WebView can
 * go back, it goes back one page and consumes the event. Otherwise it returns false, so normal
 * back handling proceeds and the activity can close.
 */
package com.talsavik.slogisticssq.mine.order;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class MyOrderKeyListener implements View.OnKeyListener {
	final MyOrderActivity1 activity;

	final WebView          webView;

	MyOrderKeyListener(MyOrderActivity1 activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public final boolean onKey(View aView, int keyCode, KeyEvent event) {
		boolean flag = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键且可以后退

			webView.goBack();
			flag = true;
		}

		return flag;
	}
}
