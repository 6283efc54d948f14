/*
 * Handles the reply to the express company request. On code 0 it stores the returned company list
 * on the activity and opens the company popup. Other codes show the server message, and a null
 * reply shows a connection error.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyResponse;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 快递公司获取回调
 */
final class ExpressCompanyCallback implements HttpRequestTask.ResponseCallback {

    final ExpressSendActivity activity;

    ExpressCompanyCallback(ExpressSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        ExpressCompanyResponse response = (ExpressCompanyResponse) resultData;
        if (response != null) {
            if (response.code == 0) {
                Logger.info("ExpressSendActivity", "快递公司");
                // The list is stored before the popup opens because the company picker reads
                // activity.companies by index when an item is chosen.
                activity.companies = response.companyList;
                activity.showCompanyPopup();
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }
}
