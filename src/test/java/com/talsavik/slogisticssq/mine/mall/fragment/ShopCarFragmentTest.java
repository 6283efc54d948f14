/*
 * Exercises the cart fragment against the server-side cart. Helpers first empty the cart and add
 * lines for goods 101 and 201, then openCart shows them grouped into store entries. The first test
 * checks three things: a plus tap updates both the row and the server line, the total follows the
 * checked rows, and the title's delete removes only the checked lines. The second test checks the
 * empty layout, the toast for checkout with nothing checked, and the arguments handed to
 * ConfirmOrderFragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.USER;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.cartLine;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.clearCart;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.openCart;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.product;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.productRow;
import static com.talsavik.slogisticssq.mine.mall.fragment.MallTestSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart, opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest extends AppTestSupport {

	@Test
	public void aQuantityIsChangedAndAnItemDeleted() throws Exception {
		logIn(USER);
		// The cart is emptied first, so lines left by earlier runs cannot change the store count
		// or the totals asserted below.
		clearCart();
		shop("member_cart_inter", "cart_add", "goods_id", "101", "quantity", "2");
		shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");
		final ShopCarFragment fragment = openCart();
		// Two goods give two store entries here, so each good sits under a store of its own.
		assertEquals(2, fragment.storeList.size());

		// plus on the water: 3 bottles, on the screen and on the server
		productRow(fragment, "101").findViewById(R.id.iv_plus).performClick();
		// The row's own quantity is asserted with no wait. The server line is polled next because
		// its update arrives asynchronously.
		assertEquals("3", product(fragment, "101").goods_num);
		waitFor(() -> "3".equals(cartLine("101").getString("goods_num")));

		// checking both items sums them: 3 x 2.00 + 29.80
		productRow(fragment, "101").findViewById(R.id.ll_check).performClick();
		productRow(fragment, "201").findViewById(R.id.ll_check).performClick();
		assertEquals("¥35.80", fragment.totalText.getText().toString());

		// unchecking the apples leaves only the water checked; the title's delete removes it
		productRow(fragment, "201").findViewById(R.id.ll_check).performClick();
		// Only the water is checked now: ¥35.80 minus the apples' 29.80 leaves 3 x 2.00 = ¥6.00.
		assertEquals("¥6.00", fragment.totalText.getText().toString());
		// The delete button belongs to the hosting activity's title bar, not the fragment. It acts
		// on checked lines only, so 201 survives with its quantity 1.
		fragment.getActivity().findViewById(R.id.ll_title_right).performClick();
		fragment.deleteDialog.tv_ok.performClick();
		// Waits until the fragment's data no longer holds a row for 101, then checks that the
		// server line is gone too.
		waitFor(() -> product(fragment, "101") == null);
		assertNull(cartLine("101"));
		assertEquals("1", product(fragment, "201").goods_num);
		assertEquals(1, fragment.storeList.size());
		// With 101 gone and 201 unchecked, nothing is checked, so the total falls to ¥0.00.
		assertEquals("¥0.00", fragment.totalText.getText().toString());
	}

	@Test
	public void checkoutHandsTheCheckedCartLinesToConfirmOrder() throws Exception {
		logIn(USER);
		clearCart();
		// Clears the toast record so getTextOfLatestToast below cannot report a toast from an
		// earlier test.
		ShadowToast.reset();
		ShopCarFragment empty = openCart();
		// With an empty cart the empty view is shown and the bottom bar is hidden.
		assertEquals(View.VISIBLE, empty.rootView.findViewById(R.id.ll_empty).getVisibility());
		assertEquals(View.GONE, empty.rootView.findViewById(R.id.ll_bottom).getVisibility());

		shop("member_cart_inter", "cart_add", "goods_id", "101", "quantity", "4");
		shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");
		// A second openCart gives a fresh fragment that loads the two new lines; the empty one is
		// not reused.
		final ShopCarFragment fragment = openCart();
		// Checkout with no line checked stops at a toast.
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		productRow(fragment, "101").findViewById(R.id.ll_check).performClick();
		fragment.rootView.findViewById(R.id.tv_checkout).performClick();
		final UserCenterActivity activity = (UserCenterActivity) fragment.getActivity();
		// The confirm screen is pushed onto the same UserCenterActivity, so the test waits for it
		// to become the top fragment.
		waitFor(() -> top(activity) instanceof ConfirmOrderFragment);
		Bundle arguments = ((ConfirmOrderFragment) top(activity)).getArguments();
		assertEquals("1", arguments.getString("IFCART"));
		// Only the checked line appears, as cart_id, a bar, its quantity and a trailing comma.
		// With 101 checked at quantity 4 that ends in "|4,", and 201 is absent.
		assertEquals(product(fragment, "101").cart_id + "|4,", arguments.getString("CART_ID"));
	}
}
