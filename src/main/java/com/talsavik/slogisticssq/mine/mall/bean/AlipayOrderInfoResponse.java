/*
 * Payment order details for an Alipay payment: notify URL, trade number, subject, body and total
 * fee, all held as strings, plus success and error.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class AlipayOrderInfoResponse extends BaseResponse{
    public String success;
    public String error;
    public String notify_url;
    public String out_trade_no;
    public String subject;
    public String body;
    public String total_fee;
}
