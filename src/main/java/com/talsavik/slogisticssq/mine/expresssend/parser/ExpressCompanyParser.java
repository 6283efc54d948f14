/*
 * Converts a JSON reply into an ExpressCompanyResponse with a status code, a message and a list of
 * ExpressCompanyInfo items. parse is the BaseParser override and delegates to parseExpressCompany.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyResponse;

public final class ExpressCompanyParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseExpressCompany(response);
    }

    private static ExpressCompanyResponse parseExpressCompany(String jsonString)
    {
        ExpressCompanyResponse response = null;

        try
        {
            // Any throw returns null.
            response = new ExpressCompanyResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // The list is read from the key "expressList" but stored in companyList. getString
            // turns the array back into text, which parseArray reads again, so item keys map onto
            // ExpressCompanyInfo fields by name.
            response.companyList = JSON.parseArray(jsonObject.getString("expressList"), ExpressCompanyInfo.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
