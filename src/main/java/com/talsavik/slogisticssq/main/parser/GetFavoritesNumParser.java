/*
 * Reads a favorites-count reply into GetFavoritesNumResponse, taking a numeric code and the
 * success, error and favorites_num fields as strings. parse only hands the text to
 * parseFavoritesNum.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.GetFavoritesNumResponse;

public final class GetFavoritesNumParser extends BaseParser {

	@Override
	public BaseResponse parse(String Content)
	{
		return parseFavoritesNum(Content);
	}
	
	private static GetFavoritesNumResponse parseFavoritesNum(String Content)
	{
		GetFavoritesNumResponse response = null;
		// Every exception is caught here. A failure returns null.
		try 
		{
			response = new GetFavoritesNumResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 when "code" is absent.
			response.code = jsonObject.getIntValue("code");
			response.success = jsonObject.getString("success");
			response.error = jsonObject.getString("error");
			// favorites_num is kept as text and is not turned into a number here.
			response.favorites_num = jsonObject.getString("favorites_num");

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
