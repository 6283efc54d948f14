/*
 * Reports each scroll change of the web view to one listener, without the positions.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that tells a listener each time its content scrolls.
 */
public class CustomWebView extends WebView {

	private ScrollListener scrollListener;

	public CustomWebView(Context context) {
		super(context);
	}

	/**
	 * A new listener replaces the old one, and null stops the reports.
	 */
	public void setOnCustomScroolChangeListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, so the listener is called after the view's own scroll
		// handling.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged();
		}
	}

	public interface ScrollListener {
		void onScrollChanged();
	}
}
