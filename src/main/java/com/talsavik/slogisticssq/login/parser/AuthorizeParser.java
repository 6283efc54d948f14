/*
 * Turns an authorization JSON reply into an AuthorizeResponse. The code and msg go directly on the
 * response, and six flat top-level fields are copied into a nested Authorizeinfo attached as
 * response.info.
 */
package com.talsavik.slogisticssq.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.login.bean.AuthorizeResponse;
import com.talsavik.slogisticssq.login.bean.Authorizeinfo;

public final class AuthorizeParser
        extends BaseParser {

	@Override
	public final BaseResponse parse(String data) {
		return parseAuthorize(data);
	}

	/**
	 * 解析授权
	 */
	private static AuthorizeResponse parseAuthorize(String data) {
		// On a JSONException the caller receives null.
		AuthorizeResponse response = null;
		try {
			response = new AuthorizeResponse();
			JSONObject json = JSONObject.parseObject(data);
			// getIntValue yields 0 when "code" is absent, so a missing code reads the same as code
			// 0.
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			Authorizeinfo info = new Authorizeinfo();
			// Keys are matched exactly and use mixed casing, such as "qqAccessToken",
			// "sinaaccesstoken" and "passWord"; any key that is absent leaves its field null.
			info.userCode = json.getString("userCode");
			info.qqAccessToken = json.getString("qqAccessToken");
			info.qqId = json.getString("qqId");
			info.sinaAccessToken = json.getString("sinaaccesstoken");
			info.password = json.getString("passWord");
			info.sinaid = json.getString("sinaid");
			response.info = info;
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
			return response;
		}
		return response;
	}
}
