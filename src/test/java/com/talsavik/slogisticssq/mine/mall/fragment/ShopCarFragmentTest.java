package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.MallTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.MallTests;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart, opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	static ShopCarFragment openCart() throws Exception {
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", ShopCarFragment.class.getName());
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final ShopCarFragment fragment = (ShopCarFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> fragment.storeList != null);
		return fragment;
	}

	/** The cart row of these goods, as the store's product list draws it. */
	static View productRow(ShopCarFragment fragment, String goodsId) {
		ListView stores = (ListView) fragment.rootView.findViewById(R.id.lv_store);
		for (int s = 0; s < fragment.storeList.size(); s++) {
			for (int p = 0; p < fragment.storeList.get(s).product_list.size(); p++) {
				if (goodsId.equals(fragment.storeList.get(s).product_list.get(p).goods_id)) {
					ListView products = (ListView) fragment.storeAdapter.getView(s, null, stores)
							.findViewById(R.id.clv_product);
					return products.getAdapter().getView(p, null, products);
				}
			}
		}
		throw new AssertionError("goods " + goodsId + " not in the cart");
	}

	static CartResponse.Product product(ShopCarFragment fragment, String goodsId) {
		for (CartResponse.Store store : fragment.storeList) {
			for (CartResponse.Product product : store.product_list) {
				if (goodsId.equals(product.goods_id)) {
					return product;
				}
			}
		}
		return null;
	}

	@Test
	public void aQuantityIsChangedAndAnItemDeleted() throws Exception {
		MallTests.login();
		MallTests.clearCart();
		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "101", "quantity", "2");
		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");
		final ShopCarFragment fragment = openCart();
		assertEquals(2, fragment.storeList.size());

		// plus on the water: 3 bottles, on the screen and on the server
		productRow(fragment, "101").findViewById(R.id.iv_plus).performClick();
		assertEquals("3", product(fragment, "101").goods_num);
		waitFor(() -> "3".equals(MallTests.cartLine("101").getString("goods_num")));

		// checking both items sums them: 3 x 2.00 + 29.80
		productRow(fragment, "101").findViewById(R.id.ll_check).performClick();
		productRow(fragment, "201").findViewById(R.id.ll_check).performClick();
		assertEquals("¥35.80", fragment.totalText.getText().toString());

		// unchecking the apples leaves only the water checked; the title's delete removes it
		productRow(fragment, "201").findViewById(R.id.ll_check).performClick();
		assertEquals("¥6.00", fragment.totalText.getText().toString());
		fragment.getActivity().findViewById(R.id.ll_title_right).performClick();
		fragment.deleteDialog.tv_ok.performClick();
		waitFor(() -> product(fragment, "101") == null);
		assertNull(MallTests.cartLine("101"));
		assertEquals("1", product(fragment, "201").goods_num);
		assertEquals(1, fragment.storeList.size());
		assertEquals("¥0.00", fragment.totalText.getText().toString());
	}

	@Test
	public void checkoutHandsTheCheckedCartLinesToConfirmOrder() throws Exception {
		MallTests.login();
		MallTests.clearCart();
		ShadowToast.reset();
		ShopCarFragment empty = openCart();
		assertEquals(View.VISIBLE, empty.rootView.findViewById(R.id.ll_empty).getVisibility());
		assertEquals(View.GONE, empty.rootView.findViewById(R.id.ll_bottom).getVisibility());

		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "101", "quantity", "4");
		MallTests.shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");
		final ShopCarFragment fragment = openCart();
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		productRow(fragment, "101").findViewById(R.id.ll_check).performClick();
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		final UserCenterActivity activity = (UserCenterActivity) fragment.getActivity();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_usercenter) instanceof ConfirmOrderFragment);
		Bundle arguments = activity.getSupportFragmentManager().findFragmentById(R.id.rl_usercenter).getArguments();
		assertEquals("1", arguments.getString("IFCART"));
		assertEquals(product(fragment, "101").cart_id + "|4,", arguments.getString("CART_ID"));
	}
}
