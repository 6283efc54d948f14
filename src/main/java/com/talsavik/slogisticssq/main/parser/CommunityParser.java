/*
 * Reads community JSON in two ways. parse goes through parseHeader, which fills only code, msg and
 * comtyVersion. The public static parseDistricts fills comtyVersion, cityName and a District list
 * from the "district" array and leaves code and msg unset. It fails the same way parseHeader does.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.CommunityResponse;
import com.talsavik.slogisticssq.main.bean.District;

public final class CommunityParser extends BaseParser {

	@Override
	public BaseResponse parse(String content) 
	{
		return parseHeader(content);
	}

	private static CommunityResponse parseHeader(String Content)
	{
		CommunityResponse response = null;
		// On a JSONException null is returned.
		try 
		{
			response = new CommunityResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 for a missing "code", while msg and comtyVersion stay null.
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			response.comtyVersion = jsonObject.getString("comtyVersion");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	public static CommunityResponse parseDistricts(String Content)
	{
		CommunityResponse response = null;
		try 
		{
			response = new CommunityResponse();
			JSONObject object = JSONObject.parseObject(Content);
			// The district array is read back as text so that JSON.parseArray can bind each
			// element to a District.
			String value = object.getString("district");
			
			response.comtyVersion = object.getString("comtyVersion");
			response.cityName = object.getString("cityName");
			response.districts = JSON.parseArray(value, District.class);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
