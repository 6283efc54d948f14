/*
 * Handles clicks inside the cancel-order dialog that OrderWaitingDeliveryFragment shows for one
 * order. The three reason checkboxes act as a single choice: each click checks its own box, clears
 * the other two and stores a fixed reason string on the dialog. OK will not proceed until a reason
 * is stored, and then requests the cancellation with that reason. OK and Cancel both dismiss the
 * dialog and call onCancelDialogClosed.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 取消订单dialog点击监听
 */
final class DeliveryCancelOrderDialogListener implements CancelOrderDialog.CancelClickListener {
    /**
     * Owns cancelOrderDialog, whose reason field and checkboxes this listener reads and writes.
     */
    final OrderWaitingDeliveryFragment fragment;
    /**
     * Fixed for the listener's lifetime, so each order needs its own listener.
     */
    final String orderId;

    DeliveryCancelOrderDialogListener(OrderWaitingDeliveryFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onOrderClick(View view) {
        // View ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.ok://点击确定按钮
                // Within this listener, reason is set only by the checkbox cases below, so a blank
                // value means no reason was picked yet; the dialog then stays open and shows a
                // prompt.
                if (TextUtil.isBlank(fragment.cancelOrderDialog.reason)) {
                    fragment.showToast("请选择取消订单的原因");
                    return;
                }
                // The cancellation is requested before the dialog is dismissed, while the dialog
                // still holds the chosen reason.
                fragment.cancelOrder(orderId, fragment.cancelOrderDialog.reason);
                fragment.cancelOrderDialog.dismiss();
                OrderWaitingDeliveryFragment.onCancelDialogClosed(fragment);
                break;
            case R.id.cancel://点击取消按钮
                fragment.cancelOrderDialog.dismiss();
                OrderWaitingDeliveryFragment.onCancelDialogClosed(fragment);
                break;
            // Exclusivity is kept by hand: every case sets all three boxes, so exactly one ends up
            // checked and reason matches that box.
            case R.id.cb_other_product:
                fragment.cancelOrderDialog.cb_other_product.setChecked(true);
                fragment.cancelOrderDialog.cb_other_store.setChecked(false);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(false);
                fragment.cancelOrderDialog.reason = "改买其他商品";
                break;
            case R.id.cb_other_store:
                fragment.cancelOrderDialog.cb_other_product.setChecked(false);
                fragment.cancelOrderDialog.cb_other_store.setChecked(true);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(false);
                fragment.cancelOrderDialog.reason = "从其他店铺购买";
                break;
            case R.id.cb_other_reason:
                fragment.cancelOrderDialog.cb_other_product.setChecked(false);
                fragment.cancelOrderDialog.cb_other_store.setChecked(false);
                fragment.cancelOrderDialog.cb_other_reason.setChecked(true);
                fragment.cancelOrderDialog.reason = "其他原因";
                break;
        }
    }
}
