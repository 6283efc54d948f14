package com.talsavik.slogisticssq.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;

public final class GenericResponseParser extends BaseParser {
    @Override
    public final BaseResponse parse(String jsonString) {
        return parseSubBaseResponse(jsonString);
    }

    /**
     * Only code and msg are read, and a missing "code" reads as 0. A JSONException is caught and
     * returns null, which callers take as a failed request.
     */
    private static SubBaseResponse parseSubBaseResponse(String jsonString) {
        SubBaseResponse data = null;
        try {
            data = new SubBaseResponse();
            JSONObject obj = JSONObject.parseObject(jsonString);
            data.code = obj.getIntValue("code");
            data.msg = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }
}
