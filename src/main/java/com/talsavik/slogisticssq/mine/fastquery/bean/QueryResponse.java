/*
 * Tracking result; expressStatus holds QueryParser's label for the numeric status, or null for
 * unmapped codes.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class QueryResponse extends BaseResponse {

    public String expressStatus;
    public String expressCompanyName;
    public String expressCompanyCode;
    public List<QueryInfo> queryList;
}
