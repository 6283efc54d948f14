/*
 * Raises a cart product's quantity by one on a plus tap while it is below stock, updating the
 * shared product, the row's quantity text and both buttons. After the change it reports cart_id
 * and the new quantity through onCheckoutIds, followed by onClearDisabled. At stock, the tap only
 * shows a short toast.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavik.slogisticssq.R;

final class ProductPlusClickListener implements View.OnClickListener {

    final CartProductAdapter adapter;

    final ImageView minusButton;

    final int       position;
    final ImageView plusButton;

    final TextView numText;

    ProductPlusClickListener(CartProductAdapter cartProductAdapter, int i, TextView textView, ImageView minusButton, ImageView plusButton) {
        this.adapter = cartProductAdapter;
        this.position = i;
        this.numText = textView;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
    }

    @Override
    public final void onClick(View view) {
        // stock - 1 >= quantity means quantity < stock: with stock 5, quantity 4 passes and
        // becomes 5, while quantity 5 goes to the toast.
        if (Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_storage) - 1 >= Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num)) {
            // Keeps the value from before the increment, so the check below can tell a move from 1
            // to 2.
            int parseInt = Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num);
            Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num);
            this.adapter.store.product_list.get(this.position).goods_num = String.valueOf(Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num) + 1);
            this.numText.setText(this.adapter.store.product_list.get(this.position).goods_num);
            // Leaving 1 re-enables the minus button that getView or the minus listener disabled at
            // 1.
            if (1 == parseInt) {
                this.minusButton.setImageResource(R.drawable.iv_minus);
                this.minusButton.setClickable(true);
            }
            // Reaching stock, e.g. 4 to 5 with stock 5, greys out and disables the plus button.
            if (Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_num) == Integer.parseInt(this.adapter.store.product_list.get(this.position).goods_storage)) {
                this.plusButton.setImageResource(R.drawable.iv_plus_disable);
                this.plusButton.setClickable(false);
            }
            // The report runs after the increment, so it carries the new quantity string.
            this.adapter.cartListener.onCheckoutIds(this.adapter.store.product_list.get(this.position).cart_id, this.adapter.store.product_list.get(this.position).goods_num);
            this.adapter.cartListener.onClearDisabled();
            return;
        }
        // Reached when quantity is already at stock.
        Toast.makeText(this.adapter.context, "库存不足", Toast.LENGTH_SHORT).show();
    }
}
