/*
 * Lists the user's saved delivery addresses for an order and lets the user pick one. The address
 * passed in as addressId starts out marked. loadAddressList sends the request with an
 * AddressListCallback bound to this fragment, and showAddressList binds addressList to the
 * adapter. A tap marks the row, broadcasts "save_use_address" with the chosen id and goes back.
 * Both add buttons open AddAddressForOrderFragment, and a receiver for "address_refresh" is
 * registered in initData and removed in onDestroy.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.adapter.AddressChooseAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AddressItem;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车选择地址页面
 */
public class ChooseAddressFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	public static final String TAG="ChooseAddressFragment";
	@ViewInject(R.id.rl_has)
	RelativeLayout hasAddressLayout;
	@ViewInject(R.id.ll_empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.lv)
	ListView addressListView;
	@ViewInject(R.id.iv_divider)
	View dividerView;
	AddressChooseAdapter addressAdapter;
	UserCenterActivity userCenterActivity;
	/**
	 * Id of the address to mark as selected when the adapter is first created.
	 */
	String addressId;
	@ViewInject(R.id.tv_empty_add)
	private TextView emptyAddButton;
	@ViewInject(R.id.tv_add_address)
	private TextView addAddressButton;
	List<AddressItem> addressList = new ArrayList<AddressItem>();
	private BroadcastReceiver refreshReceiver=new AddressRefreshReceiver(this);

	/**
	 * 首次创建适配器，之后只刷新数据
	 */
	void showAddressList() {
		if (addressAdapter == null) {
			// The adapter gets the initial addressId and a pick handler; data is set before the
			// adapter is attached so the first layout already has rows.
			addressAdapter = new AddressChooseAdapter(userCenterActivity, new AddressPickHandler(this), addressId);
			addressAdapter.setData(addressList);
			addressListView.setAdapter(addressAdapter);
		} else {
			// Later loads reuse the adapter, so the selection it holds is kept across refreshes.
			addressAdapter.setData(addressList);
			addressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View addAddressFragment =inflater.inflate(R.layout.mall_address, null);
		WindowManager wm = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
		// The root is forced to the display width in pixels, whatever width its parent would give
		// it.
		int width = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.width=width;
		addAddressFragment.setLayoutParams(layoutParams);
		ViewUtils.inject(this ,addAddressFragment);
		return addAddressFragment;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenterActivity=(UserCenterActivity) getActivity();
		// Requires an arguments bundle; if it has no "addressId" key, getString returns null and
		// no row starts marked.
		addressId=getArguments().getString("addressId");
		addressListView.setOnItemClickListener(this);
		addAddressButton.setOnClickListener(this);
		emptyAddButton.setOnClickListener(this);
		// 创建广播过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction("address_refresh");
		userCenterActivity.registerReceiver(refreshReceiver, filter);
		loadAddressList();
	}

	@Override
	protected final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.tv_add_address:
			/*进入到添加地址页面*/
			userCenterActivity.openFragment(AddAddressForOrderFragment.class.getName(), true,null);
			break;
		case R.id.tv_empty_add:
			/*进入到添加地址页面*/
			userCenterActivity.openFragment(AddAddressForOrderFragment.class.getName(), true,null);
			break;
		default:
			break;
		}
	}
	/**
	 * 加载列表
	 */
	final void loadAddressList() {
		showProgressDialog();
		Logger.info(TAG, "用户名"+SoftApplication.getInstance().getUserInfo().user_id);
		getNetWorkDate(ServerRequestFactory.getInstance().getAddressList(SoftApplication.getInstance().getUserInfo().user_id, 
		SoftApplication.getInstance().getPasswordWithMd5()), new AddressListCallback(this));
	}
	@Override
	public void onResume() {
		Logger.info(TAG, "onResume");
		// Set in both onResume and onHiddenChanged, so the title comes back whether the fragment
		// is resumed or shown again after being hidden.
		userCenterActivity.setTitie(0, "", "选择收货地址", "",-1000);
		super.onResume();
	}
	
	/**
	 * @see android.support.v4.app.Fragment#onHiddenChanged(boolean)
	 */
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		Logger.info(TAG, "onHiddenChanged");
		userCenterActivity.setTitie(0, "", "选择收货地址", "",-1000);
		super.onHiddenChanged(hidden);
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes addressList directly, which holds because the list has no header rows.
		if (addressList == null) {
			return;
		}
		// The selection is updated before the broadcast, and onBackPressed then leaves this page
		// with the id already sent.
		addressAdapter.setSelectedAddressId(addressList.get(position).address_id);
		addressAdapter.notifyDataSetChanged();
		Intent intent=new Intent("save_use_address");
		intent.putExtra("addressId", addressList.get(position).address_id);
		userCenterActivity.sendBroadcast(intent);
		userCenterActivity.onBackPressed();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered on the same activity in initData.
		getActivity().unregisterReceiver(refreshReceiver);
	}
	public interface AddressSelectListener {
        public void onAddressSelected(int position);
    }
}
