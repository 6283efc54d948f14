/*
 * Converts a balance statement reply into MyBalanceResponse: scalar fields are read first, then
 * the bal_list rows are mapped onto BalanceStatement by field name. All steps share one try, so a
 * failure in the final list step throws away the scalars already read, prints the trace and
 * returns null. A reply without bal_list still succeeds with a null list, so callers must check
 * both the response and the list. msg is never set; status is carried by success and error.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;

/**
 * 我的余额
 *
 */
public final class MyBalanceParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseMyBalance(response);
    }

    private static MyBalanceResponse parseMyBalance(String response) {
        MyBalanceResponse mBalanceResponse = null;

        try {
            // Malformed input returns null.
            mBalanceResponse = new MyBalanceResponse();

            JSONObject jsonRaw = JSONObject.parseObject(response);
            // getIntValue gives 0 when code is absent, so a missing code reads the same as 0.
            mBalanceResponse.code = jsonRaw.getIntValue("code");
            mBalanceResponse.success = jsonRaw.getString("success");
            mBalanceResponse.error = jsonRaw.getString("error");
            // pageCount and pages are kept as sent, as strings; any paging logic must parse them
            // itself.
            mBalanceResponse.pageCount = jsonRaw.getString("pageCount");
            mBalanceResponse.pages = jsonRaw.getString("pages");
            // The statement list is parsed next.
            mBalanceResponse.member_bal = jsonRaw.getString("member_bal");
            //余额列表
            mBalanceResponse.bal_list = JSON.parseArray(jsonRaw.getString("bal_list"), MyBalanceResponse.BalanceStatement.class);

        } catch (Exception e) {
            // The printed trace is the only record of the failure, since the caller receives
            // nothing but null.
            e.printStackTrace();
            mBalanceResponse = null;
        }

        return mBalanceResponse;
    }

}
