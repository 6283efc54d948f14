/*
 * Holds app settings as public fields; AppConfigLoader fills the config entries from JSON, while
 * imei, imsi, appVersionCode, appVersionName and osVersion are not set by that loader.
 */
package com.talsavik.slogisticssq.framework.config;

/**
 * App配置项
 */
public class AppInfo {
	public String os;
	public String crc;
	public String appKey;
	public String api_pwd; // 该帐号对应的登陆密码
	public String api_user; // 该帐号对应的登陆账号
	public String LogLevel;

	public String wapAddress;
	public String serverAddress;
	public String secretId;
	public String secretKey;
	public String can_alipay;

	public String sourceId;
	public String imei;
	public String imsi;
	public String uid;
	public String ver;
	public int appVersionCode;
	public String appVersionName;
	public String osVersion;
}
