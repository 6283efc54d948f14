/*
 * Runs when the dialog's change button is pressed and asks the list fragment to flip the address.
 * A current default is unset (false), and any other address is set as default (true). The which
 * value is ignored.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.DialogInterface;

final class DefaultToggleDialogListener implements
DialogInterface.OnClickListener {

    final boolean isDefault;
    final DefaultToggleClickListener parent;

    DefaultToggleDialogListener(DefaultToggleClickListener defaultToggleClickListener, boolean b) {
        parent = defaultToggleClickListener;
        isDefault = b;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (isDefault) {
            parent.holder.fragment.setDefaultAddress(parent.info, false);
        } else {
            parent.holder.fragment.setDefaultAddress(parent.info, true);
        }
        
    }

}
