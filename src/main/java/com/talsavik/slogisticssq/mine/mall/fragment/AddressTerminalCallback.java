/*
 * Handles the pickup-terminal reply for AddAddressForOrderFragment, dismissing the progress dialog
 * first. On code 0 with type "1" it stores terminalList, shows nearby terminals only when the list
 * is non-empty, and reveals pageLayout. With any other type it stores terminals and opens the
 * district dialog, then the terminal list. Other codes and a null reply show the same failure
 * toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

/**
 * 自提点获取成功之后，更新列表(下单时新增收货地址)。type "1"：就近终端列表；"2"：选择终端对话框
 */
final class AddressTerminalCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressForOrderFragment fragment;
    final String type;

    AddressTerminalCallback(AddAddressForOrderFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        TerminalResponse response = (TerminalResponse) object;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                if ("1".equals(type)) {
                    fragment.terminalList = response.terminals;
                    // A code 0 reply needs a non-null terminals list, because size() is called on
                    // it directly.
                    if (fragment.terminalList.size() > 0) {
                        AddAddressForOrderFragment.showNearTerminals(fragment);
                    }
                    fragment.pageLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.terminals = response.terminals;
                    AddAddressForOrderFragment.showDistrictDialog(fragment);
                    AddAddressForOrderFragment.showTerminalList(fragment);
                }
            } else {
                fragment.showToast("访问服务器失败");
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
