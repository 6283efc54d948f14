package com.talsavik.slogisticssq.mine.expresstake.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.adapter.ExpressListAdapter;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.expresstake.activity.ExpressTakeActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递列表
 *
 */
public class ExpresssendTakeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, XListView.XListViewListener {

	@ViewInject(R.id.tv_all)
	private TextView allTab;
	@ViewInject(R.id.tv_get)
	private TextView getTab;
	@ViewInject(R.id.tv_notget)
	private TextView notGetTab;
	@ViewInject(R.id.rl_notget)
	private RelativeLayout notGetLayout;
	@ViewInject(R.id.tv_has_spot)
	TextView hasSpotText;

	@ViewInject(R.id.lv)
	XListView listView;
	ExpressListAdapter adapter;

	@ViewInject(R.id.ll_express_list_bk)
	LinearLayout emptyLayout;

	@ViewInject(R.id.tv_bootom_express01)
	private TextView allIndicator;
	@ViewInject(R.id.tv_bootom_express02)
	private TextView notGetIndicator;
	@ViewInject(R.id.tv_bootom_express03)
	private TextView getIndicator;

	/**
	 * Points at the list of whichever tab was shown at the last item click or long click.
	 * DeleteResponseCallback removes rows from it by selectedPosition.
	 */
	List<ExpressInfo> displayedList;

	List<ExpressInfo> notGetList = new ArrayList<ExpressInfo>();
	List<ExpressInfo> getList = new ArrayList<ExpressInfo>();
	List<ExpressInfo> allList = new ArrayList<ExpressInfo>();

	/**
	 * Tab codes are sent to the server as the list type and are also the switch cases in
	 * updateAdapter, ExpressListCallback and ExpressRefreshReceiver: all 0, not got 1, got 2.
	 */
	private final int allType = 0;
	private final int getType = 2;
	private final int notGetType = 1;

	private Bundle extras;
	
	/**
	 * Always one of allType, notGetType or getType.
	 */
	int currentTab = 0;
	/**
	 * Each tab keeps its own 1-based page counter. It is reset to 1 on refresh or tab click, and
	 * advanced on load more.
	 */
	int allPage = 1;
	int notGetPage = 1;
	int getPage = 1;
	private int pageSize = 10;
	/**
	 * ExpressListCallback and ExpressRefreshReceiver compare against the literals 1 and 2, so
	 * these values must stay in step with them.
	 */
	private final int refreshMode = 1;
	private final int loadMoreMode = 2;

	/**
	 * Page totals from the last reply for each tab. They are 0 until a reply arrives.
	 */
	int allPages;
	int notGetPages;
	int getPages;
	int loadMode = 1;
	
	/**
	 * Set while a first-page request for that tab is pending, so a repeated tab click sends no
	 * second one. ExpressListCallback clears it when page 1 comes back.
	 */
	boolean allLoaded = false;
	boolean notGetLoaded = false;
	boolean getLoaded = false;

	/**
	 * Registered in initData for the "com.slogisticssq.countreceiver" action.
	 */
	private BroadcastReceiver refreshReceiver = new ExpressRefreshReceiver(this);
	private boolean receiverRegistered = false;

	
	/**
	 * Index into displayedList, which is the list position minus the header row.
	 */
	int selectedPosition;
	private UserInfo userInfo;
	private ExpressInfo selectedExpress;

	/**
	 * Device coordinates used for each box's distance. They stay 0 until a saved or fresh fix is
	 * set.
	 */
	double latitude;
	double longitude;
	AMapLocation location;

