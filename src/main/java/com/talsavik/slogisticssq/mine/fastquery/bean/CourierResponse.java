/*
 * Parsed courier reply; courierInfo stays null when CourierParser fails midway.
 */
package com.talsavik.slogisticssq.mine.fastquery.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class CourierResponse extends BaseResponse {

    public CourierInfo courierInfo;

}
