/*
 * Parses a profile JSON reply into a ProfileResponse whose UserInfo is bound by fastjson from the
 * whole payload. It then replaces user_id with the current session's value and caches the raw JSON
 * in preferences under "profile_json". It requires SoftApplication to already hold a UserInfo,
 * because user_id is copied from there.
 */
package com.talsavik.slogisticssq.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 解析用户信息
 *
 */
public final class ProfileParser
extends BaseParser{
	@Override
	public final BaseResponse parse(String data) {
		return parseProfile(data);
	}

	public static ProfileResponse parseProfile(String data){
		ProfileResponse response=null;
		try {
			response=new ProfileResponse();
			JSONObject json=JSONObject.parseObject(data);

			response.code = json.getIntValue("code");	
			response.msg = json.getString("msg");
			Logger.debug("ProfileParser", "-------------------------->"+data);
			UserInfo info = new UserInfo();
			// Bean binding maps top-level keys onto UserInfo fields and replaces the instance
			// created on the line above.
			info = JSONObject.parseObject(data,UserInfo.class);
			// user_id always comes from the logged-in session, whatever the payload contains.
			info.user_id = SoftApplication.softApplication.getUserInfo().user_id;
			response.userinfo = info;

			/*******************保存用户信息json********************/
			PreferenceHelper.init();
			// The raw string is stored only after binding succeeds; on a JSONException nothing is
			// cached and null is returned.
			PreferenceHelper.put("profile_json", data);
			Logger.debug("ProfileParser", response.userinfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
			return response;
		}
		return response;
	}
}
