/*
 * Turns a JSON reply into an AddressIdResponse: parse hands the text to a static helper that reads
 * the code, success, error and address_id keys, and the result is returned as the BaseResponse, or
 * null when the text cannot be read as a JSON object.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AddressIdResponse;

/**
 * @Title: AddressIdParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class AddressIdParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseAddressId(data);
    }

    /**
     * 收货地址id
     *
     * @param data
     */
    private static AddressIdResponse parseAddressId(String data) {
        AddressIdResponse response = null;
        try {
            // Created before parsing; discarded if an exception occurs, so null is returned.
            response = new AddressIdResponse();
            JSONObject json = JSONObject.parseObject(data);
            // getIntValue yields 0 when "code" is absent, while the string keys below are left
            // null.
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            response.address_id = json.getString("address_id");
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
