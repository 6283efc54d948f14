/*
 * Positive button of the delete confirmation. It keeps the finger chosen when the dialog opened
 * and asks the fragment to delete that finger by ID, so later selection changes don't affect it.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.content.DialogInterface;

import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

/**
 * Delete confirm click listener.
 *
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final FingerPrintFragment fragment;

    final FingerInfo fingerInfo;

    DeleteConfirmListener(FingerPrintFragment f, FingerInfo fi) {
        fragment = f;
        fingerInfo = fi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.deleteFinger(fingerInfo.fingerPrintID);
    }
}
