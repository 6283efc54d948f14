/*
 * Reads a default address reply into a DefaultAddressResponse: the status fields are copied first,
 * and the "address_info" object is bound to an AddressItem and stored as addr_info only when its
 * text passes TextUtil.isNotBlank. Unparsable input makes the helper return null.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.mall.bean.DefaultAddressResponse;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * @Title: DefaultAddressParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class DefaultAddressParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseDefaultAddress(data);
    }

    /**
     * 收货地址
     *
     * @param data
     */
    private static DefaultAddressResponse parseDefaultAddress(String data) {
        DefaultAddressResponse response = null;
        try {
            response = new DefaultAddressResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            String addr = json.getString("address_info");
            // Checking the raw text first means a reply without an address leaves addr_info as the
            // new response holds it instead of handing an empty value to the binder; the wire key
            // address_info is stored in the field addr_info.
            if (TextUtil.isNotBlank(addr)) {
                AddressItem address_info = JSON.parseObject(addr, AddressItem.class);
                response.addr_info = address_info;
            }
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
