/*
 * Shows the signed-in user's mall orders page by page in a list, with a footer that loads the next
 * page when the list comes to rest on it. loadOrderList requests the page in currentPage, and its
 * callback object receives the fragment. refreshOrderAdapter builds the adapter once and only
 * swaps data afterwards, while the scroll listeners compare currentPage with totalPages to either
 * fetch more or drop the footer. Per-order actions open dialogs whose listeners call back into
 * cancelOrder, confirmReceipt, requestPayInfo and the other request methods. A receiver for the
 * "refresh_orderlist" broadcast is registered in initData and unregistered in onDestroy.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 所有订单
 */
public class AllOrderListFragment extends BaseFragment implements AbsListView.OnScrollListener{
	@ViewInject(R.id.lv_order)
	ListView orderListView;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.tv_go_shopping)
	private TextView goShoppingView;
	MyOrderActivity orderActivity;
	MallOrderAdapter orderAdapter;
	CancelOrderDialog cancelOrderDialog;
	List<AllOrderResponse.OrderInfo> orderList = new ArrayList<AllOrderResponse.OrderInfo>();
	int currentPage = 1;
	private int pageSize = 10;
	int totalPages;
	/**
	 * Index of the last visible row, written by onScroll and read by onScrollStateChanged; it
	 * counts the footer as a row.
	 */
	private int lastVisibleItem;
	View footerView;
	private LinearLayout loadingLayout;
	private TextView loadTextView;
	DialogHintTwoButton hintDialog;
	ChoosePayDialog payDialog;	
	/**
	 * Both the handler and the receiver are built with a reference to this fragment.
	 */
	Handler handler=new PayResultHandler(this);
	private BroadcastReceiver refreshReceiver=new RefreshReceiver(this);
	/**
	 * Row count at which onScroll drops the footer on the last page. The list then reports 31 items: 30 orders plus
	 * the footer view.
	 */
	private int scrollThreshold = 30;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View all =inflater.inflate(R.layout.all_order_layout, null);
		ViewUtils.inject(this ,all);
		return all;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		orderActivity=(MyOrderActivity) getActivity();
		goShoppingView.setOnClickListener(this);
		orderListView.setOnScrollListener(this);
		//创建 底部布局
		footerView=getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
		loadingLayout=(LinearLayout) footerView.findViewById(R.id.ll_loading);
		loadTextView=(TextView)footerView.findViewById(R.id.tv_load);
		loadTextView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// 创建广播过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_orderlist");
		getActivity().registerReceiver(refreshReceiver, filter);
		loadOrderList();

	}
	/**
	 * 加载订单列表
	 */
	final void loadOrderList() {
		showProgressDialog();
		// Sends pageSize and currentPage as strings; for example, page 3 with size 10 sends "10"
		// and "3".
		getNetWorkDate(ServerRequestFactory.getInstance().getOrderListPhp(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), "0",pageSize+"", currentPage+"") , new OrderListCallback(this));
	}
	/**
	 * 弹出取消订单对话框
	 */
	void showCancelOrderDialog(String orderId) {
		cancelOrderDialog = new CancelOrderDialog(orderActivity, R.style.MyDialogNew, new CancelOrderClickListener(this, orderId));
		// Not cancelable, so the back key and outside touches do not close it; only the dialog's
		// own controls do.
		cancelOrderDialog.setCancelable(false);
		cancelOrderDialog.show();
	}
	void onCancelDialogClosed() {
		cancelOrderDialog = null;
	}
	void cancelOrder(String orderId, String reason) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().cancelOrder(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId, reason), new OrderRefreshCallback2(this));
	}
	void queryPayResult(String orderId) {
		getNetWorkDate(ServerRequestFactory.getInstance().buyAlipayStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new PayResultCallback(this));
	}
	void requestPayInfo(String orderId, String payType) {
		getNetWorkDate(ServerRequestFactory.getInstance().finishOrder(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId, payType), new PayInfoCallback(this));
	}
	/**
	 * 支付结束后从第一页重新加载
	 */
	void onPayFinished() {
		// Only resets the page counter; loading the list again is left to the caller.
		currentPage = 1;
	}
	/**
	 * 弹出选择支付方式对话框
	 */
	void showChoosePayDialog(String orderId) {
		payDialog = new ChoosePayDialog(getActivity(), R.style.MyDialogCorner, new PayTypeListener(this, orderId));
		payDialog.setCancelable(false);
		payDialog.show();
	}
	/**
	 * 弹出确认收货对话框
	 */
	void showConfirmReceiptDialog(String orderId) {
		hintDialog = new DialogHintTwoButton(getActivity(), R.style.MyDialogNew, new ConfirmReceiptListener(this, orderId),
				"您确定收到货品，货款将打到商铺？");
		hintDialog.setCancelable(false);
		hintDialog.show();
	}
	/**
	 * 有订单时显示列表，否则显示空布局
	 */
	void showListOrEmpty() {
		// A null list and an empty list both show the empty layout.
		if (orderList != null && orderList.size() > 0) {
			orderListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		}
	}
	void confirmReceipt(String orderId) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().confirmReceipt(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new ConfirmReceiptCallback(this));
	}
	/**
	 * 首次创建适配器，之后只刷新数据
	 */
	void refreshOrderAdapter() {
		if (orderAdapter == null) {
			if (getActivity() != null) {
				orderAdapter = new MallOrderAdapter(getActivity().getApplicationContext(), orderList,
						new OrderActionListener(this));
				// The footer is added before setAdapter because older ListView versions accept
				// footers only before an adapter is set. It is then removed at once when there is
				// a single page.
				orderListView.addFooterView(footerView);
				orderListView.setAdapter(orderAdapter);
				if (currentPage == totalPages) {
					orderListView.removeFooterView(footerView);
				}
			}
		} else {
			// Later pages reach the list through this call plus notifyDataSetChanged; the footer
			// is left as it is.
			orderAdapter.setoOrder_group_list(orderList);
			orderAdapter.notifyDataSetChanged();
		}
	}
	void deleteOrder(String orderId) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().deleteOrder(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new OrderDeleteCallback(this));
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		// Fires only when the count is exactly threshold plus one on the last page. After the
		// footer goes, the count becomes 30, so the toast stops repeating.
		if (totalItemCount == scrollThreshold+1 && currentPage == totalPages) {
			orderListView.removeFooterView(footerView);
			showToast("数据全部加载完成，没有更多数据！");
		}
	}
	/**
	 * 滚动到底部停止时加载下一页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits at the index equal to the adapter's order count. With 10 orders the
		// footer is index 10, so lastVisibleItem 10 matches getCount 10 and means the footer is
		// showing.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == orderAdapter.getCount()) {
			// The footer switches from its text to its loading indicator before the branch decides
			// whether to fetch.
			loadingLayout.setVisibility(View.VISIBLE);
			loadTextView.setVisibility(View.GONE);
			if(currentPage==totalPages){
				orderListView.removeFooterView(footerView);
			}else{
				// For example, with currentPage 1 and totalPages 2 this requests page 2. On the
				// last page the footer is removed instead.
				currentPage++;
				loadOrderList();
			}
		}
	}
	@Override
	protected final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.tv_go_shopping:
			// The activity is finished first, and the broadcast is then sent through the same
			// activity so other listeners can react to the return.
			orderActivity.finish();
			Intent i=new Intent("BACK_TO_JINGXUAN");
			orderActivity.sendBroadcast(i);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		Logger.info("AllOrderListFragment", "onResume");
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		// Pairs with the registration in initData on the same activity.
		getActivity().unregisterReceiver(refreshReceiver);
	}
	@Override
	public void onDetach() {
		super.onDetach();

        // Clearing the support Fragment's private child manager makes a later reattach build a new
        // one instead of reusing one bound to the old activity. If the field is inaccessible, the
        // app crashes with a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // support-v4 r7's Fragment has no child fragment manager, so there is nothing to clear.
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}
}
