/*
 * Reads the points rule reply into MyScoreRuleResponse: code, success, error and the integral_rule
 * text, with no list involved. The whole parse sits in one try, so malformed or null input prints
 * a trace and returns null, and callers must null-check before showing the rule. Missing keys do
 * not fail; they leave the string fields null and code at 0. msg is never set.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreRuleResponse;

/**
 * 我的积分--规则
 *
 */
public final class MyScoreRuleParser extends BaseParser {
    
    @Override
    public final BaseResponse parse(String response) {
        return parseMyScoreRule(response);
    }

    

    private static MyScoreRuleResponse parseMyScoreRule(String response) {
        MyScoreRuleResponse mScoreRuleResponse = null;

        try {
            // Malformed input returns null.
            mScoreRuleResponse = new MyScoreRuleResponse();

            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is absent, so a missing code reads the same as 0.
            mScoreRuleResponse.code = jsonRaw.getIntValue("code");
            mScoreRuleResponse.success = jsonRaw.getString("success");
            mScoreRuleResponse.error = jsonRaw.getString("error");
            // The rule is copied as a single string; any structure inside it is left to callers.
            mScoreRuleResponse.integral_rule = jsonRaw.getString("integral_rule");
            
        } catch (Exception e) {
            e.printStackTrace();
            mScoreRuleResponse = null;
        }

        return mScoreRuleResponse;
    }

}
