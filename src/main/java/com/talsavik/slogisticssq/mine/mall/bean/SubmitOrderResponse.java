/*
 * Reply to submitting an order: order_ids holds the resulting ids in a single string, plus success
 * and error.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 提交订单
 */
public class SubmitOrderResponse extends BaseResponse {
    public String success;
    public String error;
    public String order_ids;
}
