/*
 * Adds the smsCheckCode string that SmsCheckParser reads to the base reply.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class SmsCheckResponse extends BaseResponse {

    /** 短信验证码 */
    public String smsCheckCode;

}
