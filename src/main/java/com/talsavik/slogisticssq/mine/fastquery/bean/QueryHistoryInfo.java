/*
 * One history entry, used both as a row in the server's logList and as the local database record
 * that loadLocalHistory reads and LocalSyncCallback drops after upload.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import java.io.Serializable;

public class QueryHistoryInfo implements Serializable {

    public String id; // 物流id
    public String account; // 快递单号
    public String expressCompanyNo; // 物流公司编号
    public String expressCompanyName; // 物流公司名称
    public String expressLogoURL; // 物流公司logo图片地址
    public String expressNo; //快递单号
    public String expressLastContent; // 最新一次物流所处状态（详细描述）
    public String expressLastDate; // 最新一次物流所处状态时间
    public String expressStatus; // 物流状态
    public String delFlag; // 是否删除

    /**
     * The text leaves out id, account and delFlag and carries the ExpressInfo label, so log lines
     * show only the tracking fields.
     */
    @Override
    public String toString() {
        return "ExpressInfo [express_no=" + expressNo + ", expressCompanyName="
                + expressCompanyName + ", expressCmpanyNo=" + expressCompanyNo
                + ", expressLogoURL=" + expressLogoURL
                + ", expressLastContent=" + expressLastContent
                + ", expressLastDate=" + expressLastDate + ", expStatus="
                + expressStatus + "]";
    }

}
