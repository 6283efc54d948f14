/*
 * Popup for the parcel size: the picked position's text from sizeOptions goes into the size field
 * and sets subBoxCode, then the popup is dismissed.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Context;

import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.customerview.SelectPopupWindow;

/**
 * 大小选择
 */
final class SizePickerListener extends SelectPopupWindow {

    final ExpressSendActivity activity;

    SizePickerListener(ExpressSendActivity activity, Context context, BaseListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        String size = activity.sizeOptions.get(index);
        if (activity.sizeEdit != null) {
            activity.sizeEdit.setText(size);
            // Positions 0 to 3 map to "S", "M", "L" and "X", so index 2 gives "L"; any other index
            // leaves the previous subBoxCode, and nothing is set while sizeEdit is null.
            switch (index) {
                case 0:
                    activity.subBoxCode = "S";
                    break;
                case 1:
                    activity.subBoxCode = "M";
                    break;
                case 2:
                    activity.subBoxCode = "L";
                    break;
                case 3:
                    activity.subBoxCode = "X";
                    break;
            }
        }
        activity.sizePopup.dismiss();
    }
}
