/*
 * Handles the reply to deleting an address from the detail screen. Code 0 shows a success toast,
 * sets the shared SoftApplication.sAddressUpdate flag and leaves the screen through the activity's
 * back handling. Any other code shows the server's msg, and a null result shows a fixed
 * connection-failure toast.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class AddressDeleteCallback implements HttpRequestTask.ResponseCallback {
    private final AddressDetailFragment fragment;

    AddressDeleteCallback(AddressDetailFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onResult(final Object result, String responseBody) {
            SubBaseResponse baseResponse = (SubBaseResponse) result;
            if (baseResponse != null) {
                if (baseResponse.code == 0) {
                    fragment.showToast("地址删除成功");
                    SoftApplication.sAddressUpdate = true;
                    fragment.getActivity().onBackPressed();
                } else {
                    fragment.showToast(baseResponse.msg);
                }
            } else {
                fragment.showToast("连接服务器失败");
            }
    }
}
