/*
 * Handles the area-lookup reply for the address detail screen. It ends the activity's progress
 * indicator first, whatever the outcome. On a code-0 reply it joins the province, city and borough
 * names into one string, shows it in areaValue and stores it in areaName. A null result shows a
 * fixed error toast, and a non-zero code is only logged.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaResponse;
import com.talsavik.slogisticssq.util.Logger;

final class AddressAreaCallback implements HttpRequestTask.ResponseCallback {
    private final AddressDetailFragment fragment;

    AddressAreaCallback(AddressDetailFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onResult(final Object result, String responseBody) {
        final AreaResponse areaResponse = (AreaResponse) result;
        fragment.userCenter.showProcessFinish();
        if (areaResponse != null) {
            Logger.debug("AddressDetailFragment", Integer.toString(areaResponse.code));
            if (areaResponse.code == 0) {
                String msg = areaResponse.areaInfo.provinceName +
                        areaResponse.areaInfo.cityName + areaResponse.areaInfo.boroughName;
                        if (msg != null) {
                            fragment.areaValue.setText(msg);
                            fragment.areaName = msg;
                        } 
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
