/*
 * Turns a detail JSON reply into an ExpressDetailResponse. It reads code and msg, then copies the
 * box, pickup code and fee fields of the same object into an ExpressDetailInfo and attaches it to
 * the response.
 */
package com.talsavik.slogisticssq.mine.expresstake.b;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailInfo;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailResponse;

public final class ExpressDetailParser extends BaseParser {

    /* (non-Javadoc)
     * @see com.talsavik.slogisticssq.framework.parser.BaseParser#parse(java.lang.String)
     */
    @Override
    public BaseResponse parse(String result) {
        return parseDetail(result);
    }
    
    /**
     * A null or malformed string returns null, with the exception printed.
     */
    private static ExpressDetailResponse parseDetail(String jsonString){
        ExpressDetailResponse response = null;
        try {
            response = new ExpressDetailResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            // getIntValue gives 0 when code is absent, and each getString below gives null for a
            // missing key, so absent fields stay null instead of failing the parse.
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // The detail keys sit at the top level of the reply, beside code and msg, not in a
            // nested object; distance is not read here and stays null.
            ExpressDetailInfo expressDetailInfo = new ExpressDetailInfo();
            expressDetailInfo.boxCode = jsonObject.getString("boxCode");
            expressDetailInfo.boxAddress = jsonObject.getString("boxAddress");
            expressDetailInfo.boxAtteFlag = jsonObject.getString("boxAtteFlag");
            expressDetailInfo.boxCoordinate = jsonObject.getString("boxCoordinate");
            expressDetailInfo.boxName = jsonObject.getString("boxName");
            expressDetailInfo.dimCode = jsonObject.getString("dimCode");
            expressDetailInfo.smsCheckCode = jsonObject.getString("smsCheckCode");
            expressDetailInfo.pickupDate = jsonObject.getString("pickupDate");
            expressDetailInfo.overDates = jsonObject.getString("overDates");
            expressDetailInfo.payAmt = jsonObject.getString("payAmt");
            expressDetailInfo.shouldAmt = jsonObject.getString("shouldAmt");
            expressDetailInfo.finishAmt = jsonObject.getString("finishAmt");
            expressDetailInfo.freeFlag = jsonObject.getString("freeFlag");
            
            response.expressDetailInfo = expressDetailInfo;
        } catch (Exception e) {
            // Setting null discards the partly filled response, so a caller gets either every
            // field read or null, and must test for null before reading code.
            e.printStackTrace();
            response = null;
        }
        
        return response;
    }

}
