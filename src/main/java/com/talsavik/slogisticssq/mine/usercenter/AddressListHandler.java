/*
 * Receives the completion messages of the two address-list loads: what 1 follows the receiver list
 * and what 2 the sender list.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Handler;
import android.os.Message;

final class AddressListHandler extends Handler {

    private final AddressListFragment fragment;

    AddressListHandler(AddressListFragment f) {
        fragment = f;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Each case first calls the fragment's static done method. Only if the matching static
        // flag is then set does it end the progress indicator and set the adapter again, so the
        // list rebuilds its rows. Other what values are ignored.
        switch (msg.what) {
        case 1:
            AddressListFragment.receiverDone();
            if (AddressListFragment.receiver_over) {
                fragment.userCenterActivity.showProcessFinish();
                fragment.addressListView.setAdapter(fragment.adapter);
            }
            break;
            
        case 2:
            AddressListFragment.senderDone();
            if (AddressListFragment.sender_over) {
                fragment.userCenterActivity.showProcessFinish();
                fragment.addressListView.setAdapter(fragment.adapter);
            }
            break;
        }
    }

}
