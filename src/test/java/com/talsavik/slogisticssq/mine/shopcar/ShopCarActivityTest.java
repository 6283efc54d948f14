package com.talsavik.slogisticssq.mine.shopcar;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.order.MyOrderActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop's H5 cart and order screens (nothing in the app opens them, so the test does). */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest extends AppTestSupport {

	/** The page the screen's web view goes to when the Alipay return page has finished loading. */
	private static String afterPayment(Activity screen, int webViewId) {
		WebView web = (WebView) screen.findViewById(webViewId);
		String wap = SoftApplication.softApplication.getAppInfo().wapAddress;
		shadowOf(web).getWebViewClient().onPageFinished(web,
				wap + "mobile/api/payment/alipay/call_back_url.php?out_trade_no=7001");
		return shadowOf(web).getLastLoadedUrl().substring(wap.length());
	}

	@Test
	public void afterAPaymentTheCartAndTheOrdersGoBackToTheirLists() throws Exception {
		logIn(USER);
		assertEquals("wap/tmpl/cart_list.html?header=no",
				afterPayment(Robolectric.setupActivity(ShopCarActivity.class), R.id.webview_buycar));
		assertEquals("wap/tmpl/member/order_list.html?header=no",
				afterPayment(Robolectric.setupActivity(MyOrderActivity1.class), R.id.webview_myorder));
	}
}
