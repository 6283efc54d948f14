/*
 * Parameters for a WeChat payment (nonce string, prepay id, timestamp and signature), with success
 * and error strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class WeixinPayStep1Response extends BaseResponse{
    public String success;
    public String error;



    public String noncestr;
    public String prepay_id;
    public String timestamp;
    public String sign;


}
