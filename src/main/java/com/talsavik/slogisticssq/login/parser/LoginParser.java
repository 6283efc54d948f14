/*
 * Maps a login JSON reply to a LoginResponse that carries code, msg and a UserInfo whose user_id
 * comes from the top-level "userCode" key.
 */
package com.talsavik.slogisticssq.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.login.bean.LoginResponse;
import com.talsavik.slogisticssq.login.bean.UserInfo;

/**
 * 解析登陆返回的数据
 *
 */
public final class LoginParser
extends BaseParser{
	
	@Override
	public final BaseResponse parse(String data) {
		return parseLogin(data);
	}

	/**
	 * 解析登陆
	 */
	private static LoginResponse parseLogin(String data){
		// On a JSONException null is returned.
		LoginResponse response=null;

		try {
			response=new LoginResponse();
			JSONObject json=JSONObject.parseObject(data);
			// A missing code reads as 0.
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			UserInfo info = new UserInfo();
			// Only userCode is read; no other UserInfo field is set here.
			info.user_id = json.getString("userCode");
			response.userinfo=info;
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
			return response;
		}
		return response;
	}

}
