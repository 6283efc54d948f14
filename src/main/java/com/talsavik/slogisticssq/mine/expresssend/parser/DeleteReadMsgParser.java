/*
 * Reads only the status code and message of a JSON reply into a DeleteReadMsgResponse, through the
 * BaseParser parse override.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.DeleteReadMsgResponse;

public final class DeleteReadMsgParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseDeleteReadMsg(response);
    }

    private static DeleteReadMsgResponse parseDeleteReadMsg(String jsonString)
    {
        DeleteReadMsgResponse response = null;

        try
        {
            response = new DeleteReadMsgResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
        }
        catch (Exception e)
        {
            // The response is not cleared here, so a throw still returns the new object with only
            // the fields set before the throw, never null.
            e.printStackTrace();
        }

        return response;
    }
}
