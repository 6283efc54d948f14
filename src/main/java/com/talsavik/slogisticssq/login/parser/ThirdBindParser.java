/*
 * Reads a third-party binding reply into a ThirdBindResponse, copying code, msg and the "QQtype"
 * and "Sinatype" strings unchanged.
 */
package com.talsavik.slogisticssq.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.login.bean.ThirdBindResponse;

public final class ThirdBindParser
        extends BaseParser {

	@Override
	public final BaseResponse parse(String data) {
		return parseThirdBind(data);
	}

	/**
	 * 解析第三方账号（QQ、新浪）的绑定状态
	 */
	private static ThirdBindResponse parseThirdBind(String data) {
		// On a JSONException null is returned.
		ThirdBindResponse response = null;
		try {
			response = new ThirdBindResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The two status values stay strings and are not interpreted here. An absent key gives
			// null, and a missing code reads as 0.
			response.QQtype = json.getString("QQtype");
			response.Sinatype = json.getString("Sinatype");

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
			return response;
		}
		return response;
	}
}
