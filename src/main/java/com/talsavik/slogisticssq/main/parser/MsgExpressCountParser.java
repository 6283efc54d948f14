/*
 * Reads a reply holding an express count and a message count into MsgExpressCountResponse, along
 * with code and msg. When fastjson throws a JSONException, parseCounts returns null in place of a
 * response.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.MsgExpressCountResponse;

public final class MsgExpressCountParser extends BaseParser {
	@Override
	public BaseResponse parse(String content) 
	{
		return parseCounts(content);
	}
	
	private static MsgExpressCountResponse parseCounts(String Content)
	{
		MsgExpressCountResponse response = null;
		try 
		{
			response = new MsgExpressCountResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 for a missing "code".
			response.code = jsonObject.getIntValue("code");
			response.msg = jsonObject.getString("msg");
			// getInteger returns a boxed Integer that is null for a missing key, unlike
			// getIntValue used for code.
			response.expressCount = jsonObject.getInteger("expressCount");
			response.messageCount = jsonObject.getInteger("messageCount");

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
