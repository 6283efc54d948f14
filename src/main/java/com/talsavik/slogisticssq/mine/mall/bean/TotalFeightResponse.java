/*
 * Reply holding a total as a string, alongside success and error strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class TotalFeightResponse extends BaseResponse {
    public String success;
	public String total;
	public String error;
}
