/*
 * Detail reply for one order: identifiers, amounts and fees as strings, the receiver's name,
 * address and phone, and products that reuse AllOrderResponse.Goods.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class OrderDetailResponse extends BaseResponse {

    public OrderInfo order_info;
    public String success;
    public String error;

    public static class OrderInfo {
        public String order_sn;
        public String add_time;
        public String store_name;
        public String order_state;
        public String order_amount;
        public String shipping_fee;
        /**
         * voucher_price sits beside order_amount and shipping_fee as a separate string; no total
         * is computed in this class.
         */
        public String voucher_price;
        public List<AllOrderResponse.Goods> products;
        public String payment_name;
        public String reciver_name;
        public String reciver_address;
        public String reciver_phone;
    }
}
