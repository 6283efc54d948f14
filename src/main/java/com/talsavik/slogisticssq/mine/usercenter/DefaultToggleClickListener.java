/*
 * Reacts to a click on an address's default toggle by asking for confirmation before changing
 * whether that address is the default.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.app.AlertDialog;
import android.view.View;

final class DefaultToggleClickListener implements View.OnClickListener {

    final AddressInfo info;
    final AddressListFragment.AddressAdapter holder;

    DefaultToggleClickListener(AddressListFragment.AddressAdapter addressAdapter,
            AddressInfo addressInfo) {
        holder = addressAdapter;
        info = addressInfo;
    }
    
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.fragment.getActivity());
        // A defaultFlag of "1" means the address is the default now, so the dialog offers to unset
        // it; otherwise it offers to set it. The change runs from the negative button, while the
        // positive button has no listener and only closes the dialog.
        boolean kindDefault = info.defaultFlag.equals("1");
        builder.setMessage(kindDefault ? "取消默认地址？" : "设置为默认地址？")
                .setCancelable(true);
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("确定", new DefaultToggleDialogListener(this, kindDefault));
        builder.show();
    } 

}
