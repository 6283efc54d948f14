/*
 * Binds delivery addresses to selectable rows showing name, phone, a default marker, the joined
 * address, a check mark on the selected address and an edit icon. The selected id comes from the
 * constructor and can be replaced with setSelectedAddressId, and every bind compares it with the
 * row's address_id. Each bind gives the edit icon a new EditAddressClickListener. That listener
 * reports the row position through the chooseListener held here.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.mall.fragment.ChooseAddressFragment;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 选择收货地址界面列表数据适配器类
 * 
 */
public final class AddressChooseAdapter extends BaseListAdapter<AddressItem>
{
    /**
     * 选择监听器
     */
    ChooseAddressFragment.AddressSelectListener chooseListener;

    /**
     * 已选地址Id
     */
    private String selectedAddressId;

    /**
     * 表示选择界面列表项的ViewHolder模型
     * 
     */
    static final class AddressChooseViewHolder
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

        /**
         * 选中图标
         */
        ImageView checkedIcon;

        /**
         * 编辑图标
         */
        ImageView editIcon;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            Context对象
     * @param chooseListener
     *            监听器
     * @param checkedId
     *            已选地址ID
     */
    public AddressChooseAdapter(Context context,
            ChooseAddressFragment.AddressSelectListener chooseListener, String checkedId)
    {
        super(context);
        this.selectedAddressId = checkedId;
        this.chooseListener = chooseListener;
    }

    /**
     * 设置选中的地址Id
     * 
     * @param id
     *            ID字符串
     */
    public final void setSelectedAddressId(String id)
    {
        // Only stores the id; rows show the new check mark once the list redraws, e.g. after
        // notifyDataSetChanged.
        this.selectedAddressId = id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AddressChooseViewHolder holder = null;
        if (null == convertView)
        {
            // Inflated with no parent; the six views found below are cached in the holder and
            // stored as the tag so later binds can reuse them.
            convertView = View.inflate(this.getContext(), R.layout.adapter_address_choose_item,
                    null);
            holder = new AddressChooseViewHolder();

            // 获取对象
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.defaultView = (TextView) convertView.findViewById(R.id.tv_default);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);

            // 存储
            convertView.setTag(holder);
        }
        else
        {
            // 复用
            holder = (AddressChooseViewHolder) convertView.getTag();
        }

        AddressItem item = this.getItems().get(position);
        holder.nameView.setText(item.true_name);
        holder.telView.setText(item.mob_phone);
        // Any is_default other than "1", null included, hides the marker, which clears a marker
        // left on a recycled row.
        if ("1".equals(item.is_default))
        {
            holder.defaultView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.defaultView.setVisibility(View.GONE);
        }

        // The blank check runs first, so equals is only called on a non-blank id; only an exact
        // address_id match gets the mark, and every other row hides the icon so a recycled row
        // drops an earlier mark.
        if (TextUtil.isNotBlank(this.selectedAddressId)
                && this.selectedAddressId.equals(item.address_id))
        {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        // 监听编辑按钮单击事件
        holder.editIcon.setOnClickListener(new EditAddressClickListener(this, position));
        // Parts are joined with no separator, e.g. "A", "B" and "C" give "ABC".
        holder.addressView.setText(item.area_info + item.community_name + item.terminal_name);

        return convertView;
    }
}
