package com.talsavik.slogisticssq.mine.mall.fragment;

import static com.talsavik.slogisticssq.AppTestSupport.top;
import static com.talsavik.slogisticssq.AppTestSupport.userCenter;
import static com.talsavik.slogisticssq.AppTestSupport.waitFor;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;
import localserver.Users;

/** What the shop tests share: shop calls straight to the local server for setting up and checking, the cart, my orders. */
public final class MallTestSupport {

	/** The shop's test user (users.json). */
	public static final String USER = "10001";
	/** A second user of users.json, who has no delivery address. */
	public static final String OTHER_USER = "10002";

	private MallTestSupport() {
	}

	/** A shop call (act/op with its fields) as the test user, straight to the local server. */
	public static JSONObject shop(String act, String op, String... fields) throws Exception {
		return shopAs(USER, act, op, fields);
	}

	/** A shop call (act/op with its fields) as this user, straight to the local server. */
	public static JSONObject shopAs(String user, String act, String op, String... fields) throws Exception {
		StringBuilder form = new StringBuilder("act=" + act + "&op=" + op + "&account=" + user + "&password="
				+ Users.byId(user).getString("password"));
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.config().getString("wap_address") + "mobile/index.php")
				.openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** The user's cart line of these goods as the server has it, or null. */
	public static JSONObject cartLine(String goodsId) throws Exception {
		JSONObject cart = shop("member_cart_inter", "cartList");
		JSONArray stores = cart.getJSONArray("cart_list");
		for (int i = 0; i < stores.size(); i++) {
			JSONArray products = stores.getJSONObject(i).getJSONArray("product_list");
			for (int j = 0; j < products.size(); j++) {
				if (goodsId.equals(products.getJSONObject(j).getString("goods_id"))) {
					return products.getJSONObject(j);
				}
			}
		}
		return null;
	}

	/** Empties the user's cart. */
	public static void clearCart() throws Exception {
		JSONObject cart = shop("member_cart_inter", "cartList");
		StringBuilder ids = new StringBuilder();
		JSONArray stores = cart.getJSONArray("cart_list");
		for (int i = 0; i < stores.size(); i++) {
			JSONArray products = stores.getJSONObject(i).getJSONArray("product_list");
			for (int j = 0; j < products.size(); j++) {
				ids.append(products.getJSONObject(j).getString("cart_id")).append(',');
			}
		}
		JSONArray disabled = cart.getJSONArray("disabled_list");
		for (int j = 0; j < disabled.size(); j++) {
			ids.append(disabled.getJSONObject(j).getString("cart_id")).append(',');
		}
		shop("member_cart_inter", "cart_del", "cart_ids", ids.toString());
	}

	/** The cart screen as the Mine tab opens it, loaded. */
	static ShopCarFragment openCart() throws Exception {
		final ShopCarFragment fragment = top(userCenter(ShopCarFragment.class));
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

	/** The cart line of these goods on the cart screen, or null. */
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

	/** The test user's default delivery address id; one is added (at a pickup terminal) if there is none. */
	static String defaultAddressId() throws Exception {
		JSONObject answer = shop("member_address_inter", "get_default_address");
		if (answer.getJSONObject("address_info") == null) {
			JSONArray all = shop("member_address_inter", "address_list").getJSONArray("address_list");
			if (all.isEmpty()) {
				shop("member_address_inter", "address_add", "true_name", "王小明", "mob_phone", "13800000001",
						"terminal_id", "T1001");
			} else {
				shop("member_address_inter", "address_edit", "address_id", all.getJSONObject(0).getString("address_id"),
						"true_name", all.getJSONObject(0).getString("true_name"), "mob_phone", all.getJSONObject(0).getString("mob_phone"),
						"terminal_id", all.getJSONObject(0).getString("dlyp_id"), "is_default", "1");
			}
			answer = shop("member_address_inter", "get_default_address");
		}
		return answer.getJSONObject("address_info").getString("address_id");
	}

	/** Buys these goods at once (goods_id|num,) as the test user and answers the new unpaid order's id. */
	static String newUnpaidOrder(String cartId) throws Exception {
		JSONObject answer = shop("member_order_inter", "buy_step2", "ifcart", "", "cart_id", cartId,
				"address_id", defaultAddressId(), "voucher", "", "pay_name", "online");
		return answer.getString("order_ids");
	}

	/** The order as the server's order_info has it. */
	static JSONObject order(String orderId) throws Exception {
		return shop("member_order_inter", "order_info", "order_id", orderId).getJSONObject("order_info");
	}

	/** The test user's newest order id, or null. */
	static String newestOrderId() throws Exception {
		JSONArray list = shop("member_order_inter", "order_list", "order_state", "0", "pagesize", "1", "curpage", "1")
				.getJSONArray("order_group_list");
		return list.isEmpty() ? null : list.getJSONObject(0).getString("order_id");
	}

	/** The page fragment of a tab of my orders (0 all, 1 unpaid, 2 to ship, 3 to receive). */
	static Object tab(MyOrderActivity activity, int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
	}
}
