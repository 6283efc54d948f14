/*
 * Holds process-wide state for the app: the AppInfo built from config and device data, the
 * logged-in user with its md5 password and login flag, message counters and the chosen community
 * id. onCreate must run first, because it sets the static instance that PreferenceHelper and other
 * callers read. Login state lives in memory, while the user id, password and logout flag are also
 * written to preferences for the next start. requestNetWork signs POST requests that are not
 * signed yet and hands them to an HttpRequestTask.
 */
package com.talsavik.slogisticssq.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.talsavik.slogisticssq.framework.config.AppConfigLoader;
import com.talsavik.slogisticssq.framework.config.AppInfo;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerInterfaceDefinition;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.receiver.NetReceiver;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.NetUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用全局对象：配置、登录用户和登录状态、消息计数、当前社区，以及统一的网络请求入口
 */
public class SoftApplication extends Application {

	/**
	 * Set in onCreate and null before the Application is created, so static callers must not run
	 * earlier.
	 */
	public static SoftApplication softApplication;
	/** 没有销毁的 Activity */
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();
	/** 地址有增删改，地址列表需要刷新 */
	public static boolean sAddressUpdate = false;

	/** 当前是否在用移动网络 */
	public boolean isMoile;
	/** 当前选择的社区 id */
	public String comtyId;
	public int expressCount;
	public int msgCount;
	public int AllunsolvedCount;

	private AppInfo appInfo;
	private UserInfo userInfo;
	private boolean isLogin;
	private String passwordWithMd5;

