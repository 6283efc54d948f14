/*
 * Handles the reply to an address-list request for AddressFragment. It closes the progress dialog,
 * then either stores the returned list on the fragment and switches between the empty and list
 * layouts, or shows the server's error text or a fixed connection-error toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AddressListResponse;

final class AddressListCallback2 implements HttpRequestTask.ResponseCallback {
    final AddressFragment fragment;

    AddressListCallback2(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        AddressListResponse res = (AddressListResponse) obj;
        // The progress dialog is dismissed before any branch, so it closes on success, on a
        // nonzero code and on a null reply alike.
        fragment.dismissProgressDialog();
        if (res != null) {
            if (res.code == 0) {
                // A code of 0 marks success, and the returned list replaces fragment.addresses
                // before its size is checked.
                fragment.addresses = res.address_list;
                // An empty list shows the empty layout and hides the list and divider. Otherwise
                // the reverse happens and showAddresses fills the list.
                if (fragment.addresses.size() <= 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.hasAddressLayout.setVisibility(View.GONE);
                    fragment.dividerView.setVisibility(View.GONE);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.hasAddressLayout.setVisibility(View.VISIBLE);
                    fragment.dividerView.setVisibility(View.VISIBLE);
                    fragment.showAddresses();
                }
            } else {
                fragment.showToast(res.error);
            }
        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
