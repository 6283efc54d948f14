/*
 * Turns a province list response into a ProResponse with fastjson, reading code, msg and the
 * province array; parse only delegates.
 */
package com.talsavik.slogisticssq.framework.area;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;

public final class ProParser extends BaseParser {

	@Override
	public final BaseResponse parse(String content) {
		return parseProvinces(content);
	}
	/**
	 * Only JSONException is caught. On one, null is returned. The
	 * provinces are read from the "province" key.
	 */
	private static ProResponse parseProvinces(String json) {
		ProResponse resp = null;
		try {
			resp = new ProResponse();
			JSONObject jsonData = JSONObject.parseObject(json);
			// getIntValue yields 0 when code is absent, which ProCallback treats as success if the
			// list is non-empty.
			resp.code = jsonData.getIntValue("code");
			resp.msg = jsonData.getString("msg");
			resp.proList = JSONObject.parseArray(jsonData.getString("province"), Pro.class);
		} catch (JSONException e) {
			e.printStackTrace();
			resp = null;
		}
		return resp;
	}
}
