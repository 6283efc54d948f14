/*
 * Reads the bundled asset AppConfig.json into memory, parses it as JSON and copies its string
 * entries into a new AppInfo, which is kept in a static field and returned. Every listed key is
 * read with getString, so a missing asset, malformed JSON or any absent key ends in the catch
 * block, which prints the stack trace and returns null.
 */
package com.talsavik.slogisticssq.framework.config;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * == 加载器==
 */
public final class AppConfigLoader {
	/**
	 * Assigned before parsing starts, so it refers to the most recently built instance even when
	 * that load later fails.
	 */
	private static AppInfo appInfo;

	/**
	 * 装载对象
	 */
	public static AppInfo load(Context context) {
		AssetManager am = context.getAssets();
		try {
			InputStream inputStream = am.open("AppConfig.json");
			appInfo = new AppInfo();
			// ByteArrayOutputStream缓存输出流，缓存的大小可以根据需要增长
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int ch;
			// Copies one byte per read call until read returns -1 at end of stream.
			while ((ch = inputStream.read()) != -1) {
				byteArrayOutputStream.write(ch);
			}
			// Decodes the collected bytes with the platform default charset.
			String result = byteArrayOutputStream.toString();
			JSONObject jsonObject = new JSONObject(result);
			// getString throws JSONException when the key is absent, so every key below must exist
			// in the file.
			appInfo.serverAddress = jsonObject.getString("server_address");
			appInfo.os = jsonObject.getString("os");
			appInfo.crc = jsonObject.getString("crc");
			appInfo.appKey = jsonObject.getString("app_key");
			appInfo.sourceId = jsonObject.getString("source_id");
			appInfo.ver = jsonObject.getString("ver");
			appInfo.uid = jsonObject.getString("uid");
			appInfo.api_user = jsonObject.getString("api_user");
			appInfo.api_pwd = jsonObject.getString("api_pwd");
			appInfo.LogLevel = jsonObject.getString("LogLevel");

			appInfo.wapAddress = jsonObject.getString("wap_address");
			appInfo.secretId = jsonObject.getString("net_secretId");
			appInfo.secretKey = jsonObject.getString("net_secretKey");
			appInfo.can_alipay = jsonObject.getString("can_alipay");

			byteArrayOutputStream.close();
			inputStream.close();
			return appInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
