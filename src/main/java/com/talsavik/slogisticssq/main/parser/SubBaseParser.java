/*
 * Reads only the common code and msg fields of a reply into a SubBaseResponse. When fastjson
 * throws a JSONException, parseSubBase returns null in place of a response.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;

public final class SubBaseParser extends BaseParser
{
	@Override
	public BaseResponse parse(String Content)
	{
		return parseSubBase(Content);
	}
	
	private static SubBaseResponse parseSubBase(String Content)
	{
		SubBaseResponse response = null;
		try 
		{
			response = new SubBaseResponse();
			JSONObject object = JSONObject.parseObject(Content);

			// getIntValue gives 0 for a missing "code", while msg stays null.
			response.code = object.getIntValue("code");
			response.msg = object.getString("msg");

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
