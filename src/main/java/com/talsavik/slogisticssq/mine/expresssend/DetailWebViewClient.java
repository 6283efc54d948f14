/*
 * Makes every link followed in the detail WebView load in that same view. Returning true tells the
 * WebView the navigation is handled here, since loadUrl has already been called for it.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
	WebView支持界面的跳转
*/
final class DetailWebViewClient extends WebViewClient {

    final DetailActivity activity;

    DetailWebViewClient(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

	@Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
	
}
