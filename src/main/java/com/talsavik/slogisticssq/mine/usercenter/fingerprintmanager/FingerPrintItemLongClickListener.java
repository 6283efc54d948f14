/*
 * Starts edit mode on a long press of a fingerprint row. The pressed item becomes the checked item
 * and the fragment's selection, and a back-press listener is installed so that back leaves edit
 * mode again.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

import java.util.List;

final class FingerPrintItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FingerPrintFragment fragment;

    /**
     * The list the adapter shows; both the fragment's selectedPosition and the pressed position
     * index into it.
     */
    final List items;

    FingerPrintItemLongClickListener(FingerPrintFragment fingerPrintFragment, List fingerInfos) {
        fragment = fingerPrintFragment;
        this.items = fingerInfos;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (!fragment.editMode) {
            Vibrator vibrator = (Vibrator)fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200); // 震动200毫秒
            // -1 means there is no earlier selection; the size check skips a stale index, e.g.
            // selectedPosition 2 after the list shrank to two items.
            if (fragment.selectedPosition != -1 && fragment.selectedPosition < items.size()) {
                ((FingerInfo)items.get(fragment.selectedPosition)).isChecked = false;
            }
            ((FingerInfo)items.get(position)).isChecked = true;
            fragment.selectedFinger = ((FingerInfo)items.get(position));
            fragment.selectedPosition = position;
            fragment.toggleEditMode();
            fragment.userCenter.setBackPressListener(new FingerPrintBackPressListener(this));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
