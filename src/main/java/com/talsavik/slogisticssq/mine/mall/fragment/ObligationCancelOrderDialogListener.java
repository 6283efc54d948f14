/*
 * Handles clicks inside the cancel-order dialog that OrderObligationFragment shows for one order.
 * Each of the three reason checkboxes clears the other two and stores a fixed reason string on
 * cancelDialog, so only one reason is active at a time. OK refuses to continue without a stored
 * reason and then requests the cancellation. OK and Cancel both dismiss the dialog and call
 * reloadOrders.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 取消订单点击事件处理
 */
final class ObligationCancelOrderDialogListener implements CancelOrderDialog.CancelClickListener {
    /**
     * Owns cancelDialog, whose checkboxes and reason this listener reads and writes.
     */
    final OrderObligationFragment fragment;
    /**
     * Fixed for the listener's lifetime, so each order needs its own listener.
     */
    final String orderId;

    ObligationCancelOrderDialogListener(OrderObligationFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onOrderClick(View view) {
        // View ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.ok://点击确定按钮
                // Only the checkbox cases below set reason in this listener, so a blank value
                // means nothing was picked yet; the dialog stays open with a prompt.
                if (TextUtil.isBlank(fragment.cancelDialog.reason)) {
                    fragment.showToast("请选择取消订单的原因");
                    return;
                }
                // Sent before the dismissal, while the dialog still holds the chosen reason.
                fragment.cancelOrder(orderId, fragment.cancelDialog.reason);
                fragment.cancelDialog.dismiss();
                OrderObligationFragment.reloadOrders(fragment);
                break;
            case R.id.cancel://点击取消按钮
                fragment.cancelDialog.dismiss();
                OrderObligationFragment.reloadOrders(fragment);
                break;
            // Each case writes all three boxes, which keeps exactly one checked and keeps reason
            // in step with it.
            case R.id.cb_other_product:
                fragment.cancelDialog.cb_other_product.setChecked(true);
                fragment.cancelDialog.cb_other_store.setChecked(false);
                fragment.cancelDialog.cb_other_reason.setChecked(false);
                fragment.cancelDialog.reason = "改买其他商品";
                break;
            case R.id.cb_other_store:
                fragment.cancelDialog.cb_other_product.setChecked(false);
                fragment.cancelDialog.cb_other_store.setChecked(true);
                fragment.cancelDialog.cb_other_reason.setChecked(false);
                fragment.cancelDialog.reason = "从其他店铺购买";
                break;
            case R.id.cb_other_reason:
                fragment.cancelDialog.cb_other_product.setChecked(false);
                fragment.cancelDialog.cb_other_store.setChecked(false);
                fragment.cancelDialog.cb_other_reason.setChecked(true);
                fragment.cancelDialog.reason = "其他原因";
                break;
        }
    }
}
