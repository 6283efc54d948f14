/*
 * Receives the community list for the chosen area and closes the progress dialog. On code 0 it
 * stores the list on the fragment, then opens the district dialog showing that list. A non-zero
 * code shows the server's msg, and a null reply shows a connection-error toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

final class CommunityResponseCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressForOrderFragment fragment;

    CommunityResponseCallback(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        CommunityResponse response = (CommunityResponse) object;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                // The list is stored before the two static show calls, which receive only the
                // fragment.
                fragment.communities = response.communityList;
                AddAddressForOrderFragment.showDistrictDialog(fragment);
                AddAddressForOrderFragment.showCommunityList(fragment);
            } else {
                fragment.showToast(response.msg);
            }
        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
