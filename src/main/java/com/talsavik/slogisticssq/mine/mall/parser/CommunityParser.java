/*
 * Turns a community list reply into a CommunityResponse, reading code and msg rather than success
 * and error, and binding the "communityList" array to District.Community objects from the main
 * bean package. Any exception prints its stack trace and yields null.
 */
package com.talsavik.slogisticssq.mine.mall.parser;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

/**
 *  获取地址列表
 * @Title: CommunityParser.java
 * @Package com.talsavik.slogisticssq.mine.mall.parser
 */
public final class CommunityParser extends BaseParser {

    @Override
    public BaseResponse parse(String data) {
        return parseCommunity(data);
    }

    /**
     * 地址列表 json解析
     * @param data
     */
    private static CommunityResponse parseCommunity(String data) {
        CommunityResponse response = null;
        try {
            response = new CommunityResponse();
            JSONObject json = JSONObject.parseObject(data);
            response.code = json.getIntValue("code");
            response.msg = json.getString("msg");
            // A missing "communityList" key gives null here, not an empty list, so communityList
            // needs a null check before it is iterated.
            List<District.Community> areas = JSON.parseArray(json.getString("communityList"), District.Community.class);
            response.communityList = areas;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
