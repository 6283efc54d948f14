/*
 * Builds an OrderDetailResponse from an order detail reply: order_info is bound to
 * OrderDetailResponse.OrderInfo, then reparsed as a generic object so its nested "goods_list" can
 * be bound to AllOrderResponse.Goods, shared with the order list, and attached as
 * orderInfo.products.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;
import com.talsavik.slogisticssq.mine.mall.bean.OrderDetailResponse;

/**
 * @Title: OrderDetailParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class OrderDetailParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseOrderDetail(data);
    }

    /**
     * 我的订单之订单详情
     *
     * @param data
     */
    private static OrderDetailResponse parseOrderDetail(String data) {
        OrderDetailResponse response = null;
        try {
            response = new OrderDetailResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            String json_order = json.getString("order_info");
            OrderDetailResponse.OrderInfo orderInfo = JSON.parseObject(json_order, OrderDetailResponse.OrderInfo.class);
            response.order_info = orderInfo;
            JSONObject json_goodsList = JSONObject.parseObject(json_order);
            String json_products = json_goodsList.getString("goods_list");
            List<AllOrderResponse.Goods> goodsList = JSON.parseArray(json_products, AllOrderResponse.Goods.class);
            // The goods go into products, not a field named after goods_list; if any step above
            // throws, the empty catch keeps the response and returns it with the fields already
            // set, so order_info can be null.
            orderInfo.products = goodsList;
        } catch (Exception e) {
        }
        return response;
    }
}
