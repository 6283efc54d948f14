/*
 * Turns a courier reply into a CourierResponse, reading code, msg and the courier fields from the
 * top level of one JSON object.
 */
package com.talsavik.slogisticssq.mine.fastquery.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.fastquery.bean.CourierInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.CourierResponse;

public final class CourierParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseCourier(response);
    }

    private static CourierResponse parseCourier(String response) {
        CourierResponse courierResponse = null;
        try {
            courierResponse = new CourierResponse();
            JSONObject object = JSONObject.parseObject(response);
            courierResponse.code = object.getIntValue("code");
            courierResponse.msg = object.getString("msg");

            // courierInfo is attached only after all seven fields are read, so a missing or
            // non-numeric service, civilization or vitality value leaves it null while code and
            // msg stay set.
            CourierInfo info = new CourierInfo();
            info.expressName = object.getString("expressName");
            info.courierName = object.getString("courierName");
            info.phone = object.getString("phone");
            info.workNO = object.getString("workNO");
            info.service = Integer.valueOf(object.getString("service"));
            info.civilization = Integer.valueOf(object.getString("civilization"));
            info.vitality = Integer.valueOf(object.getString("vitality"));

            courierResponse.courierInfo = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other parsers here, a failure still returns the response object rather than
        // null.
        return courierResponse;
    }

}
