/*
 * Parses one page of history into a QueryHistoryResponse: code, msg, the page totals kept as text,
 * and logList mapped to QueryHistoryInfo items.
 */
package com.talsavik.slogisticssq.mine.fastquery.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryResponse;

public final class QueryHistoryParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseHistory(response);
    }

    /**
     * A failure returns null.
     */
    private static QueryHistoryResponse parseHistory(String response) {
        QueryHistoryResponse queryHistoryResponse = new QueryHistoryResponse();
        try {
            JSONObject object = JSONObject.parseObject(response);
            queryHistoryResponse.code = object.getIntValue("code");
            queryHistoryResponse.msg = object.getString("msg");
            // Kept as text; QueryHistoryCallback compares it with "1" and parses it into
            // totalPages, treating null as the requested page.
            queryHistoryResponse.pages = object.getString("pages");
            queryHistoryResponse.pageCount = object.getString("pageCount");

            // Each logList element is bound to QueryHistoryInfo by field name; the callback
            // tolerates a null list.
            queryHistoryResponse.logList = JSON.parseArray(
                    object.getString("logList"), QueryHistoryInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // QueryHistoryCallback shows a connection error for this null.
            queryHistoryResponse = null;
        }
        return queryHistoryResponse;
    }

}
