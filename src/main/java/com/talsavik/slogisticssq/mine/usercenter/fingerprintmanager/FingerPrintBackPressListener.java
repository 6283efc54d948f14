/*
 * Leaves the fingerprint list's edit mode when back is pressed. It reaches the fragment through
 * the long-click listener that registered it, and outside edit mode the press does nothing here.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

final class FingerPrintBackPressListener implements UserCenterActivity.OnBackPressListener {
    final FingerPrintItemLongClickListener listener;

    FingerPrintBackPressListener(FingerPrintItemLongClickListener fingerPrintItemLongClickListener) {
        listener = fingerPrintItemLongClickListener;
    }

    @Override
    public final void onBackPress() {
        if (listener.fragment.editMode) {
            listener.fragment.toggleEditMode();
        }
    }
}
