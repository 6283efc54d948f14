/*
 * Turns a reply into a TerminalResponse, reading code and msg and binding the "select_box_list"
 * array to TerminalResponse.Terminal objects; any exception prints its trace and yields null.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

/**
 * @Title: TerminalParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class TerminalParser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseTerminal(data);
	}

	/**
	 *  搜索筛选之服务网点
	 * @param data
	 */
	private static TerminalResponse parseTerminal(String data) {
		TerminalResponse response = null;
		try {
			response = new TerminalResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.msg = json.getString("msg");
			// The wire key select_box_list fills the field terminals; a missing key leaves it null
			// rather than an empty list.
			response.terminals = JSON.parseArray(json.getString("select_box_list"),TerminalResponse.Terminal.class);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
