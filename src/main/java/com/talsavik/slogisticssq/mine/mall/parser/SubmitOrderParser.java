/*
 * Reads the reply to an order submission into a SubmitOrderResponse, copying code, success, error
 * and order_ids, and returns null when the text cannot be parsed.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.SubmitOrderResponse;

/**
 * @Title: SubmitOrderParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class SubmitOrderParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseSubmitOrder(data);
    }

    /**
     * 确认订单之提交订单
     *
     * @param data
     */
    private static SubmitOrderResponse parseSubmitOrder(String data) {
        SubmitOrderResponse response = null;
        try {
            response = new SubmitOrderResponse();
            JSONObject json = JSONObject.parseObject(data);
            // getIntValue gives 0 when "code" is missing, so such a reply reads as code 0.
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // order_ids is kept as one raw string exactly as sent; it is not split into separate
            // ids here.
            response.order_ids = json.getString("order_ids");
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
