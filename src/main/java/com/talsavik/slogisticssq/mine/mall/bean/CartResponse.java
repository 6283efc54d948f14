/*
 * Cart reply with the product count and total price as strings, products grouped by Store in
 * cart_list, and a separate disabled_list. Its nested Product is distinct from the package's
 * top-level Product class.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class CartResponse extends BaseResponse {

	public String error;

    public String product_total;

    public String product_total_price;

    public String success;

    public List<Product> disabled_list;

    public List<Store> cart_list;

    public static class Store {
        public String store_id;
        public String store_name;
        public List<Product> product_list;
        /**
         * Boxed flag preset to false, so a new Store starts unselected rather than null; Product
         * below does the same.
         */
        public Boolean checkStatus = false;
    }

    public static class Product {
        public String cart_id;
        public String goods_id;
        public String bl_id;
        public String store_id;
        public String store_name;
        public String goods_num;
        public String goods_marketprice;
        public String goods_price;
        public String goods_sum;
        public String goods_name;
        public String goods_image;
        public String goods_verify;
        public String goods_state;
        public String goods_storage;
        public String buyer_id;
        public Boolean checkStatus = false;
    }

}
