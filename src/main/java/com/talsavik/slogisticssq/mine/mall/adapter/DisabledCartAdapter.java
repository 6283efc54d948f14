/*
 * Shows cart products that can no longer be bought, each with an image, name, price, a
 * struck-through market price and a reason line. It is a plain BaseAdapter over a list passed in,
 * which setProducts can replace. getCount, getItem and getView all index that list, and item ids
 * are the positions. Rows reuse a holder stored in the view tag.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse.Product;

import java.util.List;

/**
 * 失效商品列表数据适配器类
 * 
 */
public final class DisabledCartAdapter extends BaseAdapter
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

    public DisabledCartAdapter(Context context, List<Product> products)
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
        // Only swaps the reference; call notifyDataSetChanged afterwards so the list redraws with
        // the new size.
        this.products = products;
    }

    @Override
    public final int getCount()
    {
        // size() is called directly, so products must be non-null whenever the list asks for a
        // count.
        return products.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return products.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * ViewHolder模型类
     * 
     */
    final class DisabledCartViewHolder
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
         * 产品市场价
         */
        TextView marketPrice;

        /**
         * 产品失效原因
         */
        TextView reasonView;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final DisabledCartViewHolder holder;
        if (convertView == null)
        {
            holder = new DisabledCartViewHolder();
            convertView = inflater.inflate(R.layout.adapter_cart_disable, null);

            // 取得
            holder.productImage = (NetWorkImageView) convertView.findViewById(R.id.iv_product);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_goods_marketprice);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);

            // 存储
            convertView.setTag(holder);
        }
        else
        {
            holder = (DisabledCartViewHolder) convertView.getTag();
        }

        // 赋值
        Product product = products.get(position);
        holder.productImage.setImageUrl(product.goods_image, R.drawable.default_product);
        holder.productName.setText(product.goods_name);
        holder.goodsPrice.setText("¥ " + product.goods_price);
        holder.marketPrice.setText("¥ " + product.goods_marketprice);
        // Sets the strike-through flag on the market price paint so it reads as the crossed-out
        // original price.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线

        // The off-shelf reason applies only when neither goods_state nor goods_verify is "1";
        // otherwise goods_storage is parsed and a value of 0 or less gives 库存不足, e.g. state "1"
        // with storage "0". On that path goods_storage must be an integer string, since parseInt
        // throws NumberFormatException otherwise.
        if (!"1".equals(product.goods_state) && !"1".equals(product.goods_verify))
        {
            holder.reasonView.setText("商品已下架");
        }
        else if (Integer.parseInt(product.goods_storage) <= 0)
        {
            holder.reasonView.setText("库存不足");
        }

        return convertView;
    }
}
