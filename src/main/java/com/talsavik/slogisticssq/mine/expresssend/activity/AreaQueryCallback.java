/*
 * Handles the reply to an area lookup request. On code 0 it joins the province, city and borough
 * names into the activity's orderCode. It then writes that text into the receive or send area
 * field, chosen by the address type given at construction. Other codes show the server message,
 * and a null reply shows a connection error toast.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaResponse;
import com.talsavik.slogisticssq.util.Logger;

/***
 * 地址获取回调
 */
final class AreaQueryCallback implements HttpRequestTask.ResponseCallback {
    final ExpressSendActivity activity;
    final String addressType;

    AreaQueryCallback(ExpressSendActivity activity, String addressType) {
        this.activity = activity;
        this.addressType = addressType;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        AreaResponse response = (AreaResponse) resultData;
        if (response != null) {
            Logger.debug("ExpressSendActivity", Integer.toString(response.code));
            if (response.code == 0) {
                activity.orderCode = response.areaInfo.provinceName + response.areaInfo.cityName + response.areaInfo.boroughName;
                if (activity.orderCode != null) {
                    // Only the exact value "receive" fills the receive field; any other type, null
                    // included, fills the send field.
                    if ("receive".equals(addressType))
                        activity.receiveAreaEdit.setText(activity.orderCode);
                    else
                        activity.sendAreaEdit.setText(activity.orderCode);
                }
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }
}
