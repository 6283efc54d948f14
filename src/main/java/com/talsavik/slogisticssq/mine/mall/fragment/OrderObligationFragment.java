/*
 * Lists unpaid orders in a page of MyOrderActivity, fetched pageSize at a time from
 * getOrderListPhp. loadOrders sends the current page and OrderObligationListCallback takes the
 * reply; showOrders and updateEmptyView redraw from orderList. The scroll listener raises
 * currentPage and loads again when the footer row comes into view, until currentPage equals
 * totalPages. Cancel, delete and pay actions start from the adapter's item listener or from
 * dialogs, and each sends one request to its own callback class. A refresh_orderlist broadcast is
 * listened for while the fragment exists.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.adapter.MallOrderAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款订单
 */
public class OrderObligationFragment extends BaseFragment implements AbsListView.OnScrollListener {

    @ViewInject(R.id.lv_order)
    ListView orderListView;

    @ViewInject(R.id.empty_layout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.tv_go_shopping)
    private TextView goShoppingView;

    /**
     * Host activity, cast in initData; the go-shopping button finishes it, and the cancel dialog
     * uses it as context.
     */
    MyOrderActivity orderActivity;

    MallOrderAdapter adapter;

    /**
     * Accumulates every loaded page; the adapter is given this same list.
     */
    List<AllOrderResponse.OrderInfo> orderList = new ArrayList<AllOrderResponse.OrderInfo>();

    /**
     * 1-based page number sent to the server; it is raised by one before each next-page load.
     */
    int currentPage = 1;

    /**
     * Never assigned in this class and zero until set; paging stops once currentPage equals it.
     */
    int totalPages;

    private int pageSize = 10;

    /**
     * Position of the last visible row, footer included, taken from the latest onScroll.
     */
    private int lastVisibleIndex;

    /**
     * Load-more row appended under the list; it shows loadingText at rest and loadingLayout while
     * the next page loads.
     */
    View footerView;

    private LinearLayout loadingLayout;

    private TextView loadingText;

    CancelOrderDialog cancelDialog;

    ChoosePayDialog payDialog;

    Handler handler = new OrderObligationPayHandler(this);

    private BroadcastReceiver refreshReceiver = new OrderObligationRefreshReceiver(this);

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.all_order_layout, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderActivity = (MyOrderActivity) getActivity();
        goShoppingView.setOnClickListener(this);
        orderListView.setOnScrollListener(this);

        footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.ll_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_load);
        // Idle state: text shown and spinner hidden; onScrollStateChanged swaps them when it
        // fetches more.
        loadingText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_orderlist");
        getActivity().registerReceiver(refreshReceiver, filter);
        loadOrders();
    }

    @Override
    protected final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_shopping:
                // finish() only schedules destruction, so the broadcast below is still sent
                // through this activity.
                orderActivity.finish();
                Intent intent = new Intent("BACK_TO_JINGXUAN");
                orderActivity.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    // ==============订单列表==============
    final void loadOrders() {
        showProgressDialog();
        // Page size and page number are sent as strings; the fixed "1" argument goes unchanged on
        // every page.
        getNetWorkDate(ServerRequestFactory.getInstance().getOrderListPhp(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), "1", "" + pageSize, "" + currentPage),
                new OrderObligationListCallback(this));
    }

    void showOrders() {
        // The first call builds the adapter; if the fragment is detached nothing happens, and a
        // later call tries again.
        if (adapter == null) {
            if (getActivity() != null) {
                adapter = new MallOrderAdapter(getActivity().getApplicationContext(), orderList,
                        new OrderObligationItemListener(this));
                // The footer is added before setAdapter, because older ListView versions reject
                // footers added after an adapter is set. It is removed at once when the first page
                // is also the last, e.g. with totalPages 1.
                orderListView.addFooterView(footerView);
                if (currentPage == totalPages) {
                    orderListView.removeFooterView(footerView);
                }
                orderListView.setAdapter(adapter);
            }
        } else {
            // Later calls reuse the adapter with the updated list.
            adapter.setoOrder_group_list(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    // 有订单时显示列表，否则显示空页面
    void updateEmptyView() {
        if (orderList != null && orderList.size() > 0) {
            orderListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        }
    }

    void showCancelOrderDialog(String orderId) {
        // The listener keeps orderId for the cancel request.
        cancelDialog = new CancelOrderDialog(orderActivity, R.style.MyDialogNew,
                new ObligationCancelOrderDialogListener(this, orderId));
        cancelDialog.setCancelable(false);
        cancelDialog.show();
    }

    // The cancel dialog's listener calls this after dismissing it, on either button. Only the
    // dialog is dropped; a cancel request, once sent, reloads the list when it answers.
    static void reloadOrders(OrderObligationFragment fragment) {
        fragment.cancelDialog = null;
    }

    void cancelOrder(String orderId, String reason) {
        // No progress dialog here; OrderObligationRefreshCallback handles the reply.
        getNetWorkDate(ServerRequestFactory.getInstance().cancelOrder(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), orderId, reason), new OrderObligationRefreshCallback(this));
    }

    void deleteOrder(String orderId) {
        getNetWorkDate(ServerRequestFactory.getInstance().deleteOrder(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), orderId), new OrderObligationDeleteCallback(this));
    }

    void showChoosePayDialog(String orderId) {
        payDialog = new ChoosePayDialog(getActivity(), R.style.MyDialogCorner,
                new OrderObligationPayDialogListener(this, orderId));
        payDialog.setCancelable(false);
        payDialog.show();
    }

    /**
     * Each pay method shows the progress dialog and sends the given order ids to its own callback.
     */
    void payByWechat(String orderIds) {
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().buyWxStep1(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), orderIds), new ObligationWeixinPayCallback(this));
    }

    void payByAlipay(String orderIds) {
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().buyAlipayStep1(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), orderIds), new OrderObligationAlipaySignCallback(this));
    }

    void finishOrder(String orderIds, String paymentCode) {
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().finishOrder(SoftApplication.getInstance().getUserInfo().user_id,
                SoftApplication.getInstance().getPasswordWithMd5(), orderIds, paymentCode), new OrderObligationAlipayCallback(this));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 10 adapter rows the footer is row 10; first visible 3 and 8 visible give 3
        // + 8 - 1 = 10, which matches adapter.getCount() below and triggers the next page.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // Checked on every scroll, so the footer disappears once the last page is loaded.
        if (currentPage == totalPages) {
            orderListView.removeFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到底部停止时加载下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter != null
                && lastVisibleIndex == adapter.getCount()) {
            // The footer switches to its loading view before the request goes out.
            loadingLayout.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            if (currentPage == totalPages) {
                orderListView.removeFooterView(footerView);
            } else {
                // currentPage is raised before loading, so the request asks for the next page.
                currentPage++;
                loadOrders();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog left by an unfinished request, then unregisters the
        // receiver added in initData.
        dismissProgressDialog();
        getActivity().unregisterReceiver(refreshReceiver);
    }
}
