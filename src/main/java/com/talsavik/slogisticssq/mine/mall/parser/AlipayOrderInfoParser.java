/*
 * Reads a reply carrying payment order details into an AlipayOrderInfoResponse: besides code,
 * success and error it copies body, out_trade_no, subject, total_fee and notify_url as plain
 * strings, and any exception during parsing makes the caller get null.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;

/**
 * @Title: AlipayOrderInfoParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class AlipayOrderInfoParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseAlipayOrderInfo(data);
    }

    /**
     * 支付宝支付获得订单信息
     *
     * @param data
     */
    private static AlipayOrderInfoResponse parseAlipayOrderInfo(String data) {
        AlipayOrderInfoResponse response = null;
        try {
            response = new AlipayOrderInfoResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // Each of these five values is kept as the raw string from the reply; total_fee is not
            // converted to a number here, and a missing key leaves its field null.
            response.body = json.getString("body");
            response.out_trade_no = json.getString("out_trade_no");
            response.subject = json.getString("subject");
            response.total_fee = json.getString("total_fee");
            response.notify_url = json.getString("notify_url");
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
