package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;

/**
 * @Title: AreaParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class AreaParser extends BaseParser {

	@Override
	public BaseResponse parse(String data) {
		return parseArea(data);
	}

	/**
	 * 城市
	 * @param data
	 */
	private static AreaResponse parseArea(String data) {
		AreaResponse response = null;
		try {
			response = new AreaResponse();
			JSONObject json = JSONObject.parseObject(data);
			response.code = json.getIntValue("code");
			response.success = json.getString("success");
			response.error = json.getString("error");	
			// The wire key is "area_list" but the field is areas; a missing key leaves areas null,
			// and a malformed array throws, in which case no response is returned.
			List<AreaResponse.Area> cityObjs = JSON.parseArray(json.getString("area_list"), AreaResponse.Area.class);
			response.areas = cityObjs;
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
