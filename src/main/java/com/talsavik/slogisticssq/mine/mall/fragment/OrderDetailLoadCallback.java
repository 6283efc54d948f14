/*
 * Fills the order detail screen from the server's order reply. It writes the receiver, store,
 * order number, time, payment and money fields, and works out the goods total. It then sets up a
 * one-item collapsed goods list, keeps the full list for expanding, and shows the buttons for the
 * order state. A non-zero code, a null reply or a missing order_info only shows a toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.adapter.GoodsDetailAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.OrderDetailResponse;

import java.math.BigDecimal;

final class OrderDetailLoadCallback implements HttpRequestTask.ResponseCallback {
    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, String json) {
        OrderDetailResponse response = (OrderDetailResponse) result;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                OrderDetailResponse.OrderInfo orderInfo = response.order_info;
                if (orderInfo != null) {
                    activity.tvConsignee.setText("收货人：" + orderInfo.reciver_name);
                    activity.tvTelephone.setText(orderInfo.reciver_phone);
                    activity.tvAddress.setText("收货地址： " + orderInfo.reciver_address);
                    activity.tvStoreName.setText(orderInfo.store_name);
                    activity.tvOrderSn.setText("订单编号： " + orderInfo.order_sn);
                    activity.tvOrderTime.setText("下单时间： " + orderInfo.add_time);
                    activity.tvPayWay.setText(orderInfo.payment_name);
                    activity.tvDiscount.setText(orderInfo.voucher_price);
                    activity.tvDeliveryMoney.setText(orderInfo.shipping_fee);
                    activity.tvShouldPay
                            .setText(orderInfo.order_amount);

                    // The goods total is the amount due minus shipping plus the voucher discount;
                    // for example, 105.00 - 5.00 + 10.00 gives 110.00. All three strings must
                    // parse as decimals, because new BigDecimal throws NumberFormatException
                    // otherwise.
                    activity.totalAmount = new BigDecimal(orderInfo.order_amount)
                            .subtract(new BigDecimal(orderInfo.shipping_fee))
                            .add(new BigDecimal(orderInfo.voucher_price));

                    activity.tvTotalMoney.setText(activity.totalAmount.toString());
                    // With exactly one product, the expand row and its divider are hidden.
                    // Otherwise the row shows how many more products there are, so four products
                    // give "还有3件".
                    if (1 == orderInfo.products.size()) {
                        activity.llShow.setVisibility(View.GONE);
                        activity.vDivider.setVisibility(View.GONE);
                    } else {
                        activity.llShow.setVisibility(View.VISIBLE);
                        activity.remainingCount = orderInfo.products.size() - 1;
                        activity.tvNum.setText("还有" + activity.remainingCount + "件");

                        activity.ivArrow.setImageResource(R.drawable.arrow_down_adderss);
                        activity.vDivider.setVisibility(View.VISIBLE);
                    }
                    // The collapsed list is a subList view of just the first product, backed by
                    // the same products list that goodsListExpanded keeps.
                    activity.goodsListCollapsed = orderInfo.products.subList(0, 1);
                    activity.goodsAdapter = new GoodsDetailAdapter(
                            activity, activity.goodsListCollapsed);
                    activity.goodsListExpanded = orderInfo.products;
                    activity.lvProduct.setAdapter(activity.goodsAdapter);
                    // The height is recomputed after the adapter is set, so it is based on the
                    // rows just added.
                    OrderDetailActivity.setListViewHeightByChildren(activity.lvProduct);
                    activity.showStateButtons(orderInfo.order_state);
                } else {
                    activity.showToast("数据错误");
                }
            } else {
                activity.showToast("访问服务器失败");
            }
        } else {
            activity.showToast("访问服务器失败");
        }
    }
}
