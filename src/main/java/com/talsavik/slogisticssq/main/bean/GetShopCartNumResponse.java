/*
 * Cart item count response; cart_num is a string, sent with success and error strings.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class GetShopCartNumResponse extends BaseResponse {
	/**
	 * 购物车商品数量
	 */
	public String cart_num;
	/**
	 * 成功
	 */
	public String success;
	/**
	 * 失败
	 */
	public String error;
}
