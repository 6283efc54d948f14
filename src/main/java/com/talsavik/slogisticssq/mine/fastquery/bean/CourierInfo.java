package com.talsavik.slogisticssq.mine.fastquery.bean;

import java.io.Serializable;

public class CourierInfo implements Serializable {

    public String expressName; // 物流公司名称
    public String courierName; // 快递员姓名
    public String phone; // 快递员电话
    public String workNO; // 快递员工号

    /**
     * CourierParser fills these scores from strings with Integer.valueOf.
     */
    public int service; // 服务
    public int civilization; // 文明
    public int vitality; // 活力

}
