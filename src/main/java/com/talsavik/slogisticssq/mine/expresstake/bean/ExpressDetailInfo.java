/*
 * Holds one parcel's box location, pickup code and overdue fee details as strings.
 * ExpressDetailParser fills it, and the class is marked Serializable.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import java.io.Serializable;

public class ExpressDetailInfo implements Serializable {
    public String boxCode = null;
    public String boxName = null;
    public String boxAddress = null;
    public String boxAtteFlag = null; // 箱子关注标识
    public String boxCoordinate = null; // 坐标位置
    /**
     * ExpressDetailParser does not set distance, so it stays null unless other code fills it.
     */
    public String distance = null; // 距离
    public String smsCheckCode = null;

    public String dimCode = null; // 提件二维码
    /** 领取时间 */
    public String pickupDate;
    /** 超期天数 */
    public String overDates;
    /** 已付超期费 */
    public String payAmt;
    /** 应付超期费 */
    public String shouldAmt;
    /** 已支付 */
    public String finishAmt;
    /** 免费标识 */
    public String freeFlag;

    @Override
	public String toString() {
		return "ExpressDetailInfo [boxCode=" + boxCode + ", boxName="
				+ boxName + ", boxAddress=" + boxAddress + ", boxAtteFlag="
				+ boxAtteFlag + ", boxCoordinate=" + boxCoordinate
				+ ", distance=" + distance + ", smsCheckCode=" + smsCheckCode
				+ ", dimCode=" + dimCode + "]";
	}
}
