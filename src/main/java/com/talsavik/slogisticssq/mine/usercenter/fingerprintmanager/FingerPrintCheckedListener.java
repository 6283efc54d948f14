/*
 * Keeps the fragment's selected fingerprint in step with the adapter's check boxes: a checked item
 * becomes the selection and an unchecked one clears it, so the selection follows the latest
 * change.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.mine.usercenter.adapter.FingerAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

final class FingerPrintCheckedListener implements FingerAdapter.FingerCheckListener {
    final FingerPrintFragment fragment;

    FingerPrintCheckedListener(FingerPrintFragment fingerPrintFragment) {
        fragment = fingerPrintFragment;
    }

    @Override
    public final void onFingerChecked(FingerInfo info) {
        if (info.isChecked) {
            fragment.selectedFinger = info;
        } else {
            fragment.selectedFinger = null;
        }
    }
}
