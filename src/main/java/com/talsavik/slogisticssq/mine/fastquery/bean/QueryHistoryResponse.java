/*
 * One page of server history; pages and pageCount stay text, and QueryHistoryCallback turns pages
 * into the fragment's totalPages.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class QueryHistoryResponse extends BaseResponse {

    public String pages; // 总页数
    public String pageCount; // 总记录数
    public List<QueryHistoryInfo> logList;

    @Override
    public String toString() {
        return "ExpressResponse [query_history_list=" + logList + "]";
    }
}
