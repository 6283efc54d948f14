/*
 * Lists a user's mall orders, one row per store order, with the store name, a state label, the
 * buttons that state allows, totals and a nested list of the order's goods. The public
 * order_group_list is the single source for count, items and binding. The state codes below decide
 * which label and buttons a row shows. Each bind attaches new click listeners that carry this
 * adapter and the row position.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.mall.ValueSetter;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse.OrderInfo;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.CustomListView;

import java.util.List;

public class MallOrderAdapter extends BaseAdapter
{

    /**
     * 待付款
     */
    public static final String OBLIGATION = "1";

    /**
     * 待发货
     */
    public static final String WAITING_DELIVERY = "2";

    /**
     * 待收货
     */
    public static final String WAITING_RECEIVING = "3";

    /**
     * 已收货
     */
    public static final String ALREADY_RECEIVED = "4";

    /**
     * 已取消
     */
    public static final String CANCEL = "5";

    private LayoutInflater inflater;

    private Context context;

    /**
     * Public and read directly by position in getView; it must be non-null before the list view
     * asks for the count.
     */
    public List<OrderInfo> order_group_list;

    /**
     * Package-visible, so classes in this package that hold the adapter can reach it.
     */
    ValueSetter listener;

    public MallOrderAdapter(Context context,
            List<OrderInfo> order_group_list, ValueSetter listener)
    {
        super();
        this.context = context;
        // Logs the context's string form, so context must be non-null here.
        Logger.info("MallOrderAdapter", context.toString());
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.order_group_list = order_group_list;
    }

    public void setoOrder_group_list(List<OrderInfo> order_group_list)
    {
        // Only replaces the reference; the caller must call notifyDataSetChanged for the list to
        // show the new orders.
        this.order_group_list = order_group_list;
    }

    @Override
    public int getCount()
    {
        return order_group_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return order_group_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class MallOrderViewHolder
    {
        TextView storeNameView;

        TextView orderStateView;

        TextView totalMountView;

        TextView orderAmountView;

        TextView shippingFeeView;

        TextView cancelButton;

        TextView payButton;

        TextView deleteButton;

        CustomListView goodsListView;

        RelativeLayout operateLayout;

        View bottomView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final MallOrderViewHolder holder;
        if (convertView == null)
        {
            holder = new MallOrderViewHolder();
            convertView = inflater.inflate(R.layout.adapter_order, null);
            holder.operateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_operate);
            holder.storeNameView = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.orderStateView = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.totalMountView = (TextView) convertView.findViewById(R.id.tv_total_mount);
            holder.orderAmountView = (TextView) convertView.findViewById(R.id.tv_order_amount);
            holder.shippingFeeView = (TextView) convertView.findViewById(R.id.tv_shipping_fee);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.tv_cancel_order);
            holder.payButton = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.goodsListView = (CustomListView) convertView.findViewById(R.id.clv_goods);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete_order);
            holder.bottomView = convertView.findViewById(R.id.v_bottom);

            convertView.setTag(holder); // 存储控件
        }
        else
        {
            holder = (MallOrderViewHolder) convertView.getTag(); // 复用控件
        }
        holder.storeNameView.setText(order_group_list.get(position).store_name);

        // Cancelled orders show only the delete button, with the operate bar and bottom view
        // visible around it.
        if (CANCEL.equals(order_group_list.get(position).order_state))
        {
            holder.orderStateView.setText("已取消");
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Each handled state sets every button's visibility because rows are recycled between
            // orders in different states; an order_state outside the five codes matches no branch,
            // so none of these views is set for it. Pending payment shows cancel, labelled 取消订单,
            // and pay, labelled 付款.
            if (OBLIGATION.equals(order_group_list.get(position).order_state))
            {
                holder.orderStateView.setText("待付款");
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setText("取消订单");
                holder.deleteButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText("付款");
                holder.bottomView.setVisibility(View.VISIBLE);
            }
            else if (WAITING_DELIVERY.equals(order_group_list.get(position).order_state))
            {
                // Awaiting shipment, like received below, hides the whole operate bar and bottom
                // view, leaving the row with no actions.
                holder.orderStateView.setText("待发货");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.GONE);
            }
            else if (WAITING_RECEIVING.equals(order_group_list.get(position).order_state))
            {
                // Awaiting receipt leaves the pay button, relabelled 确认收货, as the only visible
                // action.
                holder.orderStateView.setText("待收货");
                holder.cancelButton.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setText("查看物流");
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText("确认收货");
                holder.deleteButton.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            }
            else if (ALREADY_RECEIVED.equals(order_group_list.get(position).order_state))
            {
                holder.orderStateView.setText("已收货");
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.GONE);
            }
        }

        // Listeners are recreated on every bind so a recycled row's buttons report this row's
        // position, not the one it showed before; each of the three buttons has its own listener
        // type.
        holder.cancelButton.setOnClickListener(new OrderActionClickListener(this, position));
        holder.deleteButton.setOnClickListener(new OrderGroupClickListener(this, position));
        holder.payButton.setOnClickListener(new OrderPayReceiveClickListener(this, position));

        // E.g. goods_total 3, order_amount 99.00 and shipping_fee 10 give "共3件商品  合计", "¥99.00"
        // and "(含运费¥10)".
        holder.totalMountView.setText("共" + order_group_list.get(position).goods_total + "件商品" + "  合计");
        holder.orderAmountView.setText("¥" + order_group_list.get(position).order_amount);
        holder.shippingFeeView.setText("(含运费¥" + order_group_list.get(position).shipping_fee + ")");

        // A new goods adapter is built over this row's whole OrderInfo on every bind, and the
        // nested list's item click listener gets this row's position along with the adapter.
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context,
                order_group_list.get(position));
        holder.goodsListView.setAdapter(goodsAdapter);
        holder.goodsListView.setOnItemClickListener(new OrderItemSelectListener(this, position));

        return convertView;
    }
}
