/*
 * Reads the grade upgrade rule reply into MyUpgradeResponse: code, success, error, the grade_rule
 * text and the grade_level_list rows. Everything, parseObject included, runs in one try, so any
 * failure prints the trace and returns null rather than throwing. A missing grade_level_list
 * leaves the list null while the rest still succeeds. msg is never set by this parser.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyUpgradeResponse;

/**
 * 我的等级--升级规则
 *
 */
public final class MyUpgradeParser extends BaseParser {
    
    @Override
    public final BaseResponse parse(String response) {
        return parseMyUpgrade(response);
    }

    

    private static MyUpgradeResponse parseMyUpgrade(String response) {
        MyUpgradeResponse mUpgradeResponse = null;

        try {
            // Malformed input returns null.
            mUpgradeResponse = new MyUpgradeResponse();

            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is absent, so a missing code reads the same as 0.
            mUpgradeResponse.code = jsonRaw.getIntValue("code");
            mUpgradeResponse.success = jsonRaw.getString("success");
            mUpgradeResponse.error = jsonRaw.getString("error");
            mUpgradeResponse.grade_rule = jsonRaw.getString("grade_rule");
            // Each array element maps onto GradeRuleItem by the level_name and level_interval
            // keys; keys that match no field are left out.
            mUpgradeResponse.grade_level_list = JSON.parseArray(jsonRaw.getString("grade_level_list"), MyUpgradeResponse.GradeRuleItem.class);
            
        } catch (Exception e) {
            e.printStackTrace();
            // Discarding the partly filled object means callers get either every field or null.
            mUpgradeResponse = null;
        }

        return mUpgradeResponse;
    }

}
