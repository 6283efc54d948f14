/*
 * Lists the goods of one order, each with an image, name, quantity and price, read from the
 * extend_order_goods list of the OrderInfo given at construction. MallOrderAdapter uses it as the
 * nested adapter inside each order row. Count, items and rows all come from that one list, and
 * positions serve as ids.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse.Goods;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse.OrderInfo;

public final class OrderGoodsAdapter extends BaseAdapter
{
    private Context context;

    private LayoutInflater inflater;

    private OrderInfo orderInfo;

    public OrderGoodsAdapter(Context context, OrderInfo orderInfo)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orderInfo = orderInfo;
    }

    @Override
    public final int getCount()
    {
        // extend_order_goods must be non-null; an empty list gives zero rows.
        return orderInfo.extend_order_goods.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return orderInfo.extend_order_goods.get(position);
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
    final class OrderGoodsViewHolder
    {
        /**
         * 产品图片
         */
        NetWorkImageView productImage;

        /**
         * 商品名字
         */
        TextView goodsName;

        /**
         * 商品数量
         */
        TextView goodsNumView;

        /**
         * 价格
         */
        TextView payPriceView;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        final OrderGoodsViewHolder holder;
        if (convertView == null)
        {
            holder = new OrderGoodsViewHolder();

            // Inflated with no parent; the views found below are cached in a holder kept as the
            // tag for reuse.
            convertView = inflater.inflate(R.layout.adapter_goods_item, null);
            holder.productImage = (NetWorkImageView) convertView.findViewById(R.id.iv_product);
            holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.goodsNumView = (TextView) convertView.findViewById(R.id.good_num);
            holder.payPriceView = (TextView) convertView.findViewById(R.id.tv_goods_pay_price);

            convertView.setTag(holder); // 存储控件
        }
        else
        {
            holder = (OrderGoodsViewHolder) convertView.getTag(); // 复用控件
        }

        Goods goods = orderInfo.extend_order_goods.get(position);
        holder.productImage.setImageUrl(goods.goods_image_url, R.drawable.default_product);
        holder.goodsName.setText(goods.goods_name);
        // The quantity gets an X prefix, e.g. goods_num 2 shows "X2"; the price on the next line
        // is shown as given, with no currency sign.
        holder.goodsNumView.setText("X" + goods.goods_num);
        holder.payPriceView.setText(goods.goods_price);

        return convertView;
    }
}
