/*
 * Turns a JSON reply into a ReceiverResponse holding a status code, a message and a list of
 * ReceiverInfo entries. toAddressList maps such a list onto the user-center AddressInfo type.
 * parse is the BaseParser override and delegates to parseReceiver. toAddressList is static and
 * separate, and can take response.receiverList once parsing is done.
 */
package com.talsavik.slogisticssq.mine.expresssend.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.ReceiverInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.ReceiverResponse;
import com.talsavik.slogisticssq.mine.usercenter.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public final class ReceiverParser extends BaseParser
{
    @Override
    public final BaseResponse parse(String response)
    {
        return parseReceiver(response);
    }

    private static ReceiverResponse parseReceiver(String jsonString)
    {
        ReceiverResponse response = null;

        try
        {
            // On any throw null is returned.
            response = new ReceiverResponse();
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            response.code = jsonObject.getIntValue("code");
            response.msg = jsonObject.getString("msg");
            // The "receiverList" array is read back as text and parsed again into ReceiverInfo
            // objects.
            response.receiverList = JSON.parseArray(jsonObject.getString("receiverList"), ReceiverInfo.class);
        }
        catch (Exception e)
        {

            // Failures are dropped without any logging.
            response = null;
        }

        return response;
    }

    /**
     * 将ReceiverInfo类型的List转为AddressInfo类型的List
     *
     * @param receiverList ReceiverInfo类型的List
     * @return 转化后的AddressInfo类型的List
     */
    public static List<AddressInfo> toAddressList(List<ReceiverInfo> receiverList)
    {
        // A null input gives back this empty list rather than null, so callers can loop over the
        // result without a check.
        List<AddressInfo> addressInfoList = new ArrayList<AddressInfo>();

        if (receiverList != null)
        {
            for (ReceiverInfo receiverInfo : receiverList)
            {
                // Each receiver gives one new AddressInfo, kept in the same order. The receiver
                // name and phone become userName and phoneNum, and the area code, not an area
                // name, goes into area.
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setId(receiverInfo.getId());
                addressInfo.setUserName(receiverInfo.getReceiverName());
                addressInfo.setPhoneNum(receiverInfo.getReceiverPhone());
                addressInfo.setArea(receiverInfo.getReceiverAreaCode());
                addressInfo.setAddress(receiverInfo.getReceiverAddress());
                addressInfo.setDefaultFlag(receiverInfo.getDefaultFlag());
                addressInfoList.add(addressInfo);
            }
        }

        return addressInfoList;
    }
}
