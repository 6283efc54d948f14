package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * @Title: MessageHintParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class MessageHintParser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseMessageHint(data);
	}

	/**
	 * 消息提示
	 * @param data
	 */
	private static MessageHintResponse parseMessageHint(String data) {
		MessageHintResponse response = null;
		try {
			// Only code, success and error are read; on unparsable input no response is returned.
			response = new MessageHintResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.success = json.getString("success");
			response.error = json.getString("error");
		} catch (Exception e) {
			response = null;
		}
		return response;
	}
}
