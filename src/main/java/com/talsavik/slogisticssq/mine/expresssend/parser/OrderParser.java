/*
 * Converts a JSON reply into an OrderResponse with a status code, a message and a list of
 * OrderInfo entries. The BaseParser parse override delegates to parseOrder.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderResponse;

public final class OrderParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseOrder(response);
    }

    private static OrderResponse parseOrder(String jsonString)
    {
        OrderResponse response = null;

        try
        {
            // The method returns null when parsing fails.
            response = new OrderResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            // getIntValue yields 0 when "code" is absent, so a reply without a code looks the same
            // as one whose code is 0.
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // The "orderList" value is turned back into a string and parsed again into OrderInfo
            // items.
            response.orderList = JSON.parseArray(jsonObject.getString("orderList"), OrderInfo.class);
        }
        catch (Exception e)
        {
            // The stack trace is printed before null is returned, so a failure leaves a trace in
            // the log while callers see only null.
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
