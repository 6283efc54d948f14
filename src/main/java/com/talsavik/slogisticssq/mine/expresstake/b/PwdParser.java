/*
 * Reads a password reply into a PwdResponse holding code, msg and expresspw.
 */
package com.talsavik.slogisticssq.mine.expresstake.b;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresstake.bean.PwdResponse;

public final class PwdParser extends BaseParser {
    @Override
    public BaseResponse parse(String result) {
        return parsePwd(result);
    }
    
    /**
     * A failed parse returns null. A missing code reads as 0.
     */
    private static PwdResponse parsePwd(String jsonString){
        PwdResponse p = null;
        try {
            p = new PwdResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            p.code = jsonObject.getIntValue("code");
            p.msg = jsonObject.getString("msg");
            // expresspw is null when the key is absent, whatever code holds.
            p.expresspw = jsonObject.getString("expresspw");
        } catch (Exception e) {
            e.printStackTrace();
            p = null;
        }
        
        return p;
    }
}
