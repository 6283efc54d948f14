/*
 * Binds each store's part of an order being confirmed to a row with the store name, an optional
 * voucher line, a buyer message box, the store's discount offer and a nested list of its goods.
 * Voucher taps go through VoucherClickListener to the StoreBuySelectionListener given to the
 * constructor. Typed messages are written straight into the row's StoreBuy by a
 * MessageTextWatcher, so the StoreBuy objects in the list carry the buyer's input. The holder
 * keeps the current watcher so it can be swapped when a row is reused.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse.StoreBuy;
import com.talsavik.slogisticssq.mine.mall.fragment.ConfirmOrderFragment;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.widget.CustomListView;

/**
 * 确认订单列表数据适配器类
 * 
 */
public final class ConfirmOrderAdapter extends BaseListAdapter<StoreBuy>
{
    /**
     * 商家代金券选择监听器
     */
    ConfirmOrderFragment.StoreBuySelectionListener listener;

    /**
     * 指定listener构造函数
     * 
     * @param context
     *            Context对象
     * @param listener
     *            listener
     */
    public ConfirmOrderAdapter(Context context,
            ConfirmOrderFragment.StoreBuySelectionListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        ConfirmOrderViewHolder holder = null;
        if (null == convertView)
        {
            convertView = View.inflate(this.getContext(), R.layout.adapter_confirm_order, null);
            holder = new ConfirmOrderViewHolder();

            // 获取对象
            holder.storeNameView = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.goodsList = (CustomListView) convertView.findViewById(R.id.clv_goods);
            holder.mansongView = (TextView) convertView.findViewById(R.id.tv_mansong);
            holder.voucherView = (TextView) convertView.findViewById(R.id.tv_voucher);
            holder.messageInput = (EditText) convertView.findViewById(R.id.et_message);
            holder.voucherLayout = (RelativeLayout) convertView.findViewById(R.id.rl_voucher);

            // 存储
            convertView.setTag(holder);
        }
        else
        {
            // 复用
            holder = (ConfirmOrderViewHolder) convertView.getTag();
        }

        // 赋值
        StoreBuy item = this.getItems().get(position);

        holder.storeNameView.setText(item.store_name);
        // The voucher line shows only when the store has at least one voucher; item.voucher must
        // then be non-null because its price is read, e.g. price 5 shows "5元代金券".
        if (null != item.store_voucher_list && item.store_voucher_list.size() > 0)
        {
            holder.voucherLayout.setVisibility(View.VISIBLE);
            holder.voucherView.setText(item.voucher.voucher_price + "元代金券");
            holder.voucherView.setOnClickListener(new VoucherClickListener(this, item, position));
        }
        else
        {
            holder.voucherLayout.setVisibility(View.GONE);
        }

        // A recycled row still carries the watcher bound to the StoreBuy it showed before;
        // removing it first stops later typing from being written into that other store's message.
        if (null != holder.messageWatcher)
        {
            holder.messageInput.removeTextChangedListener(holder.messageWatcher);
        }
        holder.messageWatcher = new MessageTextWatcher(this, item);
        holder.messageInput.addTextChangedListener(holder.messageWatcher);

        // Example: price 100 and discount 10 give "满100减10"; a non-blank goods_id makes it
        // "满100减10，满100送礼品"; with no rule the row shows "暂无优惠".
        if (null != item.store_mansong_rule)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("满").append(item.store_mansong_rule.price).append("减")
                    .append(item.store_mansong_rule.discount);

            if (TextUtil.isNotBlank(item.store_mansong_rule.goods_id))
            {
                buffer.append("，满").append(item.store_mansong_rule.price).append("送礼品");
            }

            holder.mansongView.setText(buffer.toString());

        }
        else
        {
            holder.mansongView.setText("暂无优惠");
        }

        // A new goods adapter is built from this store's goods_list on every bind and set on the
        // nested list.
        GoodsDetailAdapter goodsAdapter = new GoodsDetailAdapter(context, item.goods_list);

        holder.goodsList.setAdapter(goodsAdapter);

        return convertView;
    }

    /**
     * ViewHolder模型类
     * 
     */
    static final class ConfirmOrderViewHolder
    {
        /**
         * 商家名字
         */
        TextView storeNameView;

        /**
         * 商品列表
         */
        CustomListView goodsList;

        /**
         * 满送信息
         */
        TextView mansongView;

        /**
         * 代金券信息
         */
        TextView voucherView;

        /**
         * 买家留言
         */
        EditText messageInput;

        /**
         * 买家留言监听器
         */
        MessageTextWatcher messageWatcher;

        /**
         * 代金券布局
         */
        RelativeLayout voucherLayout;
    }
}
