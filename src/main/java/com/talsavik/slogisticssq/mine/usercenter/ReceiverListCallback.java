/*
 * Receives the receiver address list, one of the two loads behind the address list screen. On a
 * code-0 reply it converts receiverList with ReceiverParser into attentionAddresses and posts
 * message 1 to the fragment's handler. A null or failed reply posts nothing, so this load never
 * reaches the handler's completion check.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.parser.ReceiverParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.ReceiverResponse;
import com.talsavik.slogisticssq.util.Logger;

final class ReceiverListCallback implements HttpRequestTask.ResponseCallback {
    final AddressListFragment fragment;
    
    ReceiverListCallback(AddressListFragment f) {
        fragment = f;
    }

    @Override
    public final void onResult(final Object result, String responseBody) {
        final ReceiverResponse response = (ReceiverResponse) result;
        if (response != null && response.code == 0) {
            fragment.attentionAddresses = ReceiverParser.toAddressList(response.receiverList);
            fragment.handler.sendEmptyMessage(1);
            Logger.debug("AddressListFragment", response.receiverList.toString());
        }
    }
    
}
