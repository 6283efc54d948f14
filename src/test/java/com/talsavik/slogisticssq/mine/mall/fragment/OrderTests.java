package com.talsavik.slogisticssq.mine.mall.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.MallTests;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

/** What the order tests share: shop calls as a given user, the user's address, orders made and read on the server. */
final class OrderTests {

	/** A second user of users.json, who has no delivery address. */
	static final String OTHER_USER = "10002";
	static final String OTHER_PASSWORD_MD5 = "c33367701511b4f6020ec61ded352059";

	private OrderTests() {
	}

	/** A shop call (act/op with its fields) as this user, straight to the local server. */
	static JSONObject shopAs(String user, String passwordMd5, String act, String op, String... fields) throws Exception {
		StringBuilder form = new StringBuilder("act=" + act + "&op=" + op + "&account=" + user + "&password=" + passwordMd5);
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

	/** The logged-in test user's default delivery address id; one is added (at a pickup terminal) if there is none. */
	static String defaultAddressId() throws Exception {
		JSONObject answer = MallTests.shop("member_address_inter", "get_default_address");
		if (answer.getJSONObject("address_info") == null) {
			JSONArray all = MallTests.shop("member_address_inter", "address_list").getJSONArray("address_list");
			if (all.isEmpty()) {
				MallTests.shop("member_address_inter", "address_add", "true_name", "王小明", "mob_phone", "13800000001",
						"terminal_id", "T1001");
			} else {
				MallTests.shop("member_address_inter", "address_edit", "address_id", all.getJSONObject(0).getString("address_id"),
						"true_name", all.getJSONObject(0).getString("true_name"), "mob_phone", all.getJSONObject(0).getString("mob_phone"),
						"terminal_id", all.getJSONObject(0).getString("dlyp_id"), "is_default", "1");
			}
			answer = MallTests.shop("member_address_inter", "get_default_address");
		}
		return answer.getJSONObject("address_info").getString("address_id");
	}

	/** Buys these goods at once (goods_id|num,) as the test user and answers the new unpaid order's id. */
	static String newUnpaidOrder(String cartId) throws Exception {
		JSONObject answer = MallTests.shop("member_order_inter", "buy_step2", "ifcart", "", "cart_id", cartId,
				"address_id", defaultAddressId(), "voucher", "", "pay_name", "online");
		return answer.getString("order_ids");
	}

	/** The order as the server's order_info has it. */
	static JSONObject order(String orderId) throws Exception {
		return MallTests.shop("member_order_inter", "order_info", "order_id", orderId).getJSONObject("order_info");
	}

	/** The test user's newest order id, or null. */
	static String newestOrderId() throws Exception {
		JSONArray list = MallTests.shop("member_order_inter", "order_list", "order_state", "0", "pagesize", "1", "curpage", "1")
				.getJSONArray("order_group_list");
		return list.isEmpty() ? null : list.getJSONObject(0).getString("order_id");
	}

	/** The page fragment of a tab of my orders (0 all, 1 unpaid, 2 to ship, 3 to receive). */
	static Object tab(MyOrderActivity activity, int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
	}
}
