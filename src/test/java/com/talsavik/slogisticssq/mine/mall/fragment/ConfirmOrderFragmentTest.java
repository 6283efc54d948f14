/*
 * Drives the confirm-order screen against the local server. `buyNow` opens a goods detail, raises
 * the count, taps buy now, builds the `UserCenterActivity` that the resulting intent names and
 * waits for the screen to load. Each test logs in first. The tests use `MallTestSupport` calls to
 * prepare the address and to read orders back, so on-screen amounts and server order state are
 * checked side by side. The three cases are: submitting and leaving the order unpaid, a WeChat
 * payment that answers failure, and refusal when the user has no address.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.OTHER_USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.defaultAddressId;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.newestOrderId;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.order;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.shopAs;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;
import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Confirm order, opened by buy now on the goods detail; submit and the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderFragmentTest extends AppTestSupport {

	/** Buy now of these goods, the given count, on their goods detail: the confirm order page it opens, loaded. */
	private static ConfirmOrderFragment buyNow(String goodsId, final int count) throws Exception {
		Intent intent = new Intent(SoftApplication.softApplication, GoodsDetailsActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("Parent", JingxuanFragment.class.getName());
		final GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		android.webkit.WebView webView = ((PullToRefreshWebView) goods.findViewById(R.id.webview)).getRefreshableView();
		String url = shadowOf(webView).getLastLoadedUrl();
		// Robolectric's WebView loads nothing by itself, so the client's `onPageStarted` is called
		// by hand with the last loaded URL to let the activity go on as if the page had started.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		final TextView num = (TextView) goods.findViewById(R.id.tv_goods_num);
		// plus counts up once the stock has come
		waitFor(() -> {
			// Each poll clicks plus at most once, and only while the shown count is below the
			// target, so a count of 1 needs no click; the poll ends when the text equals the
			// target, e.g. 2 after one click from 1.
			if (Integer.parseInt(num.getText().toString()) < count) {
				goods.findViewById(R.id.bt_plus).performClick();
			}
			return String.valueOf(count).equals(num.getText().toString());
		});
		// buy now once the stock has come
		waitFor(() -> {
			// Buy is retried on every poll until an activity start is queued;
			// `peekNextStartedActivity` leaves it queued, so `getNextStartedActivity` below still
			// returns it.
			goods.findViewById(R.id.bt_buy).performClick();
			return shadowOf(goods).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(goods).getNextStartedActivity();
		assertEquals(ConfirmOrderFragment.class.getName(), next.getStringExtra("target_fragment"));
		// The buy intent opens `UserCenterActivity` with the fragment class in `target_fragment`;
		// `top` hands back the fragment it shows.
		final ConfirmOrderFragment fragment = top(Robolectric.buildActivity(UserCenterActivity.class, next).setup().get());
		// Loading is complete only when the store list has arrived and the should-pay text has
		// been filled.
		waitFor(() -> fragment.storeBuys != null && fragment.shouldPayText.getText().length() > 0);
		return fragment;
	}

	@Test
	public void boughtAtOnceAndSubmittedTheOrderIsListedUnpaid() throws Exception {
		logIn(USER);
		defaultAddressId();
		final ConfirmOrderFragment fragment = buyNow("101", 2);

		// the default address, one store with 2 x 2.00, freight 6.00 to it
		assertEquals(View.VISIBLE, fragment.hasDefaultAddressLayout.getVisibility());
		assertTrue(fragment.consigneeText.getText().toString().startsWith("收货人："));
		assertEquals(1, fragment.storeBuys.size());
		assertEquals("社区便利店", fragment.storeBuys.get(0).store_name);
		assertEquals("¥4.00", fragment.totalMoneyText.getText().toString());
		// Freight is waited for on its own because the rest of the page can be filled before it;
		// 4.00 goods plus 6.00 freight gives the 10.00 checked next.
		waitFor(() -> "¥6.00".equals(fragment.deliveryMoneyText.getText().toString()));
		assertEquals("¥10.00", fragment.shouldPayText.getText().toString());

		// The newest order id before checkout is kept, so a different newest id afterwards proves
		// checkout created an order; state "1" is what the unpaid tab later lists.
		String before = newestOrderId();
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		waitFor(() -> fragment.payDialog != null && fragment.payDialog.isShowing());
		final String orderId = newestOrderId();
		assertNotEquals(before, orderId);
		assertEquals("1", order(orderId).getString("order_state"));
		assertEquals("10.00", order(orderId).getString("order_amount"));

		// not paying now goes to my orders, where the order is among the unpaid ones
		fragment.payDialog.findViewById(R.id.cancel).performClick();
		// Cancelling the pay dialog queues a start of `MyOrderActivity`, which is then built from
		// that same intent.
		Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
		orders.findViewById(R.id.rb_obligation).performClick();
		// Position 1 is the unpaid tab, reached only after the `rb_obligation` click switches the
		// pager to it.
		final OrderObligationFragment unpaid = (OrderObligationFragment) tab(orders, 1);
		waitFor(() -> unpaid.adapter != null);
		assertEquals(orderId, unpaid.orderList.get(0).order_id);
		// A row is built fresh with no convert view, so its texts come straight from the adapter's
		// binding of order 0.
		View row = unpaid.adapter.getView(0, null, unpaid.orderListView);
		assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
		assertEquals("¥10.00", ((TextView) row.findViewById(R.id.tv_order_amount)).getText().toString());
	}

	@Test
	public void weixinPayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
		logIn(USER);
		defaultAddressId();
		// Toasts are reset so the wait below cannot match a failure toast left by an earlier test.
		ShadowToast.reset();
		final ConfirmOrderFragment fragment = buyNow("201", 1);
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		waitFor(() -> fragment.payDialog != null && fragment.payDialog.isShowing());
		String orderId = newestOrderId();

		// Tapping the WeChat row must check its checkbox before OK is pressed, otherwise another
		// payment method would be used.
		fragment.payDialog.findViewById(R.id.ll_weixin).performClick();
		assertTrue(fragment.payDialog.cb_weixin.isChecked());
		fragment.payDialog.findViewById(R.id.ok).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		// WeChat was handed the server's prepay order, and took nothing: the order is still unpaid
		PayReq req = (PayReq) WXAPIFactory.lastReq();
		// The last request given to the WeChat API carries the prepay id the server issued and the
		// fixed package value WeChat payments use.
		assertTrue(req.prepayId.startsWith("wx"));
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals("1", order(orderId).getString("order_state"));
		// After the pay result the fragment has dropped its dialog, so no second pay can start
		// from it.
		assertNull(fragment.payDialog);
	}

	@Test
	public void withoutAnAddressTheOrderIsRefused() throws Exception {
		logIn(OTHER_USER);
		// Precondition: the second user must have no address at all, or the no-address path below
		// would not be reached.
		assertTrue(shopAs(OTHER_USER, "member_address_inter", "address_list")
				.getJSONArray("address_list").isEmpty());
		ShadowToast.reset();
		ConfirmOrderFragment fragment = buyNow("101", 1);
		assertEquals(View.VISIBLE, fragment.noAddressLayout.getVisibility());
		// With no address no freight is charged, so should-pay is the goods total alone: 1 x 2.00
		// = 2.00.
		assertEquals("¥0.00", fragment.deliveryMoneyText.getText().toString());
		assertEquals("¥2.00", fragment.shouldPayText.getText().toString());

		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		// The address check happens on the click itself, before any server call, so the toast is
		// there at once without waiting.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(fragment.payDialog);
		// State "0" lists orders of every state, as `newestOrderId` uses it, so an empty list
		// means no order was created at all.
		assertTrue(shopAs(OTHER_USER, "member_order_inter", "order_list", "order_state", "0")
				.getJSONArray("order_group_list").isEmpty());
	}
}
