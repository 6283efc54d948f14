/*
 * Converts a grade query reply into MyGradeResponse: the paging, grade and point strings first,
 * then the history rows. The rows come from the JSON key grade_list but are stored in the
 * integral_list field, so renaming either side changes what gets filled. All steps, parseObject
 * included, share one try, so any failure prints the trace and returns null, and a missing
 * grade_list leaves the list null. msg is never set by this parser.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyGradeResponse;

/**
 * 我的等级--查询
 *
 */
public final class MyGradeParser extends BaseParser {
    
    @Override
    public final BaseResponse parse(String response) {
        return parseMyGrade(response);
    }

    private static MyGradeResponse parseMyGrade(String response) {
        MyGradeResponse mGradeResponse = null;

        try {
            // Malformed input returns null.
            mGradeResponse = new MyGradeResponse();

            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is absent, so a missing code reads the same as 0.
            mGradeResponse.code = jsonRaw.getIntValue("code");
            mGradeResponse.success = jsonRaw.getString("success");
            mGradeResponse.error = jsonRaw.getString("error");
            mGradeResponse.pageCount = jsonRaw.getString("pageCount");
            mGradeResponse.pages = jsonRaw.getString("pages");
            mGradeResponse.member_grade = jsonRaw.getString("member_grade");
            // grade_now_value and grade_hot_value stay as text; any arithmetic between them is
            // left to callers.
            mGradeResponse.grade_now_value = jsonRaw.getString("grade_now_value");
            mGradeResponse.grade_hot_value = jsonRaw.getString("grade_hot_value");
            //等级列表
            mGradeResponse.integral_list = JSON.parseArray(jsonRaw.getString("grade_list"), MyGradeResponse.GradeItem.class);

        } catch (Exception e) {
            e.printStackTrace();
            // Discarding the partly filled object means callers get either every field or null.
            mGradeResponse = null;
        }

        return mGradeResponse;
    }

}
