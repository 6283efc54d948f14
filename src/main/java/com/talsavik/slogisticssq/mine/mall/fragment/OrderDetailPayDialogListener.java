/*
 * Handles clicks in the order detail screen's payment choice dialog. The two option rows act as a
 * radio pair, cancel closes the dialog, and OK starts WeChat or Alipay payment before closing it.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;

final class OrderDetailPayDialogListener implements
        ChoosePayDialog.PayChoiceListener {
    final OrderDetailActivity activity;

    OrderDetailPayDialogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayChoice(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                activity.payDialog.dismiss();
                activity.payDialog = null;
                break;

            case R.id.ok:
                if (activity.payDialog.cb_weixin.isChecked()) {
                    activity.payByWechat();
                } else {
                    // When the app info reports can_alipay as "0", the order is finished directly
                    // with "alipay" as the pay type instead of going through payByAlipay.
                    if (("0").equals(SoftApplication.softApplication.getAppInfo().can_alipay)) {
                        activity.finishOrder("alipay");
                    } else {
                        activity.payByAlipay();
                    }
                }
                // The dialog is dismissed and its field cleared after the payment call, whichever
                // branch ran.
                activity.payDialog.dismiss();
                activity.payDialog = null;
                break;

            case R.id.ll_weixin:
                // Checking one option unchecks the other, so OK sees at most one choice.
                activity.payDialog.cb_weixin.setChecked(true);
                activity.payDialog.cb_alipay.setChecked(false);
                break;

            case R.id.ll_alipay:
                activity.payDialog.cb_weixin.setChecked(false);
                activity.payDialog.cb_alipay.setChecked(true);

                break;
        }
    }
}
