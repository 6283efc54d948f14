/*
 * Handles the clear-cart confirm dialog. Both buttons close the dialog and call
 * onClearDialogDismissed, and only the confirm button then sends the clear-cart request. Clicks
 * from other views are ignored.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

/**
 * 清空购物车
 */
final class ShopCarClearDialogListener implements DialogHintTwoButton.TwoButtonClickListener {
    final ShopCarFragment fragment;

    ShopCarClearDialogListener(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick3(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The dialog is closed before the request is sent.
                fragment.clearDialog.dismiss();
                fragment.onClearDialogDismissed();
                fragment.clearCartRequest();
                break;
            case R.id.tv_cancel:
                fragment.clearDialog.dismiss();
                fragment.onClearDialogDismissed();
                break;
        }
    }
}
