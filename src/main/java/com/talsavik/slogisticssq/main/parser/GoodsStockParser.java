/*
 * Reads a goods stock reply into GoodsStockResponse, taking a numeric code and the success, error
 * and goods_storage fields as strings. parse only hands the text to parseGoodsStock.
 */
package com.talsavik.slogisticssq.main.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.GoodsStockResponse;

public final class GoodsStockParser extends BaseParser {

	@Override
	public BaseResponse parse(String Content)
	{
		return parseGoodsStock(Content);
	}
	
	private static GoodsStockResponse parseGoodsStock(String Content)
	{
		GoodsStockResponse response = null;
		// Every exception is caught, and a failure returns null.
		try 
		{
			response = new GoodsStockResponse();
			JSONObject jsonObject = JSONObject.parseObject(Content);
			// getIntValue gives 0 when "code" is absent.
			response.code = jsonObject.getIntValue("code");
			response.success = jsonObject.getString("success");
			response.error = jsonObject.getString("error");
			// goods_storage is kept as text and is not turned into a number here.
			response.goods_storage = jsonObject.getString("goods_storage");

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
