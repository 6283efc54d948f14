/*
 * Shows popular cities fetched from the server and opens ChooseCommunityActivity for the tapped
 * city, passing its code and name as the "cityCode" and "cityName" extras that activity reads. The
 * request starts in initView behind a progress dialog, and HotCityCallback receives the result.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.main.HotCityAdapter;
import com.talsavik.slogisticssq.main.bean.HotCityBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>文件描述: 热门城市的界面
 */
public class HotCityActivity extends BaseActivity implements AdapterView.OnItemClickListener  {
	
	@ViewInject(R.id.lv_hotcity)
	ListView hotCityListView;
	
	@ViewInject(R.id.ll_left)
	private LinearLayout backButton;

	@ViewInject(R.id.tv_title)
	private TextView titleView;
	HotCityAdapter hotCityAdapter;
	List<HotCityBean> cities = new ArrayList<HotCityBean>();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.hotcity_activity);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The adapter is created before the request, so it already exists when the callback gets
		// the result.
		hotCityAdapter = new HotCityAdapter(this);
	}

	@Override
	public void initView() {
		//请求热门城市
		this.showProgressDialog();
		this.getNetWorkDate(ServerRequestFactory.getInstance().getHotCity(),
				new HotCityCallback(this));
	}

	@Override
	public void dealLogicAfterInitView() {
		titleView.setText("选择城市");
		backButton.setOnClickListener(this);
		hotCityListView.setOnItemClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.ll_left:
			finish();break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HotCityBean bean = (HotCityBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, ChooseCommunityActivity.class);
		intent.putExtra("cityCode", bean.code);
		intent.putExtra("cityName", bean.name);
		// This activity is not finished here, so pressing back from the community screen returns
		// to this list.
		startActivity(intent);
	}
}
