/*
 * Builds an AllOrderResponse from an order list reply: parse delegates to a static helper that
 * copies the status fields and the paging counts, then binds the "order_group_list" array to
 * AllOrderResponse.OrderInfo objects. On any exception the stack trace is printed and null is
 * returned.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

/**
 * @Title: AllOrderParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class AllOrderParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseAllOrder(data);
    }

    /**
     * 我的订单
     *
     * @param data
     */
    private static AllOrderResponse parseAllOrder(String data) {
        AllOrderResponse response = null;
        try {
            response = new AllOrderResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // page_total and total_count are stored as the strings the reply sends, not as
            // numbers, so no conversion error can arise from them here.
            response.page_total = json.getString("page_total");
            response.total_count = json.getString("total_count");
            // Elements bind to AllOrderResponse.OrderInfo; a missing "order_group_list" gives
            // null, and a malformed one throws, so no response is returned.
            List<AllOrderResponse.OrderInfo> orderGroupList = JSON.parseArray(json.getString("order_group_list"), AllOrderResponse.OrderInfo.class);
            response.order_group_list = orderGroupList;
        } catch (Exception e) {
            // The trace is written to standard error before the response is dropped, so a bad
            // reply still leaves a record of what failed.
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
