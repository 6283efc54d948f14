/*
 * Covers the unpaid tab of my orders against the local server, with orders created directly
 * through `newUnpaidOrder`. Cancelling needs a reason: OK without one only shows a toast, and with
 * one it cancels on the server, drops the order from this tab and updates the all tab. With Alipay
 * switched off in the app info, choosing it and pressing OK finishes the order as paid without any
 * payment attempt. The switch is restored afterwards.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.newUnpaidOrder;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.order;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The unpaid tab of my orders: cancel with a reason, and pay where pay is off. */
@RunWith(RobolectricTestRunner.class)
public class OrderObligationFragmentTest extends AppTestSupport {

	/** My orders on its unpaid tab, loaded. */
	private static OrderObligationFragment openUnpaid(MyOrderActivity activity) throws Exception {
		// The radio button switches the pager to position 1, which creates the unpaid page
		// fragment that `tab` then finds by its tag.
		activity.findViewById(R.id.rb_obligation).performClick();
		final OrderObligationFragment fragment = (OrderObligationFragment) tab(activity, 1);
		waitFor(() -> fragment.adapter != null);
		return fragment;
	}

	/**
	 * Orders are looked up by id rather than position, since the lists may hold orders left by
	 * other tests; -1 means absent.
	 */
	private static int position(java.util.List<AllOrderResponse.OrderInfo> orders, String orderId) {
		for (int i = 0; i < orders.size(); i++) {
			if (orderId.equals(orders.get(i).order_id)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void anUnpaidOrderIsCancelledWithAReason() throws Exception {
		logIn(USER);
		final String orderId = newUnpaidOrder("102|1,");
		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final OrderObligationFragment unpaid = openUnpaid(activity);
		// The all tab is loaded too, so its reaction to the cancel can be observed afterwards.
		final AllOrderListFragment all = (AllOrderListFragment) tab(activity, 0);
		waitFor(() -> all.orderAdapter != null);
		int row = position(unpaid.orderList, orderId);
		// The row's cancel button opens `cancelDialog` on the fragment; the dialog's fields are
		// driven directly below.
		unpaid.adapter.getView(row, null, unpaid.orderListView).findViewById(R.id.tv_cancel_order).performClick();

		// no reason, no cancel
		ShadowToast.reset();
		// OK with no reason chosen only toasts; the order is still in state 1 on the server.
		unpaid.cancelDialog.ok.performClick();
		assertEquals("请选择取消订单的原因", ShadowToast.getTextOfLatestToast());
		assertEquals("1", order(orderId).getString("order_state"));

		// Checking a reason box stores its text as the dialog's reason, which is sent with the
		// cancel.
		unpaid.cancelDialog.cb_other_store.performClick();
		assertEquals("从其他店铺购买", unpaid.cancelDialog.reason);
		unpaid.cancelDialog.ok.performClick();
		// The dialog is dropped as soon as OK is accepted, before the server answers.
		assertNull(unpaid.cancelDialog);
		waitFor(() -> position(unpaid.orderList, orderId) < 0);
		// State 5 is the cancelled state, which the all tab labels as cancelled and offers delete
		// for.
		assertEquals("5", order(orderId).getString("order_state"));

		// the all tab hears refresh_orderlist and shows it cancelled, with delete
		waitFor(() -> position(all.orderList, orderId) >= 0 && "5".equals(all.orderList.get(position(all.orderList, orderId)).order_state));
		View allRow = all.orderAdapter.getView(position(all.orderList, orderId), null, all.orderListView);
		assertEquals("已取消", ((TextView) allRow.findViewById(R.id.tv_order_state)).getText().toString());
		assertEquals(View.VISIBLE, allRow.findViewById(R.id.tv_delete_order).getVisibility());
	}

	@Test
	public void withPayOffTheOrderIsFinished() throws Exception {
		logIn(USER);
		final String orderId = newUnpaidOrder("101|1,");
		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final OrderObligationFragment unpaid = openUnpaid(activity);
		// With Alipay switched off in the app info, the Alipay choice skips the payment itself.
		SoftApplication.softApplication.getAppInfo().can_alipay = "0";
		try {
			ShadowToast.reset();
			unpaid.adapter.getView(position(unpaid.orderList, orderId), null, unpaid.orderListView).findViewById(R.id.tv_pay)
					.performClick();
			unpaid.payDialog.findViewById(R.id.ll_alipay).performClick();
			unpaid.payDialog.findViewById(R.id.ok).performClick();
			// The pay dialog is dropped right on OK, and the order then leaves the unpaid list.
			assertNull(unpaid.payDialog);
			waitFor(() -> position(unpaid.orderList, orderId) < 0);
		} finally {
			// The flag is put back even if a check above fails, so the next code that reads the
			// app info sees Alipay switched on.
			SoftApplication.softApplication.getAppInfo().can_alipay = "1";
		}
		// finished without a pay: paid, to be shipped, and no pay was tried
		idle();
		assertEquals("2", order(orderId).getString("order_state"));
		assertEquals("支付宝", order(orderId).getString("payment_name"));
		// State 2 and the Alipay payment name show the order was finished; no failure toast shows
		// that no payment was tried.
		assertNotEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

}
