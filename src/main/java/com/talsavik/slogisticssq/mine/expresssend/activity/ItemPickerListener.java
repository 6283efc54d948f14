/*
 * Popup for the weight choice: the picked position is looked up in the activity's weightOptions,
 * its text goes into the weight field when that field exists, and the popup is then dismissed.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Context;

import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.customerview.SelectPopupWindow;

/**
 * 选择物品类别事件
 */
final class ItemPickerListener extends SelectPopupWindow {

    final ExpressSendActivity activity;

    ItemPickerListener(ExpressSendActivity activity, Context context, BaseListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        String weight = activity.weightOptions.get(index);
        if (activity.weightEdit != null) {
            activity.weightEdit.setText(weight);
        }
        activity.weightPopup.dismiss();
    }
}
