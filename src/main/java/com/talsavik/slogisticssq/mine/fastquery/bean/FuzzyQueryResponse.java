/*
 * FuzzyQueryParser fills queryResponse when type is 2 and companyList otherwise; FastQueryCallback
 * acts only on types 1 and 2.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;

import java.util.List;

public class FuzzyQueryResponse extends BaseResponse {

    public int type;
    public List<ExpressCompanyInfo> companyList;
    public QueryResponse queryResponse;
}
