/*
 * Reads a shopping-cart count reply into GetShopCartNumResponse, taking a numeric code and the
 * success, error and cart_num fields as strings. parse only hands the text to parseCartNum.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.GetShopCartNumResponse;

public final class GetShopCartNumParser extends BaseParser 
{
	@Override
	public BaseResponse parse(String Content)
	{
		return parseCartNum(Content);
	}
	
	private static GetShopCartNumResponse parseCartNum(String Content)
	{
		GetShopCartNumResponse response = null;
		// Every exception is caught. A failure returns null.
		try 
		{
			response = new GetShopCartNumResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 when "code" is absent.
			response.code = jsonObject.getIntValue("code");
			response.success = jsonObject.getString("success");
			response.error = jsonObject.getString("error");
			// cart_num is kept as text and is not turned into a number here.
			response.cart_num = jsonObject.getString("cart_num");

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
