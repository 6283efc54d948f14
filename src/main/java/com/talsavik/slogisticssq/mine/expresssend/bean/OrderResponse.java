/*
 * Response that carries a list of OrderInfo records, one per order.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class OrderResponse extends BaseResponse {
	public List<OrderInfo> orderList;

}
