/*
 * Network and SIM queries through system services: whether an active network is usable, the SIM
 * subscriber id, and a Wi-Fi or mobile classification that also updates SoftApplication's shared
 * flag.
 */
package com.talsavik.slogisticssq.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.sina.com.weibo.sdk.android.net.NetStateManager;

public final class NetUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
	}
	
	/**
	 * 获取sim卡的imsi号
	 */
	public static String getSimSubscriberId(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId needs the phone-state permission and can return null, for instance when
		// no SIM is present.
		return telManager.getSubscriberId();
	}

	/**
	 * Each constant carries the display label returned by getText.
	 */
	public enum ProviderName {		

		chinaMobile("中国移动"),
		
		chinaUnicom("中国联\ufffd?"),
		
		chinaTelecom("中国电信"),
		
		chinaNetcom("中国网\ufffd?"),
		
		other("未知");
		
		private String text;
		
		ProviderName(String text){
			this.text = text;
		}
		
		public final String getText() {
			return this.text;
		}
	}

	/**
	 * Every type other than Wi-Fi, and no active network, counts as Mobile. The result is also written to
	 * SoftApplication's isMoile flag.
	 */
	public static NetStateManager.NetState getNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		NetStateManager.NetState state;
		// Other code reading SoftApplication.isMoile sees the result of the most recent call.
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			SoftApplication.getInstance().isMoile = false;
			state = NetStateManager.NetState.WIFI;
		} else {
			SoftApplication.getInstance().isMoile = true;
			state = NetStateManager.NetState.Mobile;
		}
		return state;
	}
}
