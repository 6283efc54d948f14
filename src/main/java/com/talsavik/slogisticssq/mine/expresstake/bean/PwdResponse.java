/*
 * Adds the expresspw string read by PwdParser to the base reply.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class PwdResponse extends BaseResponse {
    /** 取件密码 */
    public String expresspw;
}
