/*
 * Handles clicks in the cancel-order dialog. The three reason check boxes act as a single choice:
 * each click checks one box, unchecks the other two and stores its reason text on the dialog.
 * Confirming sends that reason with the order id through cancelOrder, and cancelling just closes
 * the dialog. Both paths then call cancelOrderRequest on the fragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 取消订单对话框点击事件
 */
final class CancelOrderDialogListener implements CancelOrderDialog.CancelClickListener {
    final OrderWaitingReceivingFragment fragment;
    /**
     * Id of the order the dialog was opened for; it is fixed for this listener's lifetime.
     */
    final String orderId;

    CancelOrderDialogListener(OrderWaitingReceivingFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onOrderClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // With no reason chosen, the dialog stays open and only a prompt toast is shown.
                if (TextUtil.isBlank(fragment.cancelOrderDialog.reason)) {
                    fragment.showToast("请选择取消订单的原因");
                } else {
                    // The reason is read from the dialog object held on the fragment before that
                    // dialog is dismissed.
                    fragment.cancelOrder(orderId, fragment.cancelOrderDialog.reason);
                    fragment.cancelOrderDialog.dismiss();
                    fragment.cancelOrderRequest();
                }
                break;
            case R.id.cancel:
                fragment.cancelOrderDialog.dismiss();
                fragment.cancelOrderRequest();
                break;
            // Each reason case sets all three boxes explicitly, so exactly one stays checked, even
            // when the same box is clicked twice.
            case R.id.cb_other_store:
                fragment.cancelOrderDialog.cb_other_product.setChecked(false);
                fragment.cancelOrderDialog.cb_other_store.setChecked(true);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(false);
                fragment.cancelOrderDialog.reason = "从其他店铺购买";
                break;
            case R.id.cb_other_product:
                fragment.cancelOrderDialog.cb_other_product.setChecked(true);
                fragment.cancelOrderDialog.cb_other_store.setChecked(false);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(false);
                fragment.cancelOrderDialog.reason = "改买其他商品";
                break;
            case R.id.cb_other_reason:
                fragment.cancelOrderDialog.cb_other_product.setChecked(false);
                fragment.cancelOrderDialog.cb_other_store.setChecked(false);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(true);
                fragment.cancelOrderDialog.reason = "其他原因";
                break;
            // Clicks from any other view are ignored.
            default:

                break;
        }
    }
}
