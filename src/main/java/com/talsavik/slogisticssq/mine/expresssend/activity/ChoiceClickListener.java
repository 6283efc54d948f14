/*
 * Handles a tap in the express company choice dialog by recording the tapped position, showing the
 * matching option's text, and closing the dialog.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.DialogInterface;

import com.talsavik.slogisticssq.util.Logger;

/****
 * 选择快递公司
 */
final class ChoiceClickListener implements DialogInterface.OnClickListener {

    final ExpressSendActivity activity;
    final String[] options;

    ChoiceClickListener(ExpressSendActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info("ExpressSendActivity", "选择成功");
        // which is used as an index into options, so it must lie within that array's bounds.
        activity.selectedCompanyIndex = which;
        activity.companyNameView.setText(options[which]);
        dialog.dismiss();
    }
}
