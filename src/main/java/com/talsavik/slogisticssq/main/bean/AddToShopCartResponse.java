/*
 * Add-to-cart response: success and error strings on top of BaseResponse.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class AddToShopCartResponse extends BaseResponse {
	/**
	 * 成功
	 */
	public String success;
	/**
	 * 失败
	 */
	public String error;
}
