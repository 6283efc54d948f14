/*
 * Extracts code, msg and the agreement text from a user-agreement JSON reply into a
 * UserAgreeMentResponse.
 */
package com.talsavik.slogisticssq.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.login.bean.UserAgreeMentResponse;

public final class UserAgreementParser
        extends BaseParser {
	@Override
	public final BaseResponse parse(String data) {
		return parseUserAgreement(data);
	}

	/**
	 * 解析用户协议
	 */
	private static UserAgreeMentResponse parseUserAgreement(String data) {
		// On a JSONException null is returned.
		UserAgreeMentResponse response = null;
		try {
			response = new UserAgreeMentResponse();
			JSONObject json = JSONObject.parseObject(data);
			// A missing code reads as 0.
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The agreement is kept as the raw string from the reply, and it is null when the key
			// is absent.
			response.agreement = json.getString("agreement");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
			return response;
		}
		return response;
	}
}
