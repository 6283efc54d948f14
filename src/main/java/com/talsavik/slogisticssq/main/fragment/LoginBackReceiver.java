/*
 * Broadcast receiver that builds a signed applogin URL after a login_back or change_pwd broadcast
 * and loads it into JingxuanFragment's webView. It stores a fresh timestamp and random nonce on
 * the fragment. It then assembles the signing text and the request URL from the same values, signs
 * the text with hmacSign and the app secretKey, and hands the URL to loadWebView.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
	 * 登录或切换账户返回后,在精选界面更改商城页地址的广播
	 * 
	 */
final class LoginBackReceiver extends BroadcastReceiver {

	final JingxuanFragment fragment;

	LoginBackReceiver(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("login_back") || action.equals("change_pwd")) {// 登录或切换账户或修改密码返回后的登录广播
			fragment.cookieValue = intent.getStringExtra("username");
			fragment.currentUrl = intent.getStringExtra("password_md5");
			// The timestamp is 14 digits running from year to second, formatted in the device's
			// default time zone.
			fragment.dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			fragment.timestamp = fragment.dateFormat.format(new Date());
			fragment.random = new SecureRandom();
			// nextInt(999999) yields 0 through 998998 is wrong; it yields 0 through 999998,
			// appended without padding, so a nonce such as 42 has fewer than six digits.
			fragment.nonce = fragment.random.nextInt(999999);
			String userId = SoftApplication.getInstance().getUserInfo().user_id;
			String password = SoftApplication.getInstance().getPasswordWithMd5();
			// The signing text is "GET" followed by the same URL without the Signature parameter,
			// with its parameters in the same order. A change made to one builder but not the
			// other makes the signature cover a different query than the one sent.
			StringBuffer srcStr = new StringBuffer();
			srcStr.append("GET" + fragment.appInfo.wapAddress + "mobile/index.php?act=applogin&username=").append(userId)
					.append("&password=").append(password).append("&client=wap&comtyId=" + fragment.softApp.comtyId)
					.append("&Nonce=" + fragment.nonce).append("&SecretId=" + fragment.appInfo.secretId)
					.append("&Timestamp=" + fragment.timestamp).append("&redirect=" + fragment.wapHome + "wap/");
			// Signature sits between SecretId and Timestamp; all values are appended raw, without
			// URL encoding.
			StringBuilder newLoginUrlStr = new StringBuilder().append(fragment.appInfo.wapAddress + "mobile/index.php?act=applogin&username=" + userId)
					.append("&password=" + password).append("&client=wap&comtyId=" + fragment.softApp.comtyId).append("&Nonce=" + fragment.nonce)
					.append("&SecretId=" + fragment.appInfo.secretId)
					.append("&Signature=" + JingxuanFragment.hmacSign(srcStr.toString(), fragment.appInfo.secretKey)).append("&Timestamp=" + fragment.timestamp)
					.append("&redirect=" + fragment.wapHome + "wap/");
			fragment.loadWebView(fragment.webView, newLoginUrlStr.toString());
		} else if (action.equals("login_back_empty")) {
			
		} 
	}
}
