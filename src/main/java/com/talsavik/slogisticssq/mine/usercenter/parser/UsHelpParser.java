/*
 * Reads the about and help reply into UsHelpResponse: code, msg and the InfoList array mapped onto
 * ContentInfo by field name. JSON text is parsed before the try, so a syntax error escapes as
 * fastjson's own exception, while failures during field reads are rethrown as a RuntimeException
 * with a fixed message. A missing InfoList does not fail; the list is left null.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.ContentInfo;
import com.talsavik.slogisticssq.mine.usercenter.bean.UsHelpResponse;

/**
 * 关于我们和帮助
 *
 */
public final class UsHelpParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseUsHelp(response);
    }


    private static UsHelpResponse parseUsHelp(String response) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        UsHelpResponse usHelpResponse = new UsHelpResponse();
        try {
            // getInteger gives a boxed Integer, null when code is absent, not the 0 that
            // getIntValue would give.
            usHelpResponse.code = jsonObject.getInteger("code");
            usHelpResponse.msg = jsonObject.getString("msg");
            // parseArray is the static JSON method reached through JSONObject; the lookup is
            // case-sensitive, so the key must be InfoList exactly.
            usHelpResponse.InfoList = JSONObject.parseArray(jsonObject.getString("InfoList"), ContentInfo.class);
        } catch (Exception e) {
            throw new RuntimeException("Malformed help response", e);
        }
        return usHelpResponse;
    }


}
