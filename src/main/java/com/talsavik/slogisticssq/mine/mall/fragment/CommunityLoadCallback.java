/*
 * Handles the community-list reply for AddAddressFragment. On code 0 it stores communityList,
 * opens the district dialog and fills it with communities. Otherwise it toasts the reply's msg
 * field, or a connection-error text for a null reply.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

final class CommunityLoadCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment fragment;

    CommunityLoadCallback(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        CommunityResponse communityResponse = (CommunityResponse) obj;
        fragment.dismissProgressDialog();
        if (communityResponse != null) {
            if (communityResponse.code == 0) {
                fragment.communityList = communityResponse.communityList;
                fragment.showDistrictDialog();
                fragment.showCommunityList();
            } else {
                // This reply carries its error text in msg, not in an error field as the other
                // replies here do.
                fragment.showToast(communityResponse.msg);
            }
        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
