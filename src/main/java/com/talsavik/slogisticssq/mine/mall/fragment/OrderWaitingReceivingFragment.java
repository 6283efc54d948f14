/*
 * Shows the signed-in user's orders awaiting receipt as a paged list, requested from the server
 * with status filter "3" and ten per page. The paging, footer and empty-page handling follow the
 * same sequence: initData wires the listeners, builds the footer and asks for page 1. showOrders
 * creates or refreshes the adapter, and scrolling to the footer requests the next page. A
 * confirm-receipt dialog leads to orderWithWaitingReceiving, which asks the server to confirm
 * delivery. Cancel, delete and pay actions each send the user id and MD5 password with their own
 * callback that holds this fragment. Each dialog field is cleared by the method its listener calls
 * after closing it.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.mine.mall.adapter.MallOrderAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;
import com.talsavik.slogisticssq.mine.mall.view.CancelOrderDialog;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 待收货订单
 */
public class OrderWaitingReceivingFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Injected by ViewUtils.inject in initView and null before that; initData, showOrders and the
     * scroll methods rely on it.
     */
    @ViewInject(R.id.lv_order)
    ListView orderList;

    MallOrderAdapter adapter;

    /**
     * The same list instance is passed to the adapter when it is built and again on every refresh.
     */
    List<AllOrderResponse.OrderInfo> orders = new ArrayList<>();

    /**
     * One-based page number sent as a string in each list request; onScrollStateChanged increments
     * it before asking for more.
     */
    int currentPage = 1;

    /**
     * No method here assigns it. Until it is set, its 0 default never matches currentPage, so the
     * footer is kept.
     */
    int totalPages;

    private int pageSize = 10;

    /**
     * 最后一条括充器数据索引
     */
    private int lastVisibleIndex;

    /**
     * Created once in initData and shared by showOrders and both scroll methods, which add it or
     * remove it.
     */
    View footerView;

    private LinearLayout loadingLayout;

    private TextView loadingText;

    @ViewInject(R.id.empty_layout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.tv_go_shopping)
    private TextView goShoppingView;

    MyOrderActivity orderActivity;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.all_order_layout, null);
        // After this call every @ViewInject field in this class is bound to a view from this
        // layout.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not MyOrderActivity.
        orderActivity = (MyOrderActivity) getActivity();
        goShoppingView.setOnClickListener(this);
        orderList.setOnScrollListener(this);

        footerView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.ll_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_load);
        // Text shown and spinner hidden until the user comes to rest on the footer.
        loadingText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        loadOrders();
    }

    @Override
    protected final void handleClick(View view) {
        switch (view.getId()) {

            case R.id.tv_go_shopping:
                // Ends the order screen, then sends the BACK_TO_JINGXUAN broadcast from that
                // activity.
                orderActivity.finish();
                Intent intent = new Intent("BACK_TO_JINGXUAN");
                orderActivity.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        Logger.info("OrderWaitingReceivingFragment", "onResume");
        super.onResume();
    }

    void showConfirmReceiptDialog(String orderId) {
        // The listener carries the order id so that its confirm button can act on this order. The
        // question warns that the payment goes to the shop.
        hintDialog = new DialogHintTwoButton(getActivity(), R.style.MyDialogNew, new ReceivingConfirmDialogListener(this, orderId),
                "您确定收到货品，货款将打到商铺？");
        // Not cancelable, so only the dialog's buttons close it and lead to onHintDialogClosed.
        hintDialog.setCancelable(false);
        hintDialog.show();
    }

    // The confirm dialog's listener calls this after dismissing it, on either button.
    static void onHintDialogClosed(OrderWaitingReceivingFragment fragment) {
        fragment.hintDialog = null;
    }

    DialogHintTwoButton hintDialog;

    CancelOrderDialog cancelOrderDialog;

    void showCancelOrderDialog(String orderId) {
        // Not cancelable once shown, so back or an outside touch cannot close it; only its buttons
        // do.
        cancelOrderDialog = new CancelOrderDialog(orderActivity, R.style.MyDialogNew,
                new CancelOrderDialogListener(this, orderId));
        cancelOrderDialog.setCancelable(false);
        cancelOrderDialog.show();
    }

    // The cancel dialog's listener calls this after dismissing it, on either button.
    void cancelOrderRequest() {
        cancelOrderDialog = null;
    }

    void cancelOrder(String orderId, String cancelReason) {
        // The order id and the cancel reason go with the user credentials; no progress dialog is
        // shown for this request.
        getNetWorkDate(ServerRequestFactory.getInstance().cancelOrder(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                orderId, cancelReason), new ReceivingMessageHintCallback(this));
    }

    void deleteOrder(String orderId) {
        getNetWorkDate(ServerRequestFactory.getInstance().deleteOrder(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                orderId), new ReceivingDeleteOrderCallback(this));
    }

    // 有订单时显示列表，否则显示空页面
    void updateEmptyView() {
        // A null list counts as empty.
        if (orders != null && orders.size() > 0) {
            orderList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            orderList.setVisibility(View.GONE);
        }
    }

    void showOrders() {
        if (adapter == null) {
            // Skipped when not attached, leaving the adapter null so a later call builds it.
            if (getActivity() != null) {
                adapter = new MallOrderAdapter(getActivity().getApplicationContext(), orders,
                        new ReceivingOrderItemListener(this));
                // Older ListView versions need footers added before setAdapter. If the first page
                // is already the last, the footer is removed straight away.
                orderList.addFooterView(footerView);
                if (currentPage == totalPages) {
                    orderList.removeFooterView(footerView);
                }
                orderList.setAdapter(adapter);
            }
        } else {
            // Later calls only pass the list back in and redraw; the footer is not added again.
            adapter.setoOrder_group_list(orders);
            adapter.notifyDataSetChanged();
        }
    }

    // ==============确认收货==============
    final void orderWithWaitingReceiving(String id) {
        // A progress dialog is shown while the confirm-receipt request is pending; dismissing it
        // is left to the callback or onDestroy.
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().confirmReceipt(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                id), new ReceivingDismissHintCallback(this));
    }

    void showChoosePayDialog(String orderId) {
        choosePayDialog = new ChoosePayDialog(getActivity(), R.style.MyDialogCorner,
                new ReceivingChoosePayListener(this, orderId));
        choosePayDialog.setCancelable(false);
        choosePayDialog.show();
    }

    // The pay dialog's listener calls this after dismissing it, on either button. Only the dialog
    // is dropped; nothing is requested here.
    static void reloadOrders(OrderWaitingReceivingFragment fragment) {
        fragment.choosePayDialog = null;
    }

    void payByAlipay(String orderId) {
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().buyAlipayStep1(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                orderId), new AlipayPayCallback3(this));
    }

    void payByWechat(String orderId) {
        showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().buyWxStep1(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                orderId), new WeixinPayCallback2(this));
    }

    ChoosePayDialog choosePayDialog;

    /**
     * Constructed with this fragment when the fragment instance is created.
     */
    Handler handler = new ReceivingPayResultHandler(this);

    // ==============订单列表==============
    final void loadOrders() {
        showProgressDialog();
        // Filter "3" selects this tab's orders; page 2, for example, is sent as pageSize "10" and
        // page "2".
        getNetWorkDate(ServerRequestFactory.getInstance().getOrderListPhp(SoftApplication.getInstance().getUserInfo().user_id, SoftApplication.getInstance().getPasswordWithMd5(),
                "3", "" + pageSize, "" + currentPage), new ReceivingOrderListCallback(this));
    }

    /**
     * 30 equals three full pages of 10.
     */
    private int maxItems = 30;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible row 12 with 9 rows visible gives 20.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // 31 rows means 30 orders plus the footer still attached; the toast repeats on each scroll
        // callback while that holds.
        if (totalItemCount == maxItems + 1 && currentPage == totalPages) {
            orderList.removeFooterView(footerView);
            showToast("数据全部加载完成，没有更多数据！");
        }
        // Whenever the last page is loaded the footer is taken off, with no toast.
        if (currentPage == totalPages) {
            orderList.removeFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The adapter does not count the footer, so an index equal to its count means the
            // footer is in view; with 20 orders that is position 20. This requires the adapter
            // built in showOrders.
            if (lastVisibleIndex == adapter.getCount()) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                if (currentPage == totalPages) {
                    orderList.removeFooterView(footerView);
                } else {
                    // The page is incremented first so that loadOrders fetches the following page.
                    currentPage++;
                    loadOrders();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空 Fragment 的 mChildFragmentManager
        try {
            // Reflection reaches the private child-manager field of the support Fragment class.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Drops the child manager so that a later attach does not keep the one from this
            // attachment.
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // support-v4 r7's Fragment has no child fragment manager, so there is nothing to clear.
        } catch (IllegalAccessException e) {
            // An access failure is rethrown unchecked, which crashes the detach.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog left open by a request that is still pending when the
        // fragment is destroyed.
        dismissProgressDialog();
    }
}
