package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.mall.bean.AddressListResponse;

/**
 * @Title: AddressListParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class AddressListParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseAddressList(data);
    }

    /**
     * 收货地址
     *
     * @param data
     */
    private static AddressListResponse parseAddressList(String data) {
        AddressListResponse response = null;
        try {
            response = new AddressListResponse();
            // Input that is not a JSON object makes this or the next line throw, and then no
            // response is returned.
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // A missing "address_list" leaves the list null rather than empty, so callers must
            // check for null.
            response.address_list = JSON.parseArray(json.getString("address_list"), AddressItem.class);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
