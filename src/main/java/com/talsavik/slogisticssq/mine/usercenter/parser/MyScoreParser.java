/*
 * Converts a points statement reply into MyScoreResponse: the paging strings and the current total
 * first, then the integral_list rows mapped onto ScoreStatement by field name. Everything runs in
 * a single try, so a syntax error or a bad row prints the trace and yields null, not a partial
 * object. A reply without integral_list succeeds with a null list. msg is never set; success and
 * error carry the status.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreResponse;

/**
 * 我的积分--查询
 *
 */
public final class MyScoreParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseMyScore(response);
    }

    private static MyScoreResponse parseMyScore(String response) {
        MyScoreResponse mScoreResponse = null;

        try {
            // Malformed input returns null.
            mScoreResponse = new MyScoreResponse();

            // Inside the try, unlike the fingerprint and login code parsers, so malformed text
            // also ends in null rather than an exception.
            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is absent, so a missing code reads the same as 0.
            mScoreResponse.code = jsonRaw.getIntValue("code");
            mScoreResponse.success = jsonRaw.getString("success");
            mScoreResponse.error = jsonRaw.getString("error");
            mScoreResponse.pageCount = jsonRaw.getString("pageCount");
            mScoreResponse.pages = jsonRaw.getString("pages");
            // This is the last scalar before integral_list.
            mScoreResponse.member_integral = jsonRaw.getString("member_integral");
            //积分列表
            mScoreResponse.integral_list = JSON.parseArray(jsonRaw.getString("integral_list"), MyScoreResponse.ScoreStatement.class);

        } catch (Exception e) {
            e.printStackTrace();
            // Null is the only failure signal, so callers cannot tell a syntax error from a bad
            // row.
            mScoreResponse = null;
        }

        return mScoreResponse;
    }

}
