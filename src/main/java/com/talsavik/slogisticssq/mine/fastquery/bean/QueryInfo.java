/*
 * One tracking step from the data array that QueryParser reads.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import java.io.Serializable;

public class QueryInfo implements Serializable {

    public String context; // 物流状态描述
    public String time;
}
