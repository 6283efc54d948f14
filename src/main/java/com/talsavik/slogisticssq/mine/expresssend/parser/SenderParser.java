/*
 * Turns a JSON reply into a SenderResponse with a status code, a message and a list of SenderInfo
 * entries. toAddressList maps such a list onto user-center AddressInfo objects. parse is the
 * BaseParser override and delegates to parseSender. toAddressList is static and can take
 * response.senderList after parsing.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.SenderInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.SenderResponse;
import com.talsavik.slogisticssq.mine.usercenter.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public final class SenderParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseSender(response);
    }

    private static SenderResponse parseSender(String jsonString)
    {
        SenderResponse response = null;

        try
        {
            // On any throw null is returned.
            response = new SenderResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // The array is read from the key "sendList", not "senderList", so renaming either the
            // key or the field must keep this mapping.
            response.senderList = JSON.parseArray(jsonObject.getString("sendList"), SenderInfo.class);
        }
        catch (Exception e)
        {

            // A failure is silent: no trace is printed and only null is returned.
            response = null;
        }

        return response;
    }

    /**
     * 将Sender类型的List转为AddressInfo类型的List
     *
     * @param senderList Sender类型的List
     * @return 转化后的AddressInfo类型的List
     */
    public static List<AddressInfo> toAddressList(List<SenderInfo> senderList)
    {
        // A null list gives an empty result, never null.
        List<AddressInfo> addressInfoList = new ArrayList<AddressInfo>();

        if (senderList != null)
        {
            for (SenderInfo senderInfo : senderList)
            {
                // Each sender gives one AddressInfo, kept in list order. The sender name, phone
                // and area code fill userName, phoneNum and area, and the id and default flag are
                // copied over unchanged.
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setId(senderInfo.getId());
                addressInfo.setUserName(senderInfo.getSenderName());
                addressInfo.setPhoneNum(senderInfo.getSenderPhone());
                addressInfo.setArea(senderInfo.getSenderAreaCode());
                addressInfo.setAddress(senderInfo.getSenderAddress());
                addressInfo.setDefaultFlag(senderInfo.getDefaultFlag());
                addressInfoList.add(addressInfo);
            }
        }

        return addressInfoList;
    }
}
