/*
 * Toggles one cart product's checkStatus when its row check area is tapped and mirrors the value
 * on the row's CheckBox. It then recomputes the owning store's checkStatus from all of that
 * store's products, redraws through storeAdapter and reports onCartChanged.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

import java.util.Iterator;

final class ProductCheckListener implements View.OnClickListener {
    final CartProductAdapter adapter;
    final CheckBox checkBox;
    final int      position;

    ProductCheckListener(CartProductAdapter cartProductAdapter, int i, CheckBox checkBox) {
        this.adapter = cartProductAdapter;
        this.position = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        boolean hasUnchecked;
        // The model is flipped first and the CheckBox is set to match it, so the view never
        // decides the state.
        if (this.adapter.store.product_list.get(this.position).checkStatus) {
            this.adapter.store.product_list.get(this.position).checkStatus = false;
            this.checkBox.setChecked(false);
        } else {
            this.adapter.store.product_list.get(this.position).checkStatus = true;
            this.checkBox.setChecked(true);
        }
        // The store is checked only while every product in it is checked
        Iterator<CartResponse.Product> it = this.adapter.store.product_list.iterator();
        // The scan stops at the first unchecked product, e.g. three products with the second
        // unchecked give hasUnchecked true; an empty list gives false, so the store becomes
        // checked.
        while (true) {
            if (!it.hasNext()) {
                hasUnchecked = false;
                break;
            } else if (!it.next().checkStatus) {
                hasUnchecked = true;
                break;
            }
        }
        if (hasUnchecked) {
            this.adapter.store.checkStatus = false;
        } else {
            this.adapter.store.checkStatus = true;
        }
        // storeAdapter is notified rather than this adapter, so the store row shows the recomputed
        // store flag.
        this.adapter.storeAdapter.notifyDataSetChanged();
        this.adapter.cartListener.onCartChanged();
    }
}
