/*
 * Minimal reply carrying only success and error strings beyond what BaseResponse holds.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class MessageHintResponse extends BaseResponse {
    public String success;
	public String error;
}
