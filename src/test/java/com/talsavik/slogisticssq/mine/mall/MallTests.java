package com.talsavik.slogisticssq.mine.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/** What the shop tests share: the logged-in user, waiting for the server, and the shop's own calls for setting up. */
public final class MallTests {

	public static final String USER = "10001";
	public static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

	private MallTests() {
	}

	public static void login() {
		UserInfo user = new UserInfo();
		user.user_id = USER;
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setPasswordWithMd5(PASSWORD_MD5);
		SoftApplication.softApplication.setLoginStatus(true);
	}

	/** Runs the main looper until done says so (the app's requests answer on it). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer from the local server");
	}

	/** A shop call (act/op with its fields) as the logged-in user, straight to the local server. */
	public static JSONObject shop(String act, String op, String... fields) throws Exception {
		StringBuilder form = new StringBuilder("act=" + act + "&op=" + op + "&account=" + USER + "&password=" + PASSWORD_MD5);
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
}
