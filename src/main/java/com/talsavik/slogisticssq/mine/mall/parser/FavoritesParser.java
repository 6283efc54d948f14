package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.mall.bean.FavoritesResponse;
import com.talsavik.slogisticssq.mine.mall.bean.Product;

/**
 * @Title: FavoritesParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class FavoritesParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseFavorites(data);
    }

    /**
     * 收藏列表
     *
     * @param data
     */
    private static FavoritesResponse parseFavorites(String data) {
        FavoritesResponse response = null;
        try {
            response = new FavoritesResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.success = json.getString("success");
            response.error = json.getString("error");
            // page_total, total_count and cur_page are kept as strings exactly as sent; a missing
            // key gives null.
            response.page_total = json.getString("page_total");
            response.total_count = json.getString("total_count");
            response.cur_page = json.getString("cur_page");
            // Elements bind to the shared Product bean; a missing "favorites_list" gives null
            // rather than an empty list, and a malformed one throws, so no response is returned.
            List<Product> products = JSON.parseArray(json.getString("favorites_list"), Product.class);
            response.favorites_list = products;
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
