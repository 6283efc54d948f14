/*
 * Turns a JSON reply into an AreaResponse holding a status code, a message and one AreaInfo. parse
 * is the BaseParser override and hands the text to the private static parseArea, which does all
 * the work. All six area fields are read from the top-level object, next to code and msg, not from
 * a nested object.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaResponse;

public final class AreaParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseArea(response);
    }

    private static AreaResponse parseArea(String jsonString)
    {
        AreaResponse response = null;

        try
        {
            // A missing code reads as 0; input that fails to parse gives null.
            response = new AreaResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");

            AreaInfo areaInfo = new AreaInfo();
            // A missing key leaves the matching AreaInfo field null and does not count as an
            // error.
            areaInfo.boroughCode = jsonObject.getString("boroughCode");
            areaInfo.boroughName = jsonObject.getString("boroughName");
            areaInfo.cityCode = jsonObject.getString("cityCode");
            areaInfo.cityName = jsonObject.getString("cityName");
            areaInfo.provinceCode = jsonObject.getString("provinceCode");
            areaInfo.provinceName = jsonObject.getString("provinceName");

            response.areaInfo = areaInfo;
        }
        catch (Exception e)
        {
            // No stack trace is printed here, so a failure is silent and callers see only null.
            response = null;
        }

        return response;
    }
}
