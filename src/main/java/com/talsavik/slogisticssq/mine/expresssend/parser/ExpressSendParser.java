/*
 * Converts the JSON reply to a send request into an ExpressSendResponse carrying the status code,
 * the message and the "dimCode" string. parse delegates to the static parseExpressSend.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressSendResponse;

public final class ExpressSendParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseExpressSend(response);
    }

    private static ExpressSendResponse parseExpressSend(String jsonString)
    {
        ExpressSendResponse response = null;

        try
        {
            // A throw returns null.
            response = new ExpressSendResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // dimCode is read as a string, so a missing key leaves it null, while code still falls
            // back to 0 through getIntValue.
            response.dimCode = jsonObject.getString("dimCode");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
