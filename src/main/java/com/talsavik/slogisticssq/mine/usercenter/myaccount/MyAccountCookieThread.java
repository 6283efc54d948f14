/*
 * Runs the login GET off the main thread and picks the session key out of the cookies the reply
 * sets. A cookie named key has its value stored in fragment.accountTag, and message 0 then tells
 * the fragment's handler to load account info with it. A non-200 status, no such cookie or any
 * exception sends message 1 instead, so the handler only closes the progress dialog.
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

final class MyAccountCookieThread extends Thread {
	final MyAccountFragment fragment;
	final String url;

	MyAccountCookieThread(MyAccountFragment account, String u) {
		fragment = account;
		url = u;
	}

	@Override
	public final void run() {
		HttpUriRequest request = new HttpGet(url);
		String cookieKey = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		CookieStore cookieStore = null;
		try {
			httpResponse = httpClient.execute(request);
			int code = httpResponse.getStatusLine().getStatusCode();// 返回状态码
			if (code == 200) {
				Logger.info("MyAccountFragment",
						"httpResponse.getStatusLine().getStatusCode() == 200");
				// DefaultHttpClient is an AbstractHttpClient, whose cookie store holds the cookies
				// saved from this request's response.
				cookieStore = ((AbstractHttpClient) httpClient)
						.getCookieStore();
				List<Cookie> cookieInfoList = cookieStore.getCookies();
				StringBuffer cookBuffer = new StringBuffer();
				boolean found = false;
				for (int i = 0; i < cookieInfoList.size(); i++) {
					Cookie cook = cookieInfoList.get(i);
					String cookieName = cook.getName();
					cookieKey = cook.getValue();
					if ("key".equals(cookieName)) {
						// This is set before the message goes out because the handler reads
						// accountTag when it handles message 0.
						fragment.accountTag = cookieKey;// 只保存key的value
						Logger.info("MyAccountFragment", "cookieKey received");

						fragment.handler.sendEmptyMessage(0);
						found = true;
					}
				}
				if (!found) {
					fragment.handler.sendEmptyMessage(1);
				}
			} else {
				fragment.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(1);
		} finally {
			// Runs on every path, freeing the connections of this one-use client.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
