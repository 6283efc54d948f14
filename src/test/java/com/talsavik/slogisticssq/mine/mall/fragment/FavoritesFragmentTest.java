package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.MallTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.MallTests;
import com.talsavik.slogisticssq.mine.mall.bean.Product;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourites: filled from the cart's "移入收藏", listed from the Mine tab, deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static int indexOf(FavoritesFragment fragment, String goodsId) {
		for (int i = 0; i < fragment.favorites.size(); i++) {
			if (goodsId.equals(fragment.favorites.get(i).goods_id)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void anItemMovedToTheFavouritesIsListedAndDeleted() throws Exception {
		MallTests.login();
		MallTests.clearCart();
		JSONArray old = MallTests.shop("member_favorites_inter", "favorites_list", "pagesize", "100", "curpage", "1")
				.getJSONArray("favorites_list");
		for (int i = 0; i < old.size(); i++) {
			MallTests.shop("member_favorites_inter", "favorites_del", "fav_id", old.getJSONObject(i).getString("fav_id"));
		}
		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "102", "quantity", "1");
		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");

		// the cart moves the checked rice into the favourites
		ShadowToast.reset();
		final ShopCarFragment cart = ShopCarFragmentTest.openCart();
		ShopCarFragmentTest.productRow(cart, "102").findViewById(R.id.ll_check).performClick();
		cart.rootView.findViewById(R.id.tv_transfer_favorites).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
				&& ShopCarFragmentTest.product(cart, "102") == null);
		assertNull(MallTests.cartLine("102"));

		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", FavoritesFragment.class.getName());
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final FavoritesFragment fragment = (FavoritesFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> fragment.favorites.size() > 0);
		assertEquals(1, fragment.favorites.size());
		Product rice = fragment.favorites.get(indexOf(fragment, "102"));
		assertEquals("39.90", rice.goods_price);

		// a long press on its row (row 0 is the list's header) asks, and OK deletes it
		ShadowToast.reset();
		int row = indexOf(fragment, "102") + 1;
		fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, null, row, row);
		fragment.deleteDialog.tv_ok.performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, indexOf(fragment, "102"));
		assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
		assertEquals(0, MallTests.shop("member_favorites_inter", "favorites_list", "pagesize", "10", "curpage", "1")
				.getJSONArray("favorites_list").size());
	}
}
