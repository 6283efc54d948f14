/*
 * Lists the current user's express orders under three tabs: all, running and finished. initView
 * creates the running and finished lists and calls loadOrders. loadOrders requests the order list
 * through OrderListCallback only when allOrders is null or empty and a user is logged in, then
 * shows allOrders. Tab taps recolour the tabs, set filterMode and swap the list the adapter shows.
 * onItemClick uses the same filterMode to pick the list, so the tapped position indexes the rows
 * on screen.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.adapter.OrderListAdapter;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderInfo;
import com.talsavik.slogisticssq.mine.fastquery.activity.QueryResActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout rightLayout;
	@ViewInject(R.id.tv_all)
	private TextView allTab;
	@ViewInject(R.id.rl_running)
	private RelativeLayout runningLayout;
	@ViewInject(R.id.tv_finish)
	private TextView finishTab;
	@ViewInject(R.id.tv_run)
	private TextView runningTab;
	@ViewInject(R.id.iv_red)
	ImageView redDot;
	@ViewInject(R.id.lv)
	private ListView listView;

	List<OrderInfo> finishedOrders;
	List<OrderInfo> runningOrders;
	List<OrderInfo> allOrders;
	private List<OrderInfo> currentList;

	/**
	 * Tab ids held in filterMode; it stays 0 until loadOrders sets modeAll.
	 */
	private int modeAll = 3;
	int modeRunning = 2;
	int modeFinished = 1;

	int filterMode = 0;

	private OrderListAdapter orderAdapter;
	private List<OrderInfo> initialOrders;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.order);
		// Injection runs right after setContentView so the view fields are set before
		// dealLogicBeforeInitView attaches listeners.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		backLayout.setOnClickListener(this);
		allTab.setOnClickListener(this);
		finishTab.setOnClickListener(this);
		runningLayout.setOnClickListener(this);

	}

	@Override
	public void initView() {
		titleView.setText("所有订单");
		rightLayout.setVisibility(View.GONE);

		runningOrders = new ArrayList<OrderInfo>();
		finishedOrders = new ArrayList<OrderInfo>();

		listView.setOnItemClickListener(this);

		// loadOrders ends in showOrders, which creates orderAdapter if it does not exist yet.
		loadOrders();

	}

	@Override
	public void dealLogicAfterInitView() {
		// Gives the adapter a new empty list and re-attaches it to the list view.
		initialOrders = new ArrayList<OrderInfo>();

		orderAdapter.setItems(initialOrders);
		listView.setAdapter(orderAdapter);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.tv_all:
			resetTabColors();
			allTab.setBackgroundColor(getResources().getColor(R.color.green));
			allTab.setTextColor(getResources().getColor(R.color.white));
			loadOrders();
			break;
		case R.id.rl_running:
			resetTabColors();
			runningLayout.setBackgroundColor(getResources().getColor(R.color.green));
			runningTab.setTextColor(getResources().getColor(R.color.white));
			filterMode = modeRunning;
			showOrders(runningOrders);
			break;
		case R.id.tv_finish:
			resetTabColors();
			finishTab.setBackgroundColor(getResources().getColor(R.color.green));
			finishTab.setTextColor(getResources().getColor(R.color.white));
			filterMode = modeFinished;
			// Logs each finished order before showing the list.
			for (OrderInfo ce : finishedOrders) {
				Logger.debug("OrderActivity", ce.toString());
			}
			showOrders(finishedOrders);
			break;
		}
	}

	/**
	 * The first call creates and attaches the adapter; later calls swap its list and notify it,
	 * keeping scroll listeners attached.
	 */
	final void showOrders(List<OrderInfo> orderInfos) {

		if (orderAdapter == null) {
			orderAdapter = new OrderListAdapter(this);
			orderAdapter.setItems(orderInfos);
			listView.setAdapter(orderAdapter);
		} else {

			orderAdapter.setItems(orderInfos);
			orderAdapter.notifyDataSetChanged();
		}
	}

	private void loadOrders() {
		filterMode = modeAll;
		// Null and empty both trigger a fetch, and allOrders is replaced by an empty list before
		// the request. A non-empty list is shown again without a fetch.
		if (allOrders == null || allOrders.size() <= 0) {
			allOrders = new ArrayList<OrderInfo>();
			if (SoftApplication.softApplication.getUserInfo() != null) {
				showProcessLoad();
				RequestInfo resuest = ServerRequestFactory.getInstance().getOrderList(SoftApplication.softApplication.getUserInfo().user_id);
				getNetWorkDate(resuest, new OrderListCallback(this));
			} else {
				// With no logged-in user no request is made, and the empty list is shown.
				showToast("请先登录");
			}

		}
		showOrders(allOrders);
	}

	private void resetTabColors() {
		runningLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
		runningTab.setTextColor(getResources().getColor(R.color.gray));
		allTab.setBackgroundColor(getResources().getColor(R.color.top_bg));
		allTab.setTextColor(getResources().getColor(R.color.gray));
		finishTab.setBackgroundColor(getResources().getColor(R.color.top_bg));
		finishTab.setTextColor(getResources().getColor(R.color.gray));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picks the list that matches the tab on screen so the position lines up with the visible
		// rows.
		if (filterMode == modeAll) {
			currentList = allOrders;
		}
		if (filterMode == modeRunning) {
			currentList = runningOrders;
		}
		if (filterMode == modeFinished) {
			currentList = finishedOrders;
		}
		// 状态为"1"的订单显示订单二维码，其余订单查询快递进度
		if ("1".equals(currentList.get(position).orderState)) {
			Intent resultIntent = new Intent(this, SendResultActivity.class);
			resultIntent.putExtra("dimCode", currentList.get(position).dimCode);
			// flag "order" makes SendResultActivity show its order-view title.
			resultIntent.putExtra("flag", "order");
			startActivity(resultIntent);
		} else {
			Intent queryIntent = new Intent(this, QueryResActivity.class);
			// Other states open the tracking query with the order's tracking number and courier
			// code.
			queryIntent.putExtra("expressNo", currentList.get(position).expressNo);
			queryIntent.putExtra("companyCode", currentList.get(position).expressCompanyCode);
			startActivity(queryIntent);
		}
	}
}