	@Override
	public View initView(LayoutInflater inflater) {
		Logger.debug("ExpresssendTakeFragment", "initView");
		View view = inflater.inflate(R.layout.express_list, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * Restores saved coordinates or starts a location lookup, registers the refresh broadcast,
	 * then loads page 1 of the current tab.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		Logger.debug("ExpresssendTakeFragment", "initData");

		Logger.info("ExpresssendTakeFragment", String.valueOf(SoftApplication.softApplication.isLogin()));
		userInfo = SoftApplication.softApplication.getUserInfo();

		// 没有保存的坐标时重新定位
		PreferenceHelper.open();
		// Both saved strings must be non-empty before either is parsed. Otherwise a fresh fix is
		// requested, and ExpressLocationCallback saves it.
		boolean hasSavedLocation = false;
		if (!"".equals(PreferenceHelper.getLatitude())) {
			PreferenceHelper.open();
			hasSavedLocation = !"".equals(PreferenceHelper.getLongitude());
		}
		if (!hasSavedLocation) {
			// Until the callback fires, latitude and longitude remain 0, so a list that arrives
			// first is measured from 0,0.
			LocationHelper locationHelper = new LocationHelper(context);
			locationHelper.setCallback(new ExpressLocationCallback(this));
		} else {
			PreferenceHelper.open();
			latitude = Double.parseDouble(PreferenceHelper.getLatitude());
			PreferenceHelper.open();
			longitude = Double.parseDouble(PreferenceHelper.getLongitude());
		}
		
		// 注册刷新广播
		IntentFilter filter = new IntentFilter("com.slogisticssq.countreceiver");
		if (!receiverRegistered) {
			context.registerReceiver(refreshReceiver, filter);
			receiverRegistered = true;
		}

		listView.startRefresh();
		// Set before loadPage so the callback ends the pull-refresh animation instead of the
		// load-more footer.
		loadMode = refreshMode;

		if (!allLoaded) {
			allLoaded = true;
			loadPage(currentTab, allPage);
		}

		allTab.setOnClickListener(this);
		getTab.setOnClickListener(this);
		notGetLayout.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}
	
	/**
	 * Requests one page for a tab. The callback files the rows by the type passed here. Nothing is
	 * sent when no user is logged in.
	 */
	void loadPage(int type, int page) {
		if (userInfo != null) {
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().getTakeExpressList(userInfo.user_id, String.valueOf(page), pageSize + "", String.valueOf(type)),
							new ExpressListCallback(this, type));
		}
	}

