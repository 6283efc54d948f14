package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

/**
 * Handles the community list reply. Unlike the area reply, its error text comes from msg, not
 * error.
 */
final class CommunityLoadCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment this$0;

    CommunityLoadCallback(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        CommunityResponse communityResponse = (CommunityResponse) obj;
        // Closed first so the progress dialog never stays up, whatever the reply.
        this$0.dismissProgressDialog();
        if (communityResponse != null) {
            if (communityResponse.code == 0) {
                this$0.communityList = communityResponse.communityList;
                this$0.showDistrictDialog();
                this$0.showCommunityList();
            } else {
                this$0.showToast(communityResponse.msg);
            }
        } else {
            this$0.showToast("服务器连接错误!");
        }
    }
}
