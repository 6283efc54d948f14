/*
 * Parses a paged express list reply into an ExpressResponse. The msgList array becomes ExpressInfo
 * objects, and the raw array text is saved in preferences under take_json.
 */
package com.talsavik.slogisticssq.mine.expresstake.b;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressResponse;

public final class ExpressListParser extends BaseParser {
    /* (non-Javadoc)
     * @see com.talsavik.slogisticssq.framework.parser.BaseParser#parse(java.lang.String)
     */
    @Override
    public BaseResponse parse(String result) {
        return parseList(result);
    }
    
    /**
     * On failure the exception is printed and null is returned.
     */
    private static ExpressResponse parseList(String jsonString){
        ExpressResponse response = null;
        try {
            response = new ExpressResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // Both page values are kept as strings, as sent, and are null for a missing key.
            response.pageCount = jsonObject.getString("pageCount");
            response.pages = jsonObject.getString("pages");
            // msgList is read back as text so the same string can be both parsed and cached.
            String expressList = jsonObject.getString("msgList");
            response.express_list = JSON.parseArray(expressList, ExpressInfo.class);

            // Cache the raw list JSON
            PreferenceHelper.get().set("take_json", expressList);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        
        return response;
    }
}
