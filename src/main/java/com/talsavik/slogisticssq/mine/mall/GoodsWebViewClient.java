/*
 * Drives GoodsDetailsActivity from WebView navigation. Each page start is classified by its URL:
 * it is handled as a product page, redirected to native login, or closes the activity. Each
 * finished load records currentUrl, which the back control and the login redirect rely on.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.util.Logger;

final class GoodsWebViewClient extends WebViewClient {
	final GoodsDetailsActivity activity;

	GoodsWebViewClient(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("GoodsDetailsActivity", "shouldOverrideUrlLoading url" + url);
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Pull-to-refresh is enabled only for the exact wap/ root URL.
		if (url.equals(activity.baseUrl + "wap/")) {
			activity.pullToRefresh.setPullToRefreshEnabled(true);
		} else {
			activity.pullToRefresh.setPullToRefreshEnabled(false);
		}
		Logger.info("GoodsDetailsActivity", "onPageFinished :" + url);
		// Each product page shows the title and reloads stock, which resets the quantity to 1.
		if (url.startsWith(activity.baseUrl
				+ "wap/tmpl/product_detail.html")) {
			activity.showTitle("商品详情");
			activity.setShopGroupVisible(false);
			activity.loadGoodsStock(url);
		} else if (url.startsWith(activity.baseUrl
				+ "wap/tmpl/member/login.html")) {
			// Login pages open the native LoginActivity, and the WebView reloads currentUrl, the
			// last page that finished loading.
			Intent intent = new Intent(activity.context,
					LoginActivity.class);
			activity.startActivity(intent);
			view.loadUrl(activity.currentUrl);
		} else {
			// Any URL that is neither a product page nor a login page closes the screen.
			activity.finish();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.currentUrl = url;
		super.onPageFinished(view, url);
	}
}
