/*
 * Lowers a cart product's quantity by one on a minus tap. It writes the new string into the shared
 * product, the row's quantity text and both buttons' enabled state, then reports cart_id and the
 * new quantity through onCheckoutIds, followed by onClearDisabled.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

final class ProductMinusClickListener implements View.OnClickListener {

    final CartProductAdapter adapter;

    final ImageView minusButton;

    final int       position;
    final ImageView plusButton;

    final TextView numText;

    ProductMinusClickListener(CartProductAdapter cartProductAdapter, int i, TextView textView, ImageView minusButton, ImageView plusButton) {
        this.adapter = cartProductAdapter;
        this.position = i;
        this.numText = textView;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
    }

    @Override
    public final void onClick(View view) {
        // A quantity of 1 is the floor, and this check holds it whatever state the button is in;
        // at 1 the tap changes nothing and reports nothing.
        if (Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num) != 1) {
            this.adapter.store.product_list.get(this.position).goods_num = String.valueOf(Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num) - 1);
            this.numText.setText(this.adapter.store.product_list.get(this.position).goods_num);
            // For example, going from 2 to 1 greys out and disables the minus button.
            if ("1".equals(this.adapter.store.product_list.get(this.position).goods_num)) {
                this.minusButton.setImageResource(R.drawable.iv_minus_disable);
                this.minusButton.setClickable(false);
            }
            // With stock 5, going from 5 to 4 re-enables the plus button that was disabled at 5.
            if (Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num) < Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_storage)) {
                this.plusButton.setImageResource(R.drawable.iv_plus);
                this.plusButton.setClickable(true);
            }
            // The report runs after the model and views are updated, so it carries the new
            // quantity, e.g. "4".
            this.adapter.cartListener.onCheckoutIds(this.adapter.store.product_list.get(this.position).cart_id, this.adapter.store.product_list.get(this.position).goods_num);
            this.adapter.cartListener.onClearDisabled();
        }
    }
}
