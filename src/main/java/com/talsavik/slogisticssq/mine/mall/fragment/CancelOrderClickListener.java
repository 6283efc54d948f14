/*
 * Handles each button and reason checkbox in AllOrderListFragment's cancel-order dialog for one
 * order, whose id is fixed at construction. The three reason checkboxes act as a single choice: a
 * click checks one box, unchecks the other two and stores a matching reason text on the dialog.
 * The ok button sends the cancel request only once a reason is set. Cancel and a successful ok
 * both dismiss the dialog and call onCancelDialogClosed.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.util.TextUtil;

final class CancelOrderClickListener
        implements CancelOrderDialog.CancelClickListener {
    final AllOrderListFragment fragment;
    final String orderId;

    CancelOrderClickListener(AllOrderListFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onOrderClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                fragment.cancelOrderDialog.dismiss();
                fragment.onCancelDialogClosed();
                break;
            case R.id.ok:
                // A blank reason keeps the dialog open with a prompt toast, so cancelOrder is not
                // reached without a reason.
                if (TextUtil.isBlank(fragment.cancelOrderDialog.reason)) {
                    fragment.showToast("请选择取消订单的原因");
                } else {
                    // The reason is read as an argument before dismiss runs, then passed with
                    // orderId to cancelOrder.
                    fragment.cancelOrder(orderId, fragment.cancelOrderDialog.reason);
                    fragment.cancelOrderDialog.dismiss();
                    fragment.onCancelDialogClosed();
                }
                break;
            case R.id.cb_other_product:
                // Setting all three boxes by hand in each branch keeps only the clicked one
                // checked, like a radio group.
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
