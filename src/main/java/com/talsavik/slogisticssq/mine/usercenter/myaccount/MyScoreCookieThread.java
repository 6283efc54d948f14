/*
 * Sends the signed login GET from a background thread and takes the session key from the cookies
 * the reply sets. The value of a cookie named key is written to fragment.sessionKey, and message 0
 * asks the handler to request a score page. A non-200 status, no key cookie or any exception sends
 * message 1, which only closes the progress dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talsavik.slogisticssq.util.Logger;

final class MyScoreCookieThread extends Thread {

	final MyScoreFragment fragment;
	final String url;

	MyScoreCookieThread(MyScoreFragment f, String u) {
		fragment = f;
		url = u;
	}

	@Override

	public final void run() {

		HttpUriRequest request = new HttpGet(url);

		String cookieKey = null;

		boolean keyFound = false;

		HttpClient httpClient = new DefaultHttpClient();

		HttpResponse httpResponse = null;

		CookieStore cookieStore = null;

		try {

			httpResponse = httpClient.execute(request);

			int code = httpResponse.getStatusLine().getStatusCode();

			if (code == 200) {

				Logger.info("MyBalanceFragment",
						"httpResponse.getStatusLine().getStatusCode() == 200");

				// DefaultHttpClient is an AbstractHttpClient, so the cast reaches the store
				// holding this response's cookies.
				cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();

				List<Cookie> cookieInfoList = cookieStore.getCookies();

				StringBuffer cookBuffer = new StringBuffer();

				for (int i = 0; i < cookieInfoList.size(); i++) {

					Cookie cook = cookieInfoList.get(i);

					String cookieName = cook.getName();

					cookieKey = cook.getValue();

					if ("key".equals(cookieName)) {

						// Written before message 0 so the handler finds it; requestPage sends
						// nothing while sessionKey is null.
						fragment.sessionKey = cookieKey;

						keyFound = true;

						Logger.info("MyBalanceFragment", "cookieKey received");

						fragment.handler.sendEmptyMessage(0);

					}
				}

				if (!keyFound) {

					fragment.handler.sendEmptyMessage(1);

				}
			} else {

				fragment.handler.sendEmptyMessage(1);

			}

		} catch (Exception e) {

			fragment.handler.sendEmptyMessage(1);

		} finally {

			// Shuts the one-use client down on every path.
			httpClient.getConnectionManager().shutdown();

		}

	}

}
