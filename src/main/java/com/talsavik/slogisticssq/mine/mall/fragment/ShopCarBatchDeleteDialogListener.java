/*
 * Handles the confirm dialog for deleting several cart items. The caller passes a buffer of cart
 * ids, each followed by a separator. Confirming strips the final character, closes the dialog,
 * notifies the fragment and sends one delete request with the joined ids. Cancelling only closes
 * the dialog and notifies the fragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 批量删除商品
 */
final class ShopCarBatchDeleteDialogListener implements DialogHintTwoButton.TwoButtonClickListener {
    final ShopCarFragment fragment;
    final StringBuffer carIdBuffer;

    ShopCarBatchDeleteDialogListener(ShopCarFragment fragment, StringBuffer carIdBuffer) {
        this.fragment = fragment;
        this.carIdBuffer = carIdBuffer;
    }

    @Override
    public void onClick3(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // 去掉末尾的分隔符
                if (carIdBuffer.length() > 0) {
                    // For example, "12,15," becomes "12,15". The buffer is changed in place, so
                    // each confirm on the same buffer removes one more character.
                    carIdBuffer.delete(carIdBuffer.length() - 1, carIdBuffer.length());
                }
                fragment.deleteDialog.dismiss();
                fragment.onDeleteDialogDismissed();
                Logger.info("ShopCarFragment", "carIds" + carIdBuffer.toString());
                fragment.deleteCartRequest(carIdBuffer.toString());
                break;
            // Cancel leaves the buffer unchanged.
            case R.id.tv_cancel:
                fragment.deleteDialog.dismiss();
                fragment.onDeleteDialogDismissed();
                break;
        }
    }
}
