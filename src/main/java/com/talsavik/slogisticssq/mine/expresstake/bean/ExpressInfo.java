/*
 * Describes one parcel in the express list, with box, operator, sender and company fields.
 * ExpressListParser builds a list of these from the msgList array by matching JSON keys to these
 * field names.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
    public static final int FLAG = 1;
    
    public String id;
    public String user_id; 
    /**
     * flag starts at FLAG, which is 1, unless the list JSON carries a flag key that replaces it.
     */
    public int flag = FLAG;
    public String expressNo;
    public String expressCompanyName;
    public String boxCode;
    public String boxName;
    public String boxAddress;
    public String operator;
    public String operatorPhone;
    public String senderName;
    public String senderAddress;
    public String senderPhone;
    public String boxCoordinate;
    public String inspectFlag; // 验证标识
    public String distance; //距离
    public String expressCompanyCode;
    public String expressLogo;    
    
    
    /**
     * Leaves every string null and flag at 1.
     */
    public ExpressInfo() {
        super();
    }
    /**
     * Sets only the number, box address and distance; all other strings stay null.
     */
    public ExpressInfo(String expressNo, String boxAddress, String distance) {
        super();
        this.expressNo = expressNo;
        this.boxAddress = boxAddress;
        this.distance = distance;
    }
    @Override
    public String toString() {
        return "ExpressInfo [express_no=" + expressNo
                + ", expressCompanyName=" + expressCompanyName + ", boxName="
                + boxName + ", boxAddress=" + boxAddress + ", operator="
                + operator + ", operatorPhone=" + operatorPhone
                + ", senderName=" + senderName + ", senderAddress="
                + senderAddress + ", senderPhone=" + senderPhone
                + ", boxCoordinate=" + boxCoordinate + ", inspectFlag="
                + inspectFlag + ", distance=" + distance + ", expressLogo= "
                + expressLogo + "]";
    }
}
