/*
 * Exercises the favourites screen against the local server. Favourites are filled either through
 * the cart screen's move-to-favourites button or directly with a `batchFavorites` call, after the
 * cart and the old favourites have been emptied so that each list holds exactly what the test put
 * there. The tests check that a favourite is listed with its price and removed by long press and
 * confirm, that the header row opens nothing, that a refresh drops favourites deleted on the
 * server, and that a failed load-more leaves the page counter unchanged.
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
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.bean.Product;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourites: filled from the cart's "移入收藏", listed from the Mine tab, deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest extends AppTestSupport {

	/**
	 * Linear search over the loaded favourites; -1 means the goods are not listed, which the
	 * delete test asserts after removal.
	 */
	private static int indexOf(FavoritesFragment fragment, String goodsId) {
		for (int i = 0; i < fragment.favorites.size(); i++) {
			if (goodsId.equals(fragment.favorites.get(i).goods_id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Lists page 1 with page size 100 and deletes each listed favourite by its `fav_id`, one
	 * server call per favourite.
	 */
	private static void clearFavourites() throws Exception {
		JSONArray old = shop("member_favorites_inter", "favorites_list", "pagesize", "100", "curpage", "1")
				.getJSONArray("favorites_list");
		for (int i = 0; i < old.size(); i++) {
			shop("member_favorites_inter", "favorites_del", "fav_id", old.getJSONObject(i).getString("fav_id"));
		}
	}

	@Test
	public void anItemMovedToTheFavouritesIsListedAndDeleted() throws Exception {
		logIn(USER);
		clearCart();
		// Same clearing as `clearFavourites`, inlined, so the list holds only what this test moves
		// in.
		JSONArray old = shop("member_favorites_inter", "favorites_list", "pagesize", "100", "curpage", "1")
				.getJSONArray("favorites_list");
		for (int i = 0; i < old.size(); i++) {
			shop("member_favorites_inter", "favorites_del", "fav_id", old.getJSONObject(i).getString("fav_id"));
		}
		// Two different goods go into the cart so that moving only the checked one can be told
		// apart from moving everything.
		shop("member_cart_inter", "cart_add", "goods_id", "102", "quantity", "1");
		shop("member_cart_inter", "cart_add", "goods_id", "201", "quantity", "1");

		// the cart moves the checked rice into the favourites
		ShadowToast.reset();
		final ShopCarFragment cart = openCart();
		// Only the rice row's check is ticked; the transfer button acts on checked lines, so goods
		// 201 must stay in the cart.
		productRow(cart, "102").findViewById(R.id.ll_check).performClick();
		cart.rootView.findViewById(R.id.tv_transfer_favorites).performClick();
		// Both the success toast and the rice vanishing from the screen's cart list are awaited,
		// since the list reloads after the toast.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
				&& product(cart, "102") == null);
		// The server's cart no longer has the rice either, so it was moved, not just hidden.
		assertNull(cartLine("102"));

		UserCenterActivity activity = userCenter(FavoritesFragment.class);
		final FavoritesFragment fragment = top(activity);
		waitFor(() -> fragment.favorites.size() > 0);
		// Exactly one favourite: the old ones were cleared and goods 201 was never checked.
		assertEquals(1, fragment.favorites.size());
		Product rice = fragment.favorites.get(indexOf(fragment, "102"));
		assertEquals("39.90", rice.goods_price);

		// a long press on its row (row 0 is the list's header) asks, and OK deletes it
		ShadowToast.reset();
		// The list has a header at position 0, so data index i sits at row i + 1; the row is
		// passed as both position and id.
		int row = indexOf(fragment, "102") + 1;
		fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, null, row, row);
		// The long press only opens a confirm dialog; nothing is deleted until its OK is tapped.
		fragment.deleteDialog.tv_ok.performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, indexOf(fragment, "102"));
		assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
		// A fresh server query confirms the deletion reached the server and not just the screen.
		assertEquals(0, shop("member_favorites_inter", "favorites_list", "pagesize", "10", "curpage", "1")
				.getJSONArray("favorites_list").size());
	}

	/** The favourites screen of a user whose only favourite is the rice. */
	private static FavoritesFragment openWithOneFavourite() throws Exception {
		logIn(USER);
		clearCart();
		clearFavourites();
		shop("member_cart_inter", "cart_add", "goods_id", "102", "quantity", "1");
		// `batchFavorites` with the cart line's id moves it into favourites, the same server call
		// outcome the cart's button produces.
		shop("member_favorites_inter", "batchFavorites", "cart_ids", cartLine("102").getString("cart_id"));
		final FavoritesFragment fragment = top(userCenter(FavoritesFragment.class));
		waitFor(() -> fragment.favorites.size() > 0);
		return fragment;
	}

	@Test
	public void theHeaderOpensNothingAndARefreshDropsFavouritesRemovedElsewhere() throws Exception {
		final FavoritesFragment fragment = openWithOneFavourite();
		// a tap on the list's header (row 0) opens no goods
		fragment.listView.performItemClick(null, 0, 0);
		assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

		// removed elsewhere, the favourite is gone after a pull-to-refresh
		clearFavourites();
		// `onRefresh` is called as a pull-to-refresh would; it reloads from the first page and so
		// drops favourites deleted on the server.
		fragment.onRefresh();
		waitFor(() -> fragment.favorites.isEmpty());
		assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		FavoritesFragment fragment = openWithOneFavourite();

		// the password was changed on another phone: the server refuses the next page
		ShadowToast.reset();
		// Replacing the stored password makes the next server call fail, as the comment above
		// describes.
		SoftApplication.softApplication.setPasswordWithMd5("00000000000000000000000000000000");
		fragment.onLoadMore();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The page counter stays at 1 after the failure, so the next load-more asks for the same
		// page again.
		assertEquals(1, fragment.page);
	}
}
