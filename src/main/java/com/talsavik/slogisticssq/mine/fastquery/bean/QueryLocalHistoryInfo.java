/*
 * Upload shape for a locally stored history entry. onResume copies these six fields from each
 * QueryHistoryInfo and sends the list through updateExpressQueryHistory, leaving id, account, the
 * logo address and the delete flag behind.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import java.io.Serializable;

public class QueryLocalHistoryInfo implements Serializable {

    public String expressNo; //快递单号
    public String expressCompanyNo; // 物流公司编号
    public String expressCompanyName; // 物流公司名称
    public String expressLastContent; // 最新一次物流所处状态（详细描述）
    public String expressStatus; // 物流状态
    public String expressLastDate; // 最新一次物流所处状态时间

    @Override
    public String toString() {
        return "ExpressInfo [express_no=" + expressNo + ", expressCompanyName="
                + expressCompanyName + ", expressCmpanyNo=" + expressCompanyNo
                + ", expressLastContent=" + expressLastContent
                + ", expressLastDate=" + expressLastDate + ", expStatus="
                + expressStatus + "]";
    }

}
