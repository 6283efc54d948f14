/*
 * Maps an account query reply onto MyAccountResponse, reading code and the success, error,
 * balance, points and grade strings. Every step sits inside one try, including parseObject, so any
 * failure, even a syntax error, is swallowed and the result becomes null. Callers must therefore
 * null-check the result before reading it. This parser never sets msg; status text comes only
 * through success and error.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyAccountResponse;

/**
 * 我的账户
 *
 */
public final class MyAccountParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseMyAccount(response);
    }

    private static MyAccountResponse parseMyAccount(String response) {
        MyAccountResponse mAccountResponse = null;

        try {
            mAccountResponse = new MyAccountResponse();

            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is missing, so a reply without it cannot be told apart
            // from an explicit 0.
            mAccountResponse.code = jsonRaw.getIntValue("code");
            mAccountResponse.success = jsonRaw.getString("success");
            mAccountResponse.error = jsonRaw.getString("error");
            // Balance, points and grade stay as the reply's text; a numeric JSON value is turned
            // into its string form.
            mAccountResponse.member_bal = jsonRaw.getString("member_bal");
            mAccountResponse.member_integral = jsonRaw.getString("member_integral");
            mAccountResponse.member_grade = jsonRaw.getString("member_grade");

        } catch (Exception e) {
            // Errors are printed, and callers get null.
            e.printStackTrace();
            mAccountResponse = null;
        }

        // Either a fully filled response or null, never a partial one, because the catch discards
        // the object it was filling.
        return mAccountResponse;
    }

}
