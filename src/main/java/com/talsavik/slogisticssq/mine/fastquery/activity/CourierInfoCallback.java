/*
 * Receives the courier lookup result for CourierInfoActivity and writes it into that activity's
 * views. A response with code 0 fills the text views, stores the three ratings, draws their stars
 * and sets result code 11. Any other code shows the server message and closes the screen. A null
 * response closes it with a connection-error toast. The progress dialog is dismissed first in
 * every case.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.fastquery.bean.CourierResponse;

final class CourierInfoCallback implements HttpRequestTask.ResponseCallback {
    final CourierInfoActivity activity;

    CourierInfoCallback(CourierInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, String responseBody) {

        // The cast expects a CourierResponse. A null result is handled below as a connection
        // error.
        CourierResponse response = (CourierResponse) result;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                activity.showToast("查询成功");

                activity.companyText.setText(response.courierInfo.expressName);
                activity.nameText.setText(response.courierInfo.courierName);
                activity.numText.setText("工号：" + response.courierInfo.workNO);
                activity.phoneText.setText("电话：" + response.courierInfo.phone);

                // The ratings are stored on the activity before showStars is called with them, so
                // the fields and the drawn stars agree.
                activity.serviceRating = response.courierInfo.service;
                activity.civilizationRating = response.courierInfo.civilization;
                activity.vitalityRating = response.courierInfo.vitality;

                activity.showStars(activity.serviceRating, activity.serviceLayout);
                activity.showStars(activity.civilizationRating, activity.civilizationLayout);
                activity.showStars(activity.vitalityRating, activity.vitalityLayout);

                activity.setResult(11);

            } else {
                activity.showToast(response.msg);
                activity.finish();
            }
        } else {
            activity.finish();
            activity.showToast("服务器连接错误");
        }

    }
}
