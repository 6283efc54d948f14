/*
 * Parses a tracking reply into a QueryResponse: code and msg, a status label chosen from the
 * numeric status, the company name and code, and the step list from data.
 */
package com.talsavik.slogisticssq.mine.fastquery.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryResponse;

public final class QueryParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseQuery(response);
    }

    /**
     * Public and static so FuzzyQueryParser can reuse it on the same response text. A failure
     * returns null.
     */
    public static QueryResponse parseQuery(String response) {
        QueryResponse queryResponse = null;
        try {
            queryResponse = new QueryResponse();
            JSONObject object = JSONObject.parseObject(response);
            queryResponse.code = object.getIntValue("code");
            queryResponse.msg = object.getString("msg");
            // Codes 0 to 5 each map to one label, so status 3 gives 已签收. A missing status reads as
            // 0 through getIntValue, and any other code leaves expressStatus null.
            switch (object.getIntValue("status")) {
                case 0:
                    queryResponse.expressStatus = "查询失败";
                    break;
                case 1:
                    queryResponse.expressStatus = "正常";
                    break;
                case 2:
                    queryResponse.expressStatus = "派送中";
                    break;
                case 3:
                    queryResponse.expressStatus = "已签收";
                    break;
                case 4:
                    queryResponse.expressStatus = "退回";
                    break;
                case 5:
                    queryResponse.expressStatus = "其他问题";
                    break;
                default:
                    break;
            }
            // The company name and code come from expTextName and expSpellName rather than from
            // fields of the same names.
            queryResponse.expressCompanyName = object.getString("expTextName");
            queryResponse.expressCompanyCode = object.getString("expSpellName");
            // Each element of data becomes a QueryInfo, matched by its context and time field
            // names.
            queryResponse.queryList = JSON.parseArray(
                    object.getString("data"), QueryInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            queryResponse = null;
        }
        return queryResponse;
    }
}
