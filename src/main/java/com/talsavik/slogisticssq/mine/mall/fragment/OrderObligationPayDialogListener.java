/*
 * Handles the payment choice dialog for one unpaid order in the list, identified by the order
 * number captured when the listener is built. The option rows toggle between WeChat and Alipay,
 * cancel closes the dialog, and OK pays with the chosen method and then closes it.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;

final class OrderObligationPayDialogListener implements ChoosePayDialog.PayChoiceListener {
    final OrderObligationFragment fragment;
    final String orderSn;

    OrderObligationPayDialogListener(OrderObligationFragment fragment, String orderSn) {
        this.fragment = fragment;
        this.orderSn = orderSn;
    }

    @Override
    public final void onPayChoice(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                fragment.payDialog.dismiss();
                fragment.payDialog = null;
                break;

            case R.id.ok:
                if (fragment.payDialog.cb_weixin.isChecked()) {
                    fragment.payByWechat(orderSn);
                } else {
                    // If the app info has can_alipay equal to "0", the order is finished directly
                    // as "alipay" rather than going through payByAlipay.
                    if (("0").equals(SoftApplication.softApplication.getAppInfo().can_alipay)) {
                        fragment.finishOrder(orderSn, "alipay");
                    } else {
                        fragment.payByAlipay(orderSn);
                    }

                }
                // In every OK branch, the dialog is dismissed and dropped only after the payment
                // call.
                fragment.payDialog.dismiss();
                fragment.payDialog = null;
                break;

            case R.id.ll_weixin:
                // The two rows keep the WeChat and Alipay boxes mutually exclusive.
                fragment.payDialog.cb_weixin.setChecked(true);
                fragment.payDialog.cb_alipay.setChecked(false);
                break;

            case R.id.ll_alipay:
                fragment.payDialog.cb_weixin.setChecked(false);
                fragment.payDialog.cb_alipay.setChecked(true);

                break;
        }
    }
}
