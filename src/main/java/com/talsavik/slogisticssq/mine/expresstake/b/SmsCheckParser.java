/*
 * Parses an SMS check reply into a SmsCheckResponse holding code, msg and smsCheckCode, from the
 * same flat layout the detail parser reads.
 */
package com.talsavik.slogisticssq.mine.expresstake.b;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresstake.bean.SmsCheckResponse;

public final class SmsCheckParser extends BaseParser {

    /* (non-Javadoc)
     * @see com.talsavik.slogisticssq.framework.parser.BaseParser#parse(java.lang.String)
     */
    @Override
    public BaseResponse parse(String result) {
        return parseSmsCheck(result);
    }
    
    /**
     * On malformed input the exception is printed and null is returned. smsCheckCode stays null
     * if the key is absent.
     */
    private static SmsCheckResponse parseSmsCheck(String jsonString){
        SmsCheckResponse response = null;
        try {
            response = new SmsCheckResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            // A missing code reads as 0 through getIntValue, so callers cannot tell an absent code
            // from a sent 0.
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            response.smsCheckCode = jsonObject.getString("smsCheckCode");
        } catch (Exception e) {
            e.printStackTrace();
            // Setting null discards the half-filled response, so callers get either every field
            // read or nothing.
            response = null;
        }
        
        return response;
    }
}
