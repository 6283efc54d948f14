/*
 * Adds the loginCode string that LoginCodeParser copies from the JSON reply.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 登录码
 *
 */
public class LoginCodeResponse extends BaseResponse {

    public String loginCode;
}
