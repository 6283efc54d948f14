/*
 * Runs a blocking HTTP GET on its own thread, then scans the client's cookie store for cookies
 * named "key". Each match stores its value in the fragment's userId and sends message 0 through
 * the fragment's handler. If none is found, whether from a non-200 status, an I/O error or a
 * missing cookie, message 1 is sent instead.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import com.talsavik.slogisticssq.util.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

final class CookieFetchThread extends Thread
{
    final USProblemFragment fragment;
	final String url;

	CookieFetchThread(USProblemFragment fragment, String url)
	{
		this.fragment = fragment;
		this.url = url;
	}
	
	// Requests the page and hands the "key" cookie to the fragment (message 0), or tells it the
	// login failed (message 1)
	@Override
	public final void run()
	{
		int position = 0;
		boolean found = false;
		HttpGet httpRequest = new HttpGet(this.url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				Logger.info(USProblemFragment.class.getSimpleName(),
						"httpResponse.getStatusLine().getStatusCode() == 200");
				AbstractHttpClient httpClient = (AbstractHttpClient) httpclient;
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				StringBuffer sb = new StringBuffer();
				
				while ( position < cookies.size())
				{
					Cookie cookie = cookies.get(position);
					String cookieName = cookie.getName();
					String cookieValue = cookie.getValue();
					
					// Each matching cookie sends message 0, so two "key" cookies send it twice,
					// and the last value wins in userId.
					if ("key".equals(cookieName))
					{
						fragment.userId = cookieValue;
						Logger.info(USProblemFragment.class.getSimpleName(), "cookieKey received");
						fragment.handler.sendEmptyMessage(0);
						found = true;
					}
					position++;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs even after an exception, releasing the client's connections before the result
			// is signalled.
			httpclient.getConnectionManager().shutdown();
		}
		if (!found) {
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
