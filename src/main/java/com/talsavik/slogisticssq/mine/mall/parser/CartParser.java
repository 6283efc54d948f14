/*
 * Parses a shopping cart reply into a CartResponse: after the status fields and the two product
 * totals it pulls two arrays, "cart_list" bound to CartResponse.Store and "disabled_list" bound to
 * CartResponse.Product. parse is the only entry and returns the helper's result, which is null
 * whenever any step throws.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

/**
 * @Title: CartParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class CartParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseCart(data);
    }

    /**
     * 购物车信息
     *
     * @param data
     */
    private static CartResponse parseCart(String data) {
        CartResponse response = null;
        try {
            response = new CartResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // Totals are copied as strings exactly as the reply gives them, with no arithmetic
            // over the list entries.
            response.product_total = json.getString("product_total");
            response.product_total_price = json.getString("product_total_price");
            // Each array is fetched as JSON text and then bound by JSON.parseArray to its own
            // element type.
            String json_cartList = json.getString("cart_list");
            String json_disList = json.getString("disabled_list");
            // Both lists are parsed before either is assigned; a malformed one throws, so no
            // response is returned, and a missing key gives null.
            List<CartResponse.Store> cart_list = JSON.parseArray(json_cartList, CartResponse.Store.class);
            List<CartResponse.Product> disabled_list = JSON.parseArray(json_disList, CartResponse.Product.class);
            response.cart_list = cart_list;
            response.disabled_list = disabled_list;
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
