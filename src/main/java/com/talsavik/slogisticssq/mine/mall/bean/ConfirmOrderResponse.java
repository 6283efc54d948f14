/*
 * Order confirmation reply. buy_info carries freight_hash and a list of StoreBuy entries, one
 * group of goods and discount data per store. Goods reuse AllOrderResponse.Goods, and every scalar
 * value is a string.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderResponse extends BaseResponse {

	public BuyInfo buy_info;
	public String success;
	public String error;

	public static class BuyInfo {

        public String freight_hash;

        public List<StoreBuy> store_cart_list;

    }

    public static class StoreBuy {
        public String store_id;

        public ManSong store_mansong_rule;

        public String store_name;

        public String store_goods_total;

        /**
         * A single Voucher object, kept apart from the full store_voucher_list below.
         */
        public Voucher voucher;

        public String message;

        public List<AllOrderResponse.Goods> goods_list;

        public List<Voucher> store_voucher_list;

    }

    /**
     * Rule data attached to each store through store_mansong_rule. All of its fields are strings,
     * including discount and price, so any arithmetic needs parsing first.
     */
    public static class ManSong {
        public String discount;
        public String mansong_id;
        public String price;

        public String rule_id;
        public String goods_id;
        public String goods_name;
        public String goods_image_url;
        public String mansong_goods_name;
    }

    public static class Voucher {
        public String voucher_id;
        public String voucher_title;
        public String voucher_desc;
        public String voucher_price;
        public String voucher_limit;
        public String voucher_store_id;
        public String voucher_state;


    }

}
