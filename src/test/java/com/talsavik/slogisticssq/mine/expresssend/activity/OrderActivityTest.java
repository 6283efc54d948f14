/*
 * Checks OrderActivity without a server. A hand-made OrderResponse is passed to OrderListCallback
 * after the running tab is chosen. The list must then show only the order whose state fits that
 * tab and open its result screen with that order's dimCode.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sent-parcel orders (only the unfinished express-send screen opens them, and the local server
 * has no order list): the list the server sends is handed to the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	/**
	 * Builds an order holding just the two fields the list filters on and passes on.
	 */
	private static OrderInfo order(String state, String dimCode) {
		OrderInfo info = new OrderInfo();
		info.orderState = state;
		info.dimCode = dimCode;
		return info;
	}

	@Test
	public void ordersThatArriveAfterATabIsChosenShowThatTabOnly() {
		OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		// The tab is picked before the orders arrive, so the callback has to filter by the tab
		// already chosen.
		activity.findViewById(R.id.rl_running).performClick();

		OrderResponse response = new OrderResponse();
		response.orderList = new ArrayList<OrderInfo>();
		response.orderList.add(order("2", "D-FINISHED"));
		response.orderList.add(order("1", "D-RUNNING"));
		new OrderListCallback(activity).onResult(response, "");

		ListView list = (ListView) activity.findViewById(R.id.lv);
		// Of the two orders, state 2 is left out and state 1 stays. So one row shows, and clicking
		// it passes D-RUNNING as dimCode.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("D-RUNNING", next.getStringExtra("dimCode"));
	}
}
