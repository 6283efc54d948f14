/*
 * Lists the goods of one order, one row each with image, name, an "X"-prefixed quantity and a
 * "¥"-prefixed price, reusing row views through a cached holder. setGoodsList only swaps the list
 * reference and does not notify observers itself.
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
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

import java.util.List;

public final class GoodsDetailAdapter extends BaseAdapter {

    private Context                    context;
    private LayoutInflater             inflater;
    private List<AllOrderResponse.Goods> goodsList;


    public GoodsDetailAdapter(Context context, List<AllOrderResponse.Goods> goodsList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
    }

    public final void setGoodsList(List<AllOrderResponse.Goods> list) {
        this.goodsList = list;
    }

    @Override
    public final int getCount() {
        // A null list throws here.
        return this.goodsList.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.goodsList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids change if the list is replaced.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GoodsDetailViewHolder goodsDetailViewHolder;
        // A row is inflated only when there is no recycled view; a recycled view returns its
        // holder from the tag.
        if (view == null) {
            GoodsDetailViewHolder newViewHolder = new GoodsDetailViewHolder();
            view = this.inflater.inflate(R.layout.adapter_goods_detail_item, null);
            newViewHolder.image = (NetWorkImageView) view.findViewById(R.id.iv_product);
            newViewHolder.name = (TextView) view.findViewById(R.id.tv_goods_name);
            newViewHolder.num = (TextView) view.findViewById(R.id.good_num);
            newViewHolder.price = (TextView) view.findViewById(R.id.tv_goods_pay_price);
            view.setTag(newViewHolder);
            goodsDetailViewHolder = newViewHolder;
        } else {
            goodsDetailViewHolder = (GoodsDetailViewHolder) view.getTag();
        }
        AllOrderResponse.Goods goods = this.goodsList.get(i);
        goodsDetailViewHolder.image.setImageUrl(goods.goods_image_url, R.drawable.default_product);
        goodsDetailViewHolder.name.setText(goods.goods_name);
        // Quantity "2" is shown as "X2".
        goodsDetailViewHolder.num.setText("X" + goods.goods_num);
        // Unlike the cart rows, there is no space after the sign: "30" shows as "¥30".
        goodsDetailViewHolder.price.setText("¥" + goods.goods_price);
        return view;
    }

    /**
     * Caches the four views of a row so that binding skips findViewById.
     */
    final class GoodsDetailViewHolder {
        NetWorkImageView image;
        TextView         name;
        TextView         num;
        TextView         price;
    }
}