	public static SoftApplication getInstance() {
		return softApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else because PreferenceHelper.getString below reaches
		// preferences through this static field.
		softApplication = this;
		appInfo = AppConfigLoader.load(this);
		try {
			// If the package is not found, the version fields keep the values loaded from config
			// and the error is only printed.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appInfo.appVersionCode = packageInfo.versionCode;
			appInfo.appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appInfo.osVersion = Build.VERSION.RELEASE;
		try {
			// getDeviceId and the imsi read share one try block, so if getDeviceId throws, imsi is
			// not read either.
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			appInfo.imei = tm.getDeviceId();
			appInfo.imsi = NetUtil.getSimSubscriberId(this);
		} catch (SecurityException e) {
			// 没有读取手机状态的权限时不带设备号
			e.printStackTrace();
		}
		Logger.setLevel(appInfo.LogLevel);
		// 收件人地址 ReceiverInfo 的字段是私有的，也没有 setter：fastjson 按字段填写
		JSON.DEFAULT_PARSER_FEATURE |= Feature.SupportNonPublicField.getMask();
		// An empty string means no community has been chosen yet;
		// PreferenceHelper.needsCityLocation tests the same key.
		comtyId = PreferenceHelper.getString("community_id", "");
		JPushInterface.init(this);
		// 网络变化的广播只能在运行时注册
		registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public String getAppVersionName() {
		return appInfo.appVersionName;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 保存用户，并记住用户 id（启动时自动登录用）
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		// A null user or user id leaves the stored user name unchanged, so an earlier id stays
		// available for auto login.
		if (userInfo != null && userInfo.user_id != null) {
			PreferenceHelper.putString("user_name", userInfo.user_id);
		}
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLoginStatus(boolean isLogin) {
		this.isLogin = isLogin;
		// Only a true value clears is_logout; passing false leaves it as it is, and logout is the
		// only method here that sets it to true.
		if (isLogin) {
			PreferenceHelper.putBoolean("is_logout", false);
		}
	}

	public String getPasswordWithMd5() {
		return passwordWithMd5;
	}

	/**
	 * 保存 md5 后的登录密码，并记住它（启动时自动登录用）
	 */
	public void setPasswordWithMd5(String passwordWithMd5) {
		this.passwordWithMd5 = passwordWithMd5;
		PreferenceHelper.putString("user_password", passwordWithMd5);
	}

	/**
	 * 退出登录：清除用户、登录状态和密码，下次启动不再自动登录
	 */
	public void logout() {
		userInfo = null;
		isLogin = false;
		passwordWithMd5 = null;
		// The stored password is set to an empty string rather than removed, so later reads get an
		// empty value, not the default.
		PreferenceHelper.putString("user_password", "");
		PreferenceHelper.putBoolean("is_logout", true);
		setAlias_Default();
	}

	/** 推送别名设为用户 id，接收该用户的消息 */
	public void setAlias_Customer() {
		// With no user the alias is empty, which has the same effect as setAlias_Default.
		JPushInterface.setAlias(this, userInfo == null ? "" : userInfo.user_id);
	}

	/** 清除推送别名，不再接收用户的消息 */
	public void setAlias_Default() {
		JPushInterface.setAlias(this, "");
	}

	/**
	 * 保存定位的经纬度
	 */
	public void setLonAndLatToSharedPref(String lon, String lat) {
		PreferenceHelper.putString(PreferenceHelper.KEY_LONGITUDE, lon);
		PreferenceHelper.putString(PreferenceHelper.KEY_LATITUDE, lat);
	}

	/**
	 * 表单参数 auth 的值：配置里的客户端标识。业务参数另在 info 里发送，json 可以为 null。
	 */
	public String getAuthJsonObject(String json) {
		// Every value is read from appInfo as filled in onCreate, so this must only be called
		// after onCreate has run.
		JSONObject auth = new JSONObject();
		auth.put("os", appInfo.os);
		auth.put("crc", appInfo.crc);
		auth.put("appKey", appInfo.appKey);
		auth.put("api_user", appInfo.api_user);
		auth.put("api_pwd", appInfo.api_pwd);
		auth.put("sourceId", appInfo.sourceId);
		auth.put("ver", appInfo.ver);
		auth.put("uid", appInfo.uid);
		auth.put("imei", appInfo.imei);
		auth.put("imsi", appInfo.imsi);
		return auth.toJSONString();
	}

	/**
	 * 在后台执行请求，结果在 UI 线程交给 callback。直接调用本方法、还没签名的 POST 请求（info 里没有
	 * Signature）先像 getNetWorkDate 那样设好地址并签名。
	 */
	public void requestNetWork(RequestInfo requestInfo, HttpRequestTask.ResponseCallback callback) {
		ServerInterfaceDefinition server = requestInfo.getServerInterface();
		if (ServerInterfaceDefinition.RequestMethod.POST.equals(server.getRequestMethod())) {
			// The info parameter is JSON text; if parsing yields null, a fresh object is used so
			// the signature fields are still added.
			JSONObject info = JSONObject.parseObject(requestInfo.getParams().get("info"));
			if (info == null) {
				info = new JSONObject();
			}
			// Signing happens once per RequestInfo: the signed info is written back into params,
			// so a repeated call with the same request keeps its first URL and signature.
			if (!info.containsKey("Signature")) {
				// The timestamp has 14 digits in year, month, day, hour, minute, second order in
				// the device time zone; the nonce lies in 0 to 999998.
				String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				int nonce = new SecureRandom().nextInt(999999);
				String query = "?Nonce=" + nonce + "&SecretId=" + appInfo.secretId;
				// The signed text joins GET, the server address, the operation path and the query
				// in the order Nonce, SecretId, Timestamp; for nonce 42 the query reads
				// ?Nonce=42&SecretId=<secretId>&Timestamp=<timestamp>.
				String signature = BaseFragment.hmacSign("GET" + appInfo.serverAddress + server.getOpt() + query
						+ "&Timestamp=" + timestamp, appInfo.secretKey);
				// The request URL differs from the signed text only by the Signature parameter,
				// which is inserted between SecretId and Timestamp.
				server.setUrl(appInfo.serverAddress + server.getOpt() + query + "&Signature=" + signature
						+ "&Timestamp=" + timestamp);
				// The same four values are copied into info, and the info entry in params is
				// replaced with the new JSON text.
				info.put("Nonce", nonce);
				info.put("SecretId", appInfo.secretId);
				info.put("Signature", signature);
				info.put("Timestamp", timestamp);
				requestInfo.getParams().put("info", info.toJSONString());
			}
		}
		HttpRequestTask task = new HttpRequestTask();
		task.setCallback(callback);
		task.execute(requestInfo);
	}
}
