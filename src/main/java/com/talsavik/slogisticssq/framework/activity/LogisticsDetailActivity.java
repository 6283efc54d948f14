/*
 * Logistics detail screen built on BaseActivity's setup order. setContentLayout sets the layout
 * and injects the views, and dealLogicBeforeInitView attaches listeners to them. initView sets the
 * title, and dealLogicAfterInitView builds the detail list and the list adapter. Clicks reach
 * onClickEvent through BaseActivity.onClick: back closes the screen and the courier icon opens
 * CourierInfoActivity.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.bean.WuLiuDetailInfo;
import com.talsavik.slogisticssq.mine.fastquery.activity.CourierInfoActivity;
import com.talsavik.slogisticssq.mine.message.adapter.MessageAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情
 *
 */
public class LogisticsDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.lv)
	private ListView listView;
	@ViewInject(R.id.img_msg_courier)
	private ImageView courierImage;
	private List<WuLiuDetailInfo> details;
	private MessageAdapter adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.message_detail);
		// Must run inside setContentLayout because the next step uses the injected views.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		backLayout.setOnClickListener(this);
		courierImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		titleView.setText("查看物流");
	}

	@Override
	public void dealLogicAfterInitView() {
		// Six fixed entries; only the first is created with the true flag.
		details = new ArrayList<WuLiuDetailInfo>();
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", true));
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", false));
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", false));
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", false));
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", false));
		details.add(new WuLiuDetailInfo("2012-12-11 17:34","科技园分点的派件员王xx正在派件，电话13000000000", false));
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClickEvent(View v) {
		// Ids other than these two are ignored.
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		// 快递员信息
		case R.id.img_msg_courier:
			startActivity(new Intent(this, CourierInfoActivity.class));
			break;
		}
	}

	/**
	 * Item clicks are received but have no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
