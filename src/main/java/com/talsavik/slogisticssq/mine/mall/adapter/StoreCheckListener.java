/*
 * Flips a store's checkStatus when its check control is tapped and copies the new value to every
 * product in that store. It then rebinds the product rows through productAdapter and signals the
 * change through storeAdapter.callback.onCartChanged.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

import java.util.Iterator;

final class StoreCheckListener implements View.OnClickListener {
    final StoreAdapter storeAdapter;
    final int position;
    final CartProductAdapter productAdapter;

    StoreCheckListener(StoreAdapter storeAdapter, int i, CartProductAdapter cartProductAdapter) {
        this.storeAdapter = storeAdapter;
        this.position = i;
        this.productAdapter = cartProductAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.storeAdapter.cart_list.get(this.position).checkStatus) {
            this.storeAdapter.cart_list.get(this.position).checkStatus = false;
        } else {
            this.storeAdapter.cart_list.get(this.position).checkStatus = true;
        }
        // The two branches differ only in the value written; with an empty product list only the
        // store flag changes.
        if (this.storeAdapter.cart_list.get(this.position).checkStatus) {
            Iterator<CartResponse.Product> it = this.storeAdapter.cart_list.get(this.position).product_list.iterator();
            while (it.hasNext()) {
                it.next().checkStatus = true;
            }
            // Rebinding makes each product CheckBox read the checkStatus just written, since
            // getView sets the box from the model.
            this.productAdapter.notifyDataSetChanged();
        } else {
            Iterator<CartResponse.Product> it = this.storeAdapter.cart_list.get(this.position).product_list.iterator();
            while (it.hasNext()) {
                it.next().checkStatus = false;
            }
            this.productAdapter.notifyDataSetChanged();
        }
        // onCartChanged runs in both branches, after all products are updated.
        this.storeAdapter.callback.onCartChanged();
    }
}
