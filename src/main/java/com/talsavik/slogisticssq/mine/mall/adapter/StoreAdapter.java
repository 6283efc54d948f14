/*
 * Shows the shopping cart grouped by store: each row has a store check box, the store name and a
 * nested list of that store's products, driven by a CartProductAdapter. Check state lives in the
 * checkStatus flags of the Store and Product objects. checkAll and checkNo set those flags across
 * the whole cart, then redraw and call the CartActionListener's onCartChanged. Every bind builds a
 * new product adapter and store check listener.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse.Product;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse.Store;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.CustomListView;

import java.util.List;

public class StoreAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private Context context;

    /**
     * Public list of stores read by position in getView; it must be non-null before the list asks
     * for the count.
     */
    public List<Store> cart_list;

    ShopCarFragment.CartActionListener callback;

    /**
     * Counts getView calls since construction and is only used in the log line; nothing in this
     * class resets it.
     */
    public int count = 0;

    public StoreAdapter(Context context, List<Store> cart_list,
            ShopCarFragment.CartActionListener callback)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cart_list = cart_list;
        this.callback = callback;
    }

    public void checkAll()
    {
        // Marks every store and every product in it; each store's product_list must be non-null.
        // The redraw and callback then run once for the whole cart, not per item.
        for (Store item : cart_list)
        {
            item.checkStatus = true;
            for (Product product : item.product_list)
            {
                product.checkStatus = true;
            }
        }

        notifyDataSetChanged();
        callback.onCartChanged();
    }

    public void checkNo()
    {
        // Clears the flags on every store and product, then redraws and notifies once, as checkAll
        // does.
        for (Store item : cart_list)
        {
            item.checkStatus = false;
            for (Product product : item.product_list)
            {
                product.checkStatus = false;
            }
        }
        notifyDataSetChanged();
        callback.onCartChanged();
    }

    public void setCart_list(List<Store> cart_list)
    {
        // Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
        // change.
        this.cart_list = cart_list;
    }

    @Override
    public int getCount()
    {
        return cart_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return cart_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class StoreViewHolder
    {
        TextView storeNameView;

        CustomListView productListView;

        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final StoreViewHolder holder;
        if (convertView == null)
        {
            holder = new StoreViewHolder();
            convertView = inflater.inflate(R.layout.adapter_cart_store, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.storeNameView = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.productListView = (CustomListView) convertView.findViewById(R.id.clv_product);

            convertView.setTag(holder); // 存储控件
        }
        else
        {
            holder = (StoreViewHolder) convertView.getTag(); // 复用控件
        }

        holder.storeNameView.setText(cart_list.get(position).store_name);
        // The check box is set from the store flag on every bind, which also replaces a recycled
        // row's old state.
        holder.checkBox.setChecked(cart_list.get(position).checkStatus);

        // The product adapter gets the store, this adapter and the callback; the same instance
        // goes to the store check listener, so the listener and the nested list share it.
        CartProductAdapter productAdapter = new CartProductAdapter(context, cart_list.get(position),
                this, callback);

        holder.checkBox.setOnClickListener(new StoreCheckListener(this, position, productAdapter));

        count++;
        Logger.info("StoreAdapter", "count" + count + "setAdapter");

        holder.productListView.setAdapter(productAdapter);
        // Tells the nested list its store's position in this adapter.
        holder.productListView.setParentPos(position);

        return convertView;
    }

}
