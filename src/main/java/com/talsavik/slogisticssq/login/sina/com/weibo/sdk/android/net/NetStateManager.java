/*
 * Declares only the two network kinds, Wi-Fi and mobile, as an enum.
 */
package com.talsavik.slogisticssq.login.sina.com.weibo.sdk.android.net;

/**
 * 当前网络的类型
 */
public class NetStateManager {
	public enum NetState {
		WIFI, Mobile
	}
}
