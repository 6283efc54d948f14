/*
 * Tests the goods detail screen's cart and stock rules against the local server. Each test logs in
 * USER, then clears the cart and toasts first, because the cart is server state that tests share
 * and the assertions read the latest toast. `open` builds the detail as the mall home would,
 * invokes the WebView client's page start by hand, and waits for the stock answer. One test
 * follows an added line into ShopCarFragment and checks the total. The other hits the stock limit
 * on the plus button, on the server, and on buying goods with no stock.
 */
package com.talsavik.slogisticssq.mine.mall;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.cartLine;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.clearCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;
import com.talsavik.slogisticssq.mine.mall.adapter.StoreAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods detail, opened from the mall home's product link. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends AppTestSupport {

	/** Opens the goods detail of these goods and lets its product page start (the WebView's part). */
	private static GoodsDetailsActivity open(String goodsId) throws Exception {
		Intent intent = new Intent(SoftApplication.softApplication, GoodsDetailsActivity.class);
		intent.putExtra("goods_id", goodsId);
		// "Parent" carries the class name of the fragment the detail was opened from.
		intent.putExtra("Parent", JingxuanFragment.class.getName());
		final GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		String url = shadowOf(activity.webView).getLastLoadedUrl();
		// The product page is baseUrl plus the template path and the goods id; for goods 201 it
		// ends in "product_detail.html?goods_id=201".
		assertEquals(activity.baseUrl + "wap/tmpl/product_detail.html?goods_id=" + goodsId, url);
		// Robolectric does not run page loading, so the page-start callback, which the stock wait
		// below depends on, is invoked by hand with the loaded URL.
		shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, url, null);
		// the stock answer either gives a stock or turns plus off
		waitFor(() -> activity.stock > 0 || !activity.plusButton.isEnabled());
		return activity;
	}

	@Test
	public void goodsAddedToTheCartShowThereWithTheirTotal() throws Exception {
		logIn(USER);
		clearCart();
		ShadowToast.reset();
		final GoodsDetailsActivity activity = open("201");
		assertEquals(20, activity.stock);
		activity.findViewById(R.id.bt_plus).performClick();
		activity.findViewById(R.id.bt_plus).performClick();
		// The quantity starts at 1, so two taps of plus give 3.
		assertEquals("3", activity.goodsNumText.getText().toString());
		activity.findViewById(R.id.bt_addto_shopcar).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		// the cart icon opens the cart
		activity.findViewById(R.id.ll_title_right1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The cart opens as a UserCenterActivity whose "target_fragment" extra names
		// ShopCarFragment, and the top screen of that activity is then taken.
		assertEquals(ShopCarFragment.class.getName(), next.getStringExtra("target_fragment"));
		final ShopCarFragment fragment = top(Robolectric.buildActivity(UserCenterActivity.class, next).setup().get());
		final ListView stores = (ListView) fragment.rootView.findViewById(R.id.lv_store);
		// The store adapter is only set once the cart answer arrives.
		waitFor(() -> stores.getAdapter() != null);
		List<CartResponse.Store> storeList = ((StoreAdapter) stores.getAdapter()).cart_list;
		assertEquals(1, storeList.size());
		CartResponse.Product product = storeList.get(0).product_list.get(0);
		assertEquals("201", product.goods_id);
		assertEquals("3", product.goods_num);
		TextView total = (TextView) fragment.rootView.findViewById(R.id.tv_sum);
		// No line is checked when the cart opens, so the total starts at zero; checking all counts
		// the three units added above.
		assertEquals("¥0.00", total.getText().toString());

		fragment.rootView.findViewById(R.id.cb_check_all).performClick();
		assertEquals("¥89.40", total.getText().toString());
	}

	@Test
	public void aQuantityBeyondTheStockIsRefused() throws Exception {
		logIn(USER);
		clearCart();
		ShadowToast.reset();
		GoodsDetailsActivity activity = open("102");
		assertEquals(5, activity.stock);
		for (int i = 0; i < 6; i++) {
			activity.findViewById(R.id.bt_plus).performClick();
		}
		// Six taps from 1 would reach 7, but the count stops at the stock of 5 and plus is
		// disabled.
		assertEquals("5", activity.goodsNumText.getText().toString());
		assertFalse(activity.plusButton.isEnabled());
		activity.findViewById(R.id.bt_addto_shopcar).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", cartLine("102").getString("goods_num"));

		// five more would pass the stock: the server refuses and the cart keeps five
		ShadowToast.reset();
		// A second add asks for 5 more, and 5 + 5 = 10 is over the stock of 5, so the server
		// refuses and the line is left at 5.
		activity.findViewById(R.id.bt_addto_shopcar).performClick();
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", cartLine("102").getString("goods_num"));

		// goods out of stock cannot be bought now
		ShadowToast.reset();
		GoodsDetailsActivity empty = open("103");
		assertEquals(0, empty.stock);
		// With stock 0 the buy is refused on the screen itself: the toast is read with no wait and
		// no activity is started.
		empty.findViewById(R.id.bt_buy).performClick();
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		// The earlier line for goods 102 is still in the cart after the refused purchase.
		assertNotNull(cartLine("102"));
	}
}
