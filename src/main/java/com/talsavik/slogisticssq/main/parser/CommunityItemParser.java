/*
 * Turns one JSON object into a CommunityItemResponse, copying the status code and message together
 * with the city, district and community fields. parse hands the text to parseItem, which returns
 * null in place of a response when fastjson throws a JSONException.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;

public final class CommunityItemParser extends BaseParser 
{
	@Override
	public BaseResponse parse(String content) 
	{
		return parseItem(content);
	}
	
	private static CommunityItemResponse parseItem(String Content)
	{
		CommunityItemResponse response = null;
		try 
		{
			response = new CommunityItemResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 when "code" is absent, while each getString field below stays
			// null for a missing key.
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			response.cityCode = jsonObject.getString("cityCode");
			response.cityName = jsonObject.getString("cityName");
			response.districtCode = jsonObject.getString("districtCode");
			response.districtName = jsonObject.getString("districtName");
			response.id = jsonObject.getString("id");
			response.comtyName = jsonObject.getString("comtyName");

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
