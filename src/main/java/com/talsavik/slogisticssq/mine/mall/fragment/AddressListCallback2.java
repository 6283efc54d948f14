package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AddressListResponse;

final class AddressListCallback2 implements HttpRequestTask.ResponseCallback {
    final AddressFragment this$0;

    AddressListCallback2(AddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        AddressListResponse res = (AddressListResponse) obj;
        this$0.dismissProgressDialog();
        if (res != null) {
            // code 0 means success. Any other code shows the server's error text and leaves the
            // layouts as they are.
            if (res.code == 0) {
                this$0.addresses = res.address_list;
                // An empty list shows the empty layout and hides the list and divider. Otherwise
                // the reverse happens and showAddresses fills the list.
                if (this$0.addresses.size() <= 0) {
                    this$0.emptyLayout.setVisibility(View.VISIBLE);
                    this$0.hasAddressLayout.setVisibility(View.GONE);
                    this$0.dividerView.setVisibility(View.GONE);
                } else {
                    this$0.emptyLayout.setVisibility(View.GONE);
                    this$0.hasAddressLayout.setVisibility(View.VISIBLE);
                    this$0.dividerView.setVisibility(View.VISIBLE);
                    this$0.showAddresses();
                }
            } else {
                this$0.showToast(res.error);
            }
        } else {
            this$0.showToast("服务器连接错误!");
        }
    }
}
