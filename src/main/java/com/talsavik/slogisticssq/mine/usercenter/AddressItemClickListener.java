/*
 * Reacts to a tap on an address row. With pickMode NONE it opens AddressDetailFragment with the
 * tapped AddressInfo under "address_info" and the adapter's addresserMode under "address_flag". In
 * any other pick mode it returns the AddressInfo to the caller as a result with code 11 and
 * finishes the activity.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListFragment fragment;

    AddressItemClickListener(AddressListFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressInfo info = (AddressInfo) fragment.adapter.getItem(position);
        // This cast needs the fragment to be attached to a UserCenterActivity.
        UserCenterActivity userCenter = (UserCenterActivity) fragment.getActivity();
        if (fragment.pickMode == AddressListFragment.PICK_MODE.NONE) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("address_info", info);
            bundle.putBoolean("address_flag", fragment.adapter.addresserMode);
            userCenter.openFragment(AddressDetailFragment.class.getName(), true,
                    bundle);
        } else {
            /* choice mode */
            Intent intent = new Intent();
            intent.putExtra("address_info", info);
            userCenter.setResult(11, intent);
            userCenter.finish();
        }
        
    }
    
}
