/*
 * Popup listing express companies. A picked position is looked up in the activity's companies
 * list, and that entry's name and code are copied to the company view and expressCompanyCode.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Context;

import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.framework.customerview.CompanySelectPopupWindow;

/**
 * 选择快递公司事件
 */
final class CompanyPickerListener extends CompanySelectPopupWindow {

    final ExpressSendActivity activity;

    CompanyPickerListener(ExpressSendActivity activity, Context context, BaseListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        String companyName = activity.companies.get(index).expressCompanyName;
        // When the name view is null the code is not stored either, yet the popup is still
        // dismissed below.
        if (activity.companyNameView != null) {
            activity.companyNameView.setText(companyName);
            activity.expressCompanyCode = activity.companies.get(index).expressCompanyCode;
        }
        activity.companyPopup.dismiss();

    }
}
