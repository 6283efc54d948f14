/*
 * Handles the confirm dialog for deleting one cart product. Confirming sends a delete request with
 * that product's cart_id, then closes the dialog and notifies the fragment. Cancelling only closes
 * the dialog and notifies the fragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

/**
 * 单个删除商品
 */
final class ShopCarSingleDeleteDialogListener implements DialogHintTwoButton.TwoButtonClickListener {
    final ShopCarFragment fragment;
    /**
     * The product chosen when the dialog was opened; its cart_id is the only id sent.
     */
    final CartResponse.Product product;

    ShopCarSingleDeleteDialogListener(ShopCarFragment fragment, CartResponse.Product product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onClick3(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Unlike the batch delete, the request here is sent before the dialog is closed.
                fragment.deleteCartRequest(product.cart_id);
                fragment.deleteDialog.dismiss();
                fragment.onDeleteDialogDismissed();
                break;
            case R.id.tv_cancel:
                fragment.deleteDialog.dismiss();
                fragment.onDeleteDialogDismissed();
                break;
        }
    }
}
