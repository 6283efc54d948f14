/*
 * Parses the fuzzy query reply, whose type field picks the payload. For type 2, QueryParser reads
 * a full tracking result from the same text; for every other type, a company list is bound to
 * ExpressCompanyInfo items.
 */
package com.talsavik.slogisticssq.mine.fastquery.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.FuzzyQueryResponse;

public final class FuzzyQueryParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseFuzzy(response);
    }

    private static FuzzyQueryResponse parseFuzzy(String response) {
        FuzzyQueryResponse queryResponse = new FuzzyQueryResponse();
        try {
            JSONObject object = JSONObject.parseObject(response);
            queryResponse.code = object.getIntValue("code");
            queryResponse.msg = object.getString("msg");
            // A missing type reads as 0 through getIntValue and so falls to the company-list
            // branch.
            queryResponse.type = object.getIntValue("type");
            if (queryResponse.type == 2) { // type=2 为将单号识别为单号直接显示查询结果
                // parseQuery catches its own errors and returns null, so a bad tracking part
                // leaves queryResponse null without failing the outer reply.
                queryResponse.queryResponse = new QueryParser().parseQuery(response);
            } else {
                // Every type other than 2 reads expressList. If parsing throws, null is returned.
                queryResponse.companyList = JSON.parseArray(
                        object.getString("expressList"), ExpressCompanyInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            queryResponse = null;
        }
        return queryResponse;
    }
}
