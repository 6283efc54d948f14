/*
 * Builds a LoginCodeResponse from a JSON reply by copying code, msg and loginCode. parse delegates
 * to a static helper that touches no fields, so repeated calls do not affect one another. A null
 * reply makes parseObject yield null, so the first field read fails inside the try and is rethrown
 * wrapped.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.LoginCodeResponse;

/**
 * 登录码
 *
 */
public final class LoginCodeParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseLoginCode(response);
    }


    private static LoginCodeResponse parseLoginCode(String response) {
        // This runs outside the try, so a malformed JSON string escapes as fastjson's own
        // exception rather than the wrapped one below.
        JSONObject jsonObject = JSONObject.parseObject(response);
        LoginCodeResponse loginCodeResponse = new LoginCodeResponse();
        // Fields fill in order; a failure is thrown to the caller.
        try {
            // getInteger gives a boxed Integer, null when code is absent, instead of the 0 that
            // getIntValue would give.
            loginCodeResponse.code = jsonObject.getInteger("code");
            loginCodeResponse.msg = jsonObject.getString("msg");
            loginCodeResponse.loginCode = jsonObject.getString("loginCode");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return loginCodeResponse;
    }


}
