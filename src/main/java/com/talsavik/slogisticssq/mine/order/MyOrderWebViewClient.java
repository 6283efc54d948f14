/*
 * Changes MyOrderActivity1's title bar after each page finishes loading, matching URL prefixes
 * under the activity's wapAddress. Product and category pages are handled for every user.
 * Checkout, cart, favourites, address and order pages are handled only while SoftApplication
 * reports a login. A matched page shows the title bar, sets its text and hides the right area. The
 * member home page closes the activity instead, and the payment callback page reloads the order
 * list without the header.
 */
package com.talsavik.slogisticssq.mine.order;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.util.Logger;

final class MyOrderWebViewClient extends WebViewClient {
	final MyOrderActivity1 activity;

	MyOrderWebViewClient(MyOrderActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Logger.info("MyOrderActivity1", "shouldOverrideUrlLoading url" + url);
		// Returning false lets the WebView load every link itself; this override only logs the
		// URL.
		return false;
	}

	@Override
	public final void onPageFinished(final WebView aView, String url) {
		Logger.info("MyOrderActivity1", "onPageFinished :" + url);

		// After the community-id step of the login, the WebView moves on to the site root under
		// wapAddress.
		if (url.contains("mobile/index.php?act=applogin&op=setcomtyid&comtyId=")) {
			aView.loadUrl(activity.wapAddress+"");

		} else if (url.startsWith(activity.wapAddress+"wap/tmpl/product_detail.html")) {
			activity.titleLayout.setVisibility(View.VISIBLE);

			activity.titleText.setText("");

			activity.rightLayout.setVisibility(View.GONE);

		} else if (url.startsWith(activity.wapAddress+"wap/tmpl/product_list.html")) {
			activity.titleLayout.setVisibility(View.VISIBLE);

			activity.titleText.setText("");

			activity.rightLayout.setVisibility(View.GONE);
		} else if (url.startsWith(activity.wapAddress+"wap/tmpl/product_second_categroy.html?")
				|| url.startsWith(activity.wapAddress+"wap/tmpl/product_first_categroy.html?")) {

			activity.titleLayout.setVisibility(View.VISIBLE);

			activity.titleText.setText("");

			activity.rightLayout.setVisibility(View.GONE);
		}

		// The product chain above is not gated. A logged-out user still gets those title changes
		// but none of the handling below.
		if (SoftApplication.softApplication.isLogin()) {

			// The prefix includes the trailing question mark, so only buy_step1 with a query
			// string gets the fixed checkout title; the bare page is not matched.
			if (url.startsWith(activity.wapAddress+"wap/tmpl/order/buy_step1.html?")) {
				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("填写核对购物信息 ");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/cart_list.html")) {

				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/member.html?act=member")) {

				// Landing on the member home page closes this screen rather than leaving the page
				// shown in the WebView.
				activity.finish();

			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/favorites.html")) {

				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/address_list.html")) {

				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/address_opera_edit.html")) {

				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/address_opera.html")) {

				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				activity.rightLayout.setVisibility(View.GONE);
			} else if (url.startsWith(activity.wapAddress+"wap/tmpl/member/order_list.html")) {
				activity.titleLayout.setVisibility(View.VISIBLE);

				activity.titleText.setText("");

				// Order list pages show the title bar. The next branch catches the payment
				// callback page, as long as the URL does not end in wap/, and sends the view back
				// to the order list with header=no.
				activity.rightLayout.setVisibility(View.GONE);
			} else if (!url.endsWith("wap/") && url.contains("mobile/api/payment/alipay/call_back_url.php")) {
				// 支付宝回调URL
				aView.loadUrl(activity.wapAddress+"wap/tmpl/member/order_list.html?header=no");
			}

			// This runs after the chain, so any logged-in URL containing this substring hides the
			// title bar, even when a branch above has just shown it.
			if (url.contains("alipay")) {
				activity.titleLayout.setVisibility(View.GONE);
			}

		}
		super.onPageFinished(aView, url);
	}
}
