/*
 * Lists favourited products with an image, name, price and a status icon, as a BaseAdapter that
 * indexes a product list given at construction and replaceable through setProducts. getView caches
 * the row's views in a holder kept in the view tag. It shows the icon when a product is off shelf
 * or out of stock.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.mall.bean.Product;

import java.util.List;

/**
 * 收藏商品列表数据适配器类
 * 
 */
public final class FavoritesProductAdapter extends BaseAdapter
{
    /**
     * 上下文
     */
    private Context context;

    /**
     * 商品列表
     */
    private List<Product> products;

    /**
     * Built once from the context and used to inflate every new row.
     */
    private LayoutInflater inflater;

    public FavoritesProductAdapter(Context context, List<Product> products)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    /**
     * 设置产品列表
     * 
     * @param products
     *            产品列表
     */
    public final void setProducts(List<Product> products)
    {
        // Only swaps the reference; call notifyDataSetChanged afterwards so the list shows the new
        // products.
        this.products = products;
    }

    @Override
    public final int getCount()
    {
        // products must be non-null when the list asks for a count, as size() is called on it
        // directly.
        return products.size();
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final Object getItem(int position)
    {
        return products.get(position);
    }

    /**
     * ViewHolder模型类
     * 
     */
    final class FavoritesViewHolder
    {
        /**
         * 产品图片
         */
        NetWorkImageView productImage;

        /**
         * 产品名字
         */
        TextView productName;

        /**
         * 产品价格
         */
        TextView goodsPrice;

        /**
         * 状态图标
         */
        ImageView statusIcon;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final FavoritesViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_favorites_product, null);
            holder = new FavoritesViewHolder();

            // 取得
            holder.productImage = (NetWorkImageView) convertView.findViewById(R.id.iv_product);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);

            // 存储
            convertView.setTag(holder);
        }
        else
        {
            holder = (FavoritesViewHolder) convertView.getTag();
        }

        // 赋值
        Product product = products.get(position);
        holder.productImage.setImageUrl(product.goods_image_url, R.drawable.default_product);
        holder.productName.setText(product.goods_name);
        holder.goodsPrice.setText("¥" + product.goods_price);

        // The icon is hidden only when goods_state or goods_verify is "1" and storage is above
        // zero; e.g. state "1" with storage "3" hides it, state "1" with storage "0" shows it, and
        // state "0" with verify "0" shows it without reading storage. Every branch sets
        // visibility, which clears what a recycled row had.
        if ("1".equals(product.goods_state) || "1".equals(product.goods_verify))
        {
            // goods_storage is parsed only on this branch and must be an integer string, or
            // parseInt throws NumberFormatException.
            if (Integer.parseInt(product.goods_storage) > 0)
            {
                holder.statusIcon.setVisibility(View.GONE);
            }
            else
            {
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
