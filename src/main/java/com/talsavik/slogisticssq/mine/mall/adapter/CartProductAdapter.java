/*
 * Supplies one row per product in a single cart store, binding image, name, price, struck-through
 * market price, quantity and check state from the store's product_list. Each bind gives the row's
 * plus, minus, check area and product views new listener objects that hold this adapter and the
 * row position. Those listeners read and change the shared store and its products through this
 * adapter's package-visible fields, then report through cartListener or refresh storeAdapter.
 * Quantity and stock are strings, parsed with Integer.parseInt on every bind, so a non-numeric
 * value throws NumberFormatException inside getView.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.util.Logger;

public final class CartProductAdapter extends BaseAdapter {
    Context context;
    /**
     * The row listeners report here: onCartChanged after a check toggle, onCheckoutIds and
     * onClearDisabled after a quantity change, and onDeleteIds after a product tap.
     */
    ShopCarFragment.CartActionListener cartListener;
    private LayoutInflater   inflater;
    /**
     * Row state lives on these product objects and not in the views, so a recycled row shows the
     * right check and quantity once it is bound again.
     */
    CartResponse.Store       store;
    /**
     * ProductCheckListener notifies this adapter after a product toggle, so the store's own row is
     * redrawn with the recomputed store checkStatus.
     */
    StoreAdapter             storeAdapter;

    /**
     * Holds the views found once per inflated row, so a recycled row skips findViewById.
     */
    final class CartProductViewHolder {
        LinearLayout      checkLayout;
        CheckBox          checkBox;
        TextView          marketPriceText;
        ImageView         minusButton;
        TextView          nameText;
        TextView          numText;
        TextView          priceText;
        ImageView         plusButton;
        NetWorkImageView productImage;
    }

    public CartProductAdapter(Context context, CartResponse.Store store, StoreAdapter adapter, ShopCarFragment.CartActionListener cartActionListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.store = store;
        this.storeAdapter = adapter;
        this.cartListener = cartActionListener;
    }

    @Override
    public final int getCount() {
        // A null product_list throws here, before any row is built.
        return this.store.product_list.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.store.product_list.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so it does not follow a product if the list is reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CartProductViewHolder cartProductViewHolder;
        // A row is inflated only when the list offers no recycled view; a recycled view carries
        // its holder in its tag.
        if (view == null) {
            cartProductViewHolder = new CartProductViewHolder();
            view = this.inflater.inflate(R.layout.adapter_cart_product, null);
            cartProductViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            cartProductViewHolder.productImage = (NetWorkImageView) view.findViewById(R.id.iv_product);
            cartProductViewHolder.nameText = (TextView) view.findViewById(R.id.tv_product_name);
            cartProductViewHolder.priceText = (TextView) view.findViewById(R.id.tv_goods_price);
            cartProductViewHolder.marketPriceText = (TextView) view.findViewById(R.id.tv_goods_marketprice);
            cartProductViewHolder.plusButton = (ImageView) view.findViewById(R.id.iv_plus);
            cartProductViewHolder.numText = (TextView) view.findViewById(R.id.tv_num);
            cartProductViewHolder.minusButton = (ImageView) view.findViewById(R.id.iv_minus);
            cartProductViewHolder.checkLayout = (LinearLayout) view.findViewById(R.id.ll_check);
            view.setTag(cartProductViewHolder);
        } else {
            cartProductViewHolder = (CartProductViewHolder) view.getTag();
        }
        CartResponse.Product product = this.store.product_list.get(i);
        ImageView minusButton = cartProductViewHolder.minusButton;
        ImageView plusButton = cartProductViewHolder.plusButton;
        cartProductViewHolder.productImage.setImageUrl(product.goods_image, R.drawable.default_product);
        cartProductViewHolder.nameText.setText(product.goods_name);
        // The price gets the "¥ " prefix with a space, e.g. "12.5" shows as "¥ 12.5".
        cartProductViewHolder.priceText.setText("¥ " + product.goods_price);
        cartProductViewHolder.marketPriceText.setText("¥ " + product.goods_marketprice);
        // STRIKE_THRU_TEXT_FLAG crosses out the market price. setFlags replaces
        // all other paint flags rather than adding to them.
        cartProductViewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // goods_num is a String, so the CharSequence overload of setText is used; an int would be
        // looked up as a resource id.
        cartProductViewHolder.numText.setText(product.goods_num);
        // Listeners are rebuilt on every bind so they hold the current position and this row's
        // views; a recycled row's old listeners are replaced.
        cartProductViewHolder.plusButton.setOnClickListener(new ProductPlusClickListener(this, i, cartProductViewHolder.numText, minusButton, plusButton));
        cartProductViewHolder.minusButton.setOnClickListener(new ProductMinusClickListener(this, i, cartProductViewHolder.numText, minusButton, plusButton));
        // The minus button is disabled by a string compare, so only a quantity of exactly "1"
        // greys it out.
        if ("1".equals(product.goods_num)) {
            cartProductViewHolder.minusButton.setImageResource(R.drawable.iv_minus_disable);
            cartProductViewHolder.minusButton.setClickable(false);
        } else {
            cartProductViewHolder.minusButton.setImageResource(R.drawable.iv_minus);
            cartProductViewHolder.minusButton.setClickable(true);
        }
        // The plus button is disabled only when quantity equals stock, e.g. stock "3" and quantity
        // "3"; quantity "2" leaves it enabled.
        if (Integer.parseInt(this.store.product_list.get(i).goods_storage) == Integer.parseInt(this.store.product_list.get(i).goods_num)) {
            plusButton.setImageResource(R.drawable.iv_plus_disable);
            plusButton.setClickable(false);
        } else {
            plusButton.setImageResource(R.drawable.iv_plus);
            plusButton.setClickable(true);
        }
        Logger.info("ProductAdapter", product.checkStatus + "");
        // The check state is set from the model every time because a recycled CheckBox still shows
        // the previous row's value.
        cartProductViewHolder.checkBox.setChecked(product.checkStatus);
        // The click target is the surrounding layout, not the CheckBox; the listener flips the
        // model and then sets the box.
        cartProductViewHolder.checkLayout.setOnClickListener(new ProductCheckListener(this, i, cartProductViewHolder.checkBox));
        // One listener instance is shared by the four product views; it picks its action by the
        // clicked view's id.
        ProductClickListener productClickListener = new ProductClickListener(this, i);
        cartProductViewHolder.productImage.setOnClickListener(productClickListener);
        cartProductViewHolder.nameText.setOnClickListener(productClickListener);
        cartProductViewHolder.priceText.setOnClickListener(productClickListener);
        cartProductViewHolder.marketPriceText.setOnClickListener(productClickListener);
        return view;
    }
}