	/**
	 * One adapter is shared by all tabs. It is created on first use and afterwards repointed at
	 * the current tab's list.
	 */
	void updateAdapter() {
		switch (currentTab) {
		case 0:
			if (adapter == null) {
				adapter = new ExpressListAdapter(context);
				adapter.setItems(allList);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(allList);
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if (adapter == null) {
				adapter = new ExpressListAdapter(context);
				adapter.setItems(notGetList);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(notGetList);
				adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (adapter == null) {
				adapter = new ExpressListAdapter(context);
				adapter.setItems(getList);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(getList);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the current tab to page 1 and always requests it, even when the last reply reported
	 * no pages or no reply has arrived yet.
	 */
	@Override
	public void onRefresh() {
		loadMode = refreshMode;
		if (currentTab == allType) {
			allPage = 1;
			if (allPage <= Math.max(allPages, 1)) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + allPage);
				loadPage(allType, allPage);
			}
		}
		if (currentTab == getType) {
			getPage = 1;
			if (getPage <= Math.max(getPages, 1)) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + getPage);
				loadPage(getType, getPage);
			}
		}
		if (currentTab == notGetType) {
			notGetPage = 1;
			if (notGetPage <= Math.max(notGetPages, 1)) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + notGetPage);
				loadPage(notGetType, notGetPage);
			}
		}
	}

	/**
	 * The counter advances before the check. For example, with 3 pages, page 3 becomes 4, which is
	 * more than 3, so the footer stops and the counter stays at 4 until a refresh or tab click
	 * resets it.
	 */
	@Override
	public void onLoadMore() {
		loadMode = loadMoreMode;
		// 加载下一页
		if (currentTab == allType) {
			allPage++;
			if (allPage <= allPages) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + allPage);
				loadPage(allType, allPage);
			} else {
				showToast("对不起，没有数据了");
				listView.loadComplete();
			}
		}
		if (currentTab == getType) {
			getPage++;
			if (getPage <= getPages) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + getPage);
				loadPage(getType, getPage);
			} else {
				showToast("对不起，没有数据了");
				listView.loadComplete();
			}
		}
		if (currentTab == notGetType) {
			notGetPage++;
			if (notGetPage <= notGetPages) {
				Logger.debug("ExpresssendTakeFragment", "当前页码=" + notGetPage);
				loadPage(notGetType, notGetPage);
			} else {
				showToast("对不起，没有数据了");
				listView.loadComplete();
			}
		}
	}

	@Override
	protected final void handleClick(View v) {
		// Set first so that any load started by a tab click counts as a refresh in
		// ExpressListCallback.
		loadMode = refreshMode;
		switch (v.getId()) {
		case R.id.ll_left:
			main.onBackPressed();
			break;
		case R.id.tv_all:

			emptyLayout.setVisibility(View.GONE);
			// Switching tab moves the red indicator, resets that tab's page to 1 and loads only
			// when no first-page request for it is pending. Rows are swapped in updateAdapter once
			// the reply arrives.
			allIndicator.setBackgroundColor(getResources().getColor(
					R.color.common_red));
			getTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			getIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			notGetTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			notGetIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			currentTab = allType;
			allPage = 1;
			if (!allLoaded) {
				allLoaded = true;
				listView.startRefresh();
				loadPage(currentTab, allPage);
			}
			break;
		case R.id.rl_notget:

			emptyLayout.setVisibility(View.GONE);
			notGetIndicator.setBackgroundColor(getResources().getColor(
					R.color.common_red));
			getTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			getIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			allTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			allIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			currentTab = notGetType;
			notGetPage = 1;
			 if(!notGetLoaded) {
				 notGetLoaded = true;
			 listView.startRefresh(); loadPage(currentTab, notGetPage);
			 }
			break;
		case R.id.tv_get:

			emptyLayout.setVisibility(View.GONE);
			getIndicator.setBackgroundColor(getResources().getColor(
					R.color.common_red));
			allTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			allIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			notGetTab.setTextColor(this.context.getResources().getColor(
					R.color.black));
			notGetIndicator.setBackgroundColor(getResources().getColor(
					R.color.white));

			currentTab = getType;
			getPage = 1;
			if(!getLoaded) {
				getLoaded = true;
				listView.startRefresh(); loadPage(currentTab, getPage);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		boolean onLongClickFlag = false;

		// displayedList must be set here, because the delete callback later removes from it.
		displayedList = adapter.getItems();

		// 仅当inspectFlag=2时才触发，position 0 为列表头
		String inspect_flag = position > 0 ? displayedList.get(position - 1).inspectFlag : null;
		if ("2".equals(inspect_flag)) {
			// 根据position得到id
			selectedPosition = position - 1;
			selectedExpress = displayedList.get(position - 1);

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("删除该快件？")
					.setCancelable(true);

			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定",new DeleteConfirmListener(this));
			builder.show();
			// Returning true consumes the long press, so onItemClick does not also open the detail
			// screen.
			onLongClickFlag = true;
		}

		return onLongClickFlag;
	}

	/**
	 * Position 0 is the list header, so item n is at displayedList index n - 1. The item's fields
	 * are passed to the detail screen as extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (position != 0) {
			Logger.debug("ExpresssendTakeFragment", "positon = " + position);
			displayedList = adapter.getItems();
			Intent intent = new Intent(context, ExpressTakeActivity.class);
			extras = new Bundle();
			extras.putString("inspectFlag", displayedList.get(position - 1).inspectFlag);
			extras.putString("box_name", displayedList.get(position - 1).boxName);
			extras.putString("box_address", displayedList.get(position - 1).boxAddress);
			extras.putString("express_no", displayedList.get(position - 1).expressNo);
			extras.putString("expressCompanyName",
					displayedList.get(position - 1).expressCompanyName);
			extras.putString("boxCoordinate", displayedList.get(position - 1).boxCoordinate);
			intent.putExtras(extras);

			startActivity(intent);
		}
	}

	/**
	 * Deletes selectedExpress on the server. On success DeleteResponseCallback removes
	 * selectedPosition from displayedList.
	 */
	protected final void deleteExpress() {
		if (SoftApplication.softApplication.getUserInfo() != null) {
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().deletePickup(SoftApplication.getInstance().getUserInfo().user_id, selectedExpress.id),
					new DeleteResponseCallback(this));
		} else {
			showToast("请先登录");
		}
	}

	@Override
	public void onResume() {
		Logger.info("ExpresssendTakeFragment", "onResume");
		// Refreshes the unread counts each time the page returns, which shows or hides
		// hasSpotText.
		if (SoftApplication.softApplication.getUserInfo() != null) {
			loadExpressCount(SoftApplication.softApplication.getUserInfo().user_id);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		Logger.info("ExpresssendTakeFragment", "onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		Logger.info("ExpresssendTakeFragment", "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (receiverRegistered) {
			context.unregisterReceiver(refreshReceiver);
			receiverRegistered = false;
		}
		super.onDestroyView();
	}
	
	void loadExpressCount(String user_id) {
		getNetWorkDate(ServerRequestFactory.getInstance().getMsgExpressCount(user_id), new ExpressCountCallback(this));
	}
}
