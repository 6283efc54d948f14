/*
 * Goods stock response; goods_storage holds the stock as a string, beside success and error
 * strings.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class GoodsStockResponse extends BaseResponse {
	/**
	 * 商品库存
	 */
	public String goods_storage;
	/**
	 * 成功
	 */
	public String success;
	/**
	 * 失败
	 */
	public String error;
}
