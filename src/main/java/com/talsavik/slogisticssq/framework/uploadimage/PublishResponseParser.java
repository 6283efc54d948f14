/*
 * Turns the upload reply into a PublishResponse holding only code and msg.
 */
package com.talsavik.slogisticssq.framework.uploadimage;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;

/**
 * 上传图片的返回消息的转换
 *   
 */
public final class PublishResponseParser extends BaseParser {
	@Override
	public final BaseResponse parse(String jsonString) {
		return parsePublishResponse(jsonString);
	}

	public static PublishResponse parsePublishResponse(String jsonString) {
		PublishResponse data = new PublishResponse();
		JSONObject obj = JSONObject.parseObject(jsonString);

		// A missing code reads as 0, which ImageUploadHelper treats as success. Malformed JSON is
		// not caught here.
		data.code = obj.getIntValue("code");
		data.msg = obj.getString("msg");

		return data;
	}
}
