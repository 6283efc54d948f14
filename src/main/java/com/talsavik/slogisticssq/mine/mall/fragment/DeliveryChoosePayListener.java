/*
 * Handles clicks in the pay-method dialog for one order in OrderWaitingDeliveryFragment. The
 * WeChat and Alipay rows toggle their checkboxes as an either-or pair. OK starts payment with the
 * checked method. OK and Cancel both dismiss the dialog and call reloadOrders.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;

/**
 * 选择支付方式后点击监听
 */
final class DeliveryChoosePayListener implements ChoosePayDialog.PayChoiceListener {
    final OrderWaitingDeliveryFragment fragment;
    /**
     * The order to be paid; it is fixed for each listener.
     */
    final String orderId;

    DeliveryChoosePayListener(OrderWaitingDeliveryFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onPayChoice(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                fragment.choosePayDialog.cb_weixin.setChecked(true);
                fragment.choosePayDialog.cb_alipay.setChecked(false);
                break;
            case R.id.ll_alipay:
                fragment.choosePayDialog.cb_weixin.setChecked(false);
                fragment.choosePayDialog.cb_alipay.setChecked(true);
                break;
            case R.id.ok:
                // Only cb_weixin is tested, so any state in which WeChat is unchecked pays through
                // Alipay.
                if (fragment.choosePayDialog.cb_weixin.isChecked()) {
                    fragment.payByWechat(orderId);
                } else {
                    fragment.payByAlipay(orderId);
                }
                // Payment is only started here; the dismissal and reload follow at once, without
                // waiting for the payment result.
                fragment.choosePayDialog.dismiss();
                OrderWaitingDeliveryFragment.reloadOrders(fragment);
                break;
            case R.id.cancel:
                fragment.choosePayDialog.dismiss();
                OrderWaitingDeliveryFragment.reloadOrders(fragment);
                break;
        }
    }
}
