/*
 * Builds a ConfirmOrderResponse from an order confirmation reply in two passes: buy_info is first
 * bound to ConfirmOrderResponse.BuyInfo, then the same text is parsed again to bind its nested
 * store_cart_list to StoreBuy objects.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;

/**
 * @Title: ConfirmOrderParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class ConfirmOrderParser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseConfirmOrder(data);
	}

	/**
	 * 确认订单
	 *
	 * @param data
	 */
	private static ConfirmOrderResponse parseConfirmOrder(String data) {
		ConfirmOrderResponse response = null;
		try {
			response = new ConfirmOrderResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.success = json.getString("success");
			response.error = json.getString("error");
			String json_buyinfo = json.getString("buy_info");
			response.buy_info = JSON.parseObject(json_buyinfo, ConfirmOrderResponse.BuyInfo.class);
			// The second parse reads buy_info as a generic object to reach store_cart_list; a
			// missing buy_info makes these steps throw, and the empty catch returns the response
			// with only the fields set so far.
			JSONObject json_buyinfos = JSONObject.parseObject(json_buyinfo);
			String json_store = json_buyinfos.getString("store_cart_list");
			response.buy_info.store_cart_list = JSONObject.parseArray(json_store, ConfirmOrderResponse.StoreBuy.class);
		} catch (Exception e) {
		}
		return response;
	}
}
