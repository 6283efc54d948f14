/*
 * Handles the reply to setting or unsetting a default address. Code 0 shows a success toast and
 * has the list fragment reload its address data. Another code shows the server's msg, and a null
 * result shows a fixed connection-failure toast.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class SetDefaultCallback implements HttpRequestTask.ResponseCallback {

    private final AddressListFragment fragment;

    SetDefaultCallback(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object result, String responseBody) {
        final SubBaseResponse baseResponse = (SubBaseResponse) result;
        if (baseResponse != null) {
            if (baseResponse.code == 0) {
                fragment.showToast("地址设置默认成功");
                fragment.reloadAddressData();
            } else {
                fragment.showToast(baseResponse.msg);
            }
        } else {
            fragment.showToast("连接服务器失败");
        }
    }

}
