/*
 * Reads a nearby-community reply into NearByCommunityResponse: code, msg and a list of
 * CommunityItemResponse items bound from the "communityList" array. When fastjson throws a
 * JSONException, parseNearByCommunities returns null in place of a response.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;
import com.talsavik.slogisticssq.main.bean.NearByCommunityResponse;

public final class NearByCommunityParser extends BaseParser {

	@Override
	public BaseResponse parse(String Content)
	{
		return parseNearByCommunities(Content);
	}
	
	private static NearByCommunityResponse parseNearByCommunities(String Content)
	{
		NearByCommunityResponse response = null;
		try 
		{
			response = new NearByCommunityResponse();
			JSONObject object = JSONObject.parseObject(Content);
			// The array is read as text first so that JSON.parseArray can bind each element to
			// CommunityItemResponse.
			String value = object.getString("communityList");
			// getIntValue gives 0 for a missing "code".
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");

			response.communityList = JSON.parseArray(value, CommunityItemResponse.class);

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
