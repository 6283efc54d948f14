/*
 * Receives the sender address list, the second load behind the address list screen. On a code-0
 * reply it converts senderList with SenderParser into addresserAddresses and posts message 2 to
 * the fragment's handler. A null or failed reply posts nothing, so this load never reaches the
 * handler's completion check.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.parser.SenderParser;
import com.talsavik.slogisticssq.mine.expresssend.bean.SenderResponse;
import com.talsavik.slogisticssq.util.Logger;

final class SenderListCallback implements HttpRequestTask.ResponseCallback {
    final AddressListFragment fragment;

    SenderListCallback(AddressListFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onResult(final Object result, final String responseBody) {
        final SenderResponse response = (SenderResponse) result;
        if (response != null && response.code == 0) {
            fragment.addresserAddresses = SenderParser.toAddressList(response.senderList);
            fragment.handler.sendEmptyMessage(2);
            Logger.debug("AddressListFragment", response.senderList.toString());
        }
        
    }
    
}
