/*
 * Handles the two buttons of the confirm-receipt hint dialog for one order in
 * OrderWaitingReceivingFragment. Both buttons dismiss hintDialog and call onHintDialogClosed. Only
 * OK then calls orderWithWaitingReceiving with the stored order id.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

/**
 * {@link com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton}
 * 点击确认收货后点击时回调
 */
final class ReceivingConfirmDialogListener implements DialogHintTwoButton.TwoButtonClickListener {
    final OrderWaitingReceivingFragment fragment;
    final String orderId;

    ReceivingConfirmDialogListener(OrderWaitingReceivingFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onClick3(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_ok://点击了确认
                fragment.hintDialog.dismiss();
                OrderWaitingReceivingFragment.onHintDialogClosed(fragment);
                // Cancel skips this call, so backing out of the dialog sends no request.
                fragment.orderWithWaitingReceiving(orderId);
                break;
            case R.id.tv_cancel://点击了取消
                fragment.hintDialog.dismiss();
                OrderWaitingReceivingFragment.onHintDialogClosed(fragment);
                break;

        }
    }
}
