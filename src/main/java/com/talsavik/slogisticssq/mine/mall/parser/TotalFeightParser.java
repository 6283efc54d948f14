/*
 * Reads a reply into a TotalFeightResponse, copying the three status fields and "total", and
 * prints the trace then returns null on any exception.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.TotalFeightResponse;

/**
 * @Title: TotalFeightParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class TotalFeightParser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseTotalFeight(data);
	}

	/**
	 * 运费总计
	 * @param data
	 */
	private static TotalFeightResponse parseTotalFeight(String data) {
		TotalFeightResponse response = null;
		try {
			response = new TotalFeightResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.success = json.getString("success");
			response.error = json.getString("error");
			// total stays the string from the reply with no numeric conversion, so a malformed
			// amount does not make parsing fail.
			response.total = json.getString("total");
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
