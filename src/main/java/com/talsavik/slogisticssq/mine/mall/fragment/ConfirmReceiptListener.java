/*
 * Handles the two buttons of the confirm-receipt dialog in AllOrderListFragment: both dismiss it
 * and clear the fragment's reference, and only OK then sends the confirm request for the stored
 * orderId.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

/**
 * 全部订单中确认收货对话框的点击监听
 */
final class ConfirmReceiptListener implements DialogHintTwoButton.TwoButtonClickListener {
    final AllOrderListFragment fragment;
    final String orderId;

    ConfirmReceiptListener(AllOrderListFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onClick3(View v) {
        // Any other view id does nothing and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_ok://点击了确认
                fragment.hintDialog.dismiss();
                fragment.hintDialog = null;
                fragment.confirmReceipt(orderId);
                break;
            case R.id.tv_cancel://点击了取消
                fragment.hintDialog.dismiss();
                fragment.hintDialog = null;
                break;
        }
    }
}
