/*
 * Reacts to cart list events. Check changes go to setCheckStatus, and the delete event opens the
 * goods detail page with the ids as goods_id. A cart change updates the select-all box, and both
 * it and the clear event recompute the total of checked items. That total is summed into the
 * fragment's shared totalPrice field, shown, then reset to zero.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

import java.math.BigDecimal;

/**
 * 购物车列表事件监听
 */
final class ShopCarActionListener implements ShopCarFragment.CartActionListener {
    final ShopCarFragment fragment;

    ShopCarActionListener(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckoutIds(String ids, String checked) {
        fragment.setCheckStatus(ids, checked);
    }

    @Override
    public void onDeleteIds(String ids) {
        // Opens GoodsDetailsActivity rather than deleting anything; "Parent" carries
        // ShopCarFragment's class name.
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", ids);
        intent.putExtra("Parent", ShopCarFragment.class.getName());
        fragment.startActivity(intent);
    }

    @Override
    public void onCartChanged() {
        // changed ends true if any store is unchecked; with no stores, select-all ends up checked.
        boolean changed = false;
        for (CartResponse.Store store : fragment.storeList) {
            if (!store.checkStatus) {
                changed = true;
                break;
            }
        }
        if (changed) {
            fragment.checkAllBox.setChecked(false);
        } else {
            fragment.checkAllBox.setChecked(true);
        }
        // Only checked products count, each as price times quantity. For example, 12.50 x 2 plus
        // 3.00 x 1 gives ¥28.00.
        for (CartResponse.Store store : fragment.storeList) {
            for (CartResponse.Product product : store.product_list) {
                if (product.checkStatus) {
                    fragment.totalPrice = fragment.totalPrice.add(new BigDecimal(product.goods_price).multiply(new BigDecimal(product.goods_num)));
                }
            }
        }
        fragment.totalText.setText("¥" + fragment.totalPrice.toString());
        // Reset after display so the next recomputation starts from zero; the sum relies on
        // totalPrice being zero on entry.
        fragment.totalPrice = new BigDecimal(0);
    }

    @Override
    public void onClearDisabled() {
        for (CartResponse.Store store : fragment.storeList) {
            for (CartResponse.Product product : store.product_list) {
                if (product.checkStatus) {
                    fragment.totalPrice = fragment.totalPrice.add(new BigDecimal(product.goods_price).multiply(new BigDecimal(product.goods_num)));
                }
            }
        }
        // Same sum as onCartChanged, but the select-all box is left alone and the text has a space
        // after the sign.
        fragment.totalText.setText("¥ " + fragment.totalPrice.toString());
        fragment.totalPrice = new BigDecimal(0);
    }
}
