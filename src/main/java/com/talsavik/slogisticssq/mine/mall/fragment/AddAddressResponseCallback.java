/*
 * Handles the server reply to adding an address. On code 0 it broadcasts "address_refresh", goes
 * back through the hosting userCenter and shows a success toast. A null reply and any other code
 * both show the same server-failure toast and leave the page open.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AddressIdResponse;

/**
 * 地址添加返回，成功后通知刷新地址并返回上一页
 */
final class AddAddressResponseCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment fragment;

    AddAddressResponseCallback(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        AddressIdResponse response = (AddressIdResponse) object;
        if (response != null) {
            if (response.code == 0) {
                Intent intent = new Intent("address_refresh");
                fragment.userCenter.sendBroadcast(intent);
                fragment.userCenter.onBackPressed();
                fragment.showToast("添加成功");
            } else {
                fragment.showToast("访问服务器失败");
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
