/*
 * Binds each saved delivery address in the adapter's list to a row that shows the contact name,
 * phone number, a default marker and the full address. getView inflates the row layout only when
 * there is no view to recycle. It caches the four text views in a holder stored as the view's tag.
 * A recycled view reads that holder back instead of searching its layout again.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;

/**
 * 收货地址列表界面数据适配器类
 * 
 */
public final class AddressAdapter extends BaseListAdapter<AddressItem>
{
    /**
     * 利用ViewHolder存储控件以便复用
     * 
     */
    static final class AddressViewHolder
    {
        /**
         * 联系人
         */
        TextView nameView;

        /**
         * 电话号码
         */
        TextView telView;

        /**
         * 是否默认
         */
        TextView defaultView;

        /**
         * 详细地址
         */
        TextView addressView;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            Context对象
     */
    public AddressAdapter(Context context)
    {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AddressViewHolder holder = null;
        // A null convertView means the list has no row to recycle, so a new row is inflated with
        // no parent and given its own holder.
        if (null == convertView)
        {
            convertView = View.inflate(this.getContext(), R.layout.adapter_address_item, null);
            holder = new AddressViewHolder();

            // 获取对象
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.defaultView = (TextView) convertView.findViewById(R.id.tv_default);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);

            // 存储
            convertView.setTag(holder);
        }
        else
        {
            // 复用
            holder = (AddressViewHolder) convertView.getTag();
        }

        AddressItem item = this.getItems().get(position);
        holder.nameView.setText(item.true_name);
        holder.telView.setText(item.mob_phone);
        // An is_default of exactly "1" shows the marker, and any other value, null included, hides
        // it; hiding is needed because a recycled row may have shown the marker for another
        // address.
        if ("1".equals(item.is_default))
        {
            holder.defaultView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.defaultView.setVisibility(View.GONE);
        }
        // The three parts are joined with no separator, e.g. "A", "B" and "C" give "ABC".
        holder.addressView.setText(item.area_info + item.community_name + item.terminal_name);
        return convertView;
    }
}
