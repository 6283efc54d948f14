/*
 * Click handler for the hint dialog: a tap on the OK item dismisses the dialog, clears the
 * activity's reference to it through clearHintDialog, and finishes the activity; taps on other
 * views do nothing.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHint;

/**
 * 提示框确定按钮回调
 */
final class DialogOkClickListener implements DialogHint.HintClickListener {

    final ExpressSendActivity activity;

    DialogOkClickListener(ExpressSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.ll_ok:
                activity.hintDialog.dismiss();
                ExpressSendActivity.clearHintDialog(activity);
                activity.finish();
                break;
            default:
        }
    }
}
