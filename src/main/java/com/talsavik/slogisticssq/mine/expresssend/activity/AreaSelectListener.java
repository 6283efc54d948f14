/*
 * Copies the province, city and county picked in the area popup into the receive or send address
 * fields, choosing the side by the id of the view that opened the popup; a view with neither id
 * changes nothing.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.text.TextUtils;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.Pro;

/**
 * 选择订单地址事件
 */
final class AreaSelectListener implements AreaPopupWindow.AreaSelectionListener {
    final ExpressSendActivity activity;
    final View view;

    AreaSelectListener(ExpressSendActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAreaSelected(Pro pro, City city, City county) {
        if (view.getId() == R.id.iv_receive_address) {
            activity.receiveAreaEdit.setText(pro.name + city.name + county.name);
            // The county code is preferred; when it is null or empty the city code is stored
            // instead, so a pick whose county code is "" keeps the city's code.
            activity.receiveAreaCode = TextUtils.isEmpty(county.code) ? city.code : county.code;
        }
        if (view.getId() == R.id.iv_send_address) {
            activity.sendAreaEdit.setText(pro.name + city.name + county.name);
            activity.sendAreaCode = TextUtils.isEmpty(county.code) ? city.code : county.code;
        }
    }
}
