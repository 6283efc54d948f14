/*
 * Wraps the app's private SharedPreferences file in static getters and setters, and each write is
 * committed synchronously. All access goes through SoftApplication.softApplication, so nothing
 * here works before the Application's onCreate has set it. The singleton instance holds no data:
 * getInstance and its aliases only create it. Besides plain keys, the class keeps the located
 * coordinates, a first-launch flag and a static toggle that lets save(value) store latitude and
 * longitude in alternating calls.
 */
package com.talsavik.slogisticssq.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsavik.slogisticssq.application.SoftApplication;

/**
 * 应用的 SharedPreferences。方法都是静态的，也可以通过 getInstance() 调用。
 */
public final class PreferenceHelper {

	private static final String PREF_NAME = "slogisticssq";
	/** 定位得到的经纬度，ExpresssendTakeFragment 读，ExpressLocationCallback 和 CityLocationCallback 写 */
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_FIRST_LAUNCH = "first_launch";

	private static PreferenceHelper instance;
	/** save(value) 成对保存坐标：先纬度，后经度 */
	private static boolean longitudeNext = false;

	private PreferenceHelper() {
	}

	public static synchronized PreferenceHelper getInstance() {
		if (instance == null) {
			instance = new PreferenceHelper();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	public static void open() {
		getInstance();
	}

	public static PreferenceHelper get() {
		return getInstance();
	}

	private static SharedPreferences prefs() {
		// Looked up on each call; it fails with NullPointerException if the Application has not
		// been created yet.
		return SoftApplication.softApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit blocks the calling thread until the value is stored.
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * 键下保存的不是布尔值时返回 defValue：代码里隐去的键都是 ""，MessageParser 在 "" 下保存的是消息列表
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		try {
			return prefs().getBoolean(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void put(String key, String value) {
		putString(key, value);
	}

	public static void save(String key, String value) {
		putString(key, value);
	}

	public void set(String key, String value) {
		putString(key, value);
	}

	/**
	 * 保存定位坐标，成对调用：第一次为纬度，第二次为经度
	 */
	public static void save(String value) {
		// Example: save("30.5") then save("114.3") stores latitude 30.5 and longitude 114.3; an
		// odd number of calls shifts every later pair.
		putString(longitudeNext ? KEY_LONGITUDE : KEY_LATITUDE, value);
		longitudeNext = !longitudeNext;
	}

	/** 没有保存时返回 "" */
	public static String getLatitude() {
		return getString(KEY_LATITUDE, "");
	}

	public static String getLongitude() {
		return getString(KEY_LONGITUDE, "");
	}

	public static void clearLocationInfo() {
		prefs().edit().remove(KEY_LATITUDE).remove(KEY_LONGITUDE).commit();
		// Resetting the toggle makes the next save(value) start with latitude again.
		longitudeNext = false;
	}

	/**
	 * 还没有选过社区时，启动后先进入城市定位页
	 */
	public static boolean needsCityLocation() {
		// Only an empty or missing community id counts; any stored id, even whitespace, skips city
		// location.
		return "".equals(getString("community_id", ""));
	}

	/**
	 * 第一次调用返回 true，之后都返回 false
	 */
	public static boolean isFirstLaunch() {
		// A missing key counts as a first launch; this call uses the flag up, so only one caller
		// ever sees true.
		boolean first = getBoolean(KEY_FIRST_LAUNCH, true);
		if (first) {
			putBoolean(KEY_FIRST_LAUNCH, false);
		}
		return first;
	}
}
