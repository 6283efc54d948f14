/*
 * Handles taps on a cart row's image, name, price or market price by passing that product's
 * goods_id to cartListener.onDeleteIds.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;

import com.talsavik.slogisticssq.R;

final class ProductClickListener implements View.OnClickListener {
    final CartProductAdapter adapter;
    final int position;

    ProductClickListener(CartProductAdapter cartProductAdapter, int i) {
        this.adapter = cartProductAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Any other view id falls to the default and does nothing, so attaching this listener
        // elsewhere has no effect.
        switch (view.getId()) {
            case R.id.iv_product:
            case R.id.tv_product_name:
            case R.id.tv_goods_price:
            case R.id.tv_goods_marketprice:
                this.adapter.cartListener.onDeleteIds(this.adapter.store.product_list.get(this.position).goods_id);
                return;
            default:
                return;
        }
    }
}
