package com.talsavik.slogisticssq.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.talsavik.slogisticssq.widget.CustomWebView;

/**
 * A CustomWebView that refreshes when pulled down at the top of its page.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		// The page's attributes (its id among them) stay on this view, not on the inner WebView.
		return new CustomWebView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return refreshableView.getScrollY() == 0;
	}
}
