/*
 * Reads a hot-city reply into HotCityResponse: code, msg and a list of HotCityBean taken from the
 * "city" array. When fastjson throws a JSONException, parseHotCities returns null in place of a
 * response.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.HotCityBean;
import com.talsavik.slogisticssq.main.bean.HotCityResponse;

public final class HotCityParser extends BaseParser {

	@Override
	public BaseResponse parse(String content) 
	{
		return parseHotCities(content);
	}
	
	private static HotCityResponse parseHotCities(String Content)
	{
		HotCityResponse response = null;
		try 
		{
			response = new HotCityResponse();
			JSONObject object = JSONObject.parseObject(Content);
			// The city array is read back as text so that JSON.parseArray can bind each element to
			// a HotCityBean.
			String value = object.getString("city");
			
			// getIntValue gives 0 for a missing "code".
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");
			response.hotCitys = JSON.parseArray(value, HotCityBean.class);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
