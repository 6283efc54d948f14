/*
 * Reads a payment preparation reply into a WeixinPayStep1Response, copying the status fields plus
 * prepayid, sign, noncestr and timestamp, and returns null after printing the trace if parsing
 * throws.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;

/**
 * @Title: WeixinPayStep1Parser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class WeixinPayStep1Parser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseWeixinPayStep1(data);
	}
    /**
	 * 微信支付第一步
	 * @param data
	 */
	private static WeixinPayStep1Response parseWeixinPayStep1(String data) {
		WeixinPayStep1Response response = null;
		try {
			response = new WeixinPayStep1Response();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.success = json.getString("success");
			response.error = json.getString("error");
			// The wire key prepayid lands in the field prepay_id, unlike the other keys, which
			// match their field names; timestamp is kept as a string.
			response.prepay_id = json.getString("prepayid");
			response.sign = json.getString("sign");
			response.noncestr = json.getString("noncestr");
			response.timestamp = json.getString("timestamp");
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
