/*
 * Drives the to-receive tab end to end. It logs in, selects the tab, waits for the tab's orders to
 * load, and confirms receipt on the first row through its dialog. The record that order(...)
 * returns for that order must then move from state "3" to "4". The tab's list must shrink by one,
 * and every order left in it must still have state "3".
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.order;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The to-receive tab of my orders: confirm receipt of a shipped order. */
@RunWith(RobolectricTestRunner.class)
public class OrderWaitingReceivingFragmentTest extends AppTestSupport {

	@Test
	public void aShippedOrderIsConfirmedReceived() throws Exception {
		logIn(USER);
		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// The radio button is clicked instead of setting the pager directly, so the tab-to-page
		// wiring is exercised too; it must land on page 3.
		activity.findViewById(R.id.rb_receving).performClick();
		assertEquals(3, activity.viewPager.getCurrentItem());
		final OrderWaitingReceivingFragment receiving = (OrderWaitingReceivingFragment) tab(activity, 3);
		// The test treats a non-null adapter as the sign that the list has loaded. orders.get(0)
		// below needs at least one order waiting to be received.
		waitFor(() -> receiving.adapter != null);
		final String orderId = receiving.orders.get(0).order_id;
		assertEquals("3", order(orderId).getString("order_state"));
		final int before = receiving.orders.size();

		// Builds the first row straight from the adapter with no recycled view, so its button can
		// be clicked without laying out the list.
		View row = receiving.adapter.getView(0, null, receiving.orderList);
		TextView button = (TextView) row.findViewById(R.id.tv_pay);
		assertEquals("确认收货", button.getText().toString());
		button.performClick();
		// The row's button only opens hintDialog, and confirmation needs its OK. After that the
		// fragment must have cleared the field.
		receiving.hintDialog.tv_ok.performClick();
		assertNull(receiving.hintDialog);
		// The size is polled because the change is asynchronous. before was taken earlier because
		// orders is read afresh on each poll.
		waitFor(() -> receiving.orders.size() == before - 1);
		assertEquals("4", order(orderId).getString("order_state"));
		for (int i = 0; i < receiving.orders.size(); i++) {
			assertEquals("3", receiving.orders.get(i).order_state);
		}
	}
}
