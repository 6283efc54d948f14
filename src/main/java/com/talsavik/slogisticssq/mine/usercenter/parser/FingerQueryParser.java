/*
 * Turns a fingerprint query JSON reply into a FingerQueryResponse. parse only delegates to a
 * static helper, which reads code, msg and the fingerPrintList array. The text is parsed before
 * the try, so a fastjson syntax error reaches the caller unchanged, while failures during field
 * reads are wrapped in a RuntimeException. A response is returned only after every field has been
 * read, never in a partly filled state.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerQueryResponse;

/**
 * 指纹查询
 *
 */
public final class FingerQueryParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseFingerQuery(response);
    }

    private static FingerQueryResponse parseFingerQuery(String response) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        FingerQueryResponse fingerQueryResponse = new FingerQueryResponse();
        try {
            // getInteger returns a boxed Integer that is null when code is missing; unlike
            // getIntValue in the My* parsers, it does not default to 0.
            fingerQueryResponse.code = jsonObject.getInteger("code");
            fingerQueryResponse.msg = jsonObject.getString("msg");
            // getString turns the nested array back into JSON text, which parseArray maps onto
            // FingerInfo fields by name; a missing key gives a null list.
            fingerQueryResponse.fingerPrintList = JSON.parseArray(jsonObject.getString("fingerPrintList"), FingerInfo.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fingerQueryResponse;
    }

}
