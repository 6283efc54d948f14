/*
 * Paged list of orders, with total_count and page_total as strings. Each OrderInfo carries its
 * goods, amount, shipping fee and store name.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 所有订单
 */
public class AllOrderResponse extends BaseResponse{

	public String error;

    public String total_count;

    public String page_total;

    public String success;
	
    public List<OrderInfo> order_group_list;
	
	public static class OrderInfo {
		public List<Goods> extend_order_goods;
		public String goods_total;
		public String order_id;
		public String order_state;
		public String order_amount;
        public String shipping_fee;
        public String store_name;
	}
	
	/**
	 * Goods is shared: ConfirmOrderResponse and OrderDetailResponse list their items with this
	 * same type.
	 */
	public static class Goods {
		public String goods_image_url;
		public String goods_num;
		public String goods_name;
		public String goods_price;
		public String goods_id;
	}
}
