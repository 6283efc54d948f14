/*
 * Creates an unpaid two-goods order directly on the local server, then reaches its detail the way
 * a user would: my orders, the all tab, a goods row. It checks the detail's store name, amounts,
 * status and pay bar. It also checks that the goods list shows one item until it is expanded, and
 * that tapping an item opens that goods' detail with this activity named as its parent.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.newUnpaidOrder;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order detail, opened from a goods row of my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends AppTestSupport {

	@Test
	public void theDetailShowsItsGoodsAndTotal() throws Exception {
		logIn(USER);
		// two kinds of goods of one store: 2 x 2.00 + 1 x 39.90, freight 6.00
		final String orderId = newUnpaidOrder("101|2,102|1,");
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// Tab 0 is the all-orders tab; `MyOrderActivity` is built without extras, so that tab's
		// list loads first.
		final AllOrderListFragment all = (AllOrderListFragment) tab(orders, 0);
		waitFor(() -> all.orderAdapter != null);
		// The newest order is listed first, so the one just created is at position 0.
		assertEquals(orderId, all.orderList.get(0).order_id);
		// a goods row of the order opens its detail
		View row = all.orderAdapter.getView(0, null, all.orderListView);
		android.widget.ListView goods = (android.widget.ListView) row.findViewById(R.id.clv_goods);
		// An item click on the order's nested goods list starts the detail, passing the order id
		// as `order_id`.
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("order_id"));

		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		waitFor(() -> detail.goodsAdapter != null);
		assertEquals("社区便利店", detail.tvStoreName.getText().toString());
		// The detail shows plain amounts without the currency sign the confirm page uses.
		assertEquals("43.90", detail.tvTotalMoney.getText().toString());
		assertEquals("6.00", detail.tvDeliveryMoney.getText().toString());
		assertEquals("49.90", detail.tvShouldPay.getText().toString());
		assertEquals("待付款", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());

		// the first goods show, the other behind "还有1件"
		assertEquals(1, detail.lvProduct.getAdapter().getCount());
		assertEquals("还有1件", detail.tvNum.getText().toString());
		// Tapping `llShow` expands the adapter to all goods of the order.
		detail.llShow.performClick();
		assertEquals(2, detail.lvProduct.getAdapter().getCount());
		View second = detail.lvProduct.getAdapter().getView(1, null, detail.lvProduct);
		assertEquals("金龙鱼大米 5kg", ((TextView) second.findViewById(R.id.tv_goods_name)).getText().toString());

		// a goods of the order opens its goods detail
		detail.lvProduct.performItemClick(second, 1, 1);
		Intent goodsDetail = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goodsDetail.getComponent().getClassName());
		assertEquals("102", goodsDetail.getStringExtra("goods_id"));
		// The goods detail is told it was opened from the order detail through the `Parent` extra.
		assertEquals(OrderDetailActivity.class.getName(), goodsDetail.getStringExtra("Parent"));
	}
}
