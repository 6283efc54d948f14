/*
 * Turns a city list response into a CityResponse with fastjson, reading code, msg and the city
 * array; parse only delegates.
 */
package com.talsavik.slogisticssq.framework.area;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;

public final class CityParser extends BaseParser {
	@Override
	public final BaseResponse parse(String json) {
		return parseCities(json);
	}
	
	/**
	 * Only JSONException is caught. On one, null is returned. The
	 * cities are read from the "city" key.
	 */
	private static CityResponse parseCities(String json) {
		CityResponse resp = null;
		try {
			resp = new CityResponse();
			JSONObject jsonData = JSONObject.parseObject(json);
			resp.code = jsonData.getIntValue("code");
			resp.msg = jsonData.getString("msg");
			// The array is fetched as a string and parsed again into City objects whose fields
			// match the JSON keys.
			resp.cityList = JSONObject.parseArray(jsonData.getString("city"), City.class);
		} catch (JSONException e) {
			e.printStackTrace();
			resp = null;
		}
		return resp;
	}
}
