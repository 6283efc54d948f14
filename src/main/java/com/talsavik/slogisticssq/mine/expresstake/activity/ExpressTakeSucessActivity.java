/*
 * Shows the pickup-success page for a parcel passed in as a serialized ExpressDetailInfo: the box
 * address, the box code, the pickup time and a countdown that starts at 60. startCountdown
 * schedules a CountdownTask on a Timer after BACKTIME, and CountdownHandler is built on this
 * activity. stopTimer cancels the Timer when the activity is destroyed.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailInfo;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Timer;

public class ExpressTakeSucessActivity extends BaseActivity {

	public static final int BACKTIME = 1000;
	@ViewInject(R.id.ll_left)
	private LinearLayout leftLayout;
	@ViewInject(R.id.ll_right)
	private LinearLayout rightLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.takeSucess_address)
	TextView addressView;

	@ViewInject(R.id.takeSucess_time)
	TextView timeView;

	@ViewInject(R.id.takeSucess_backTime)
	TextView backTimeView;

	@ViewInject(R.id.takeSucess_desc)
	private TextView descView;

	private ExpressDetailInfo detailInfo;
	
	Timer timer;
	
	/**
	 * remainingSeconds starts equal to countdownStart, which is 60.
	 */
	int countdownStart = 60;
	int remainingSeconds = countdownStart;

	Handler handler = new CountdownHandler(this);
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.express_sucess);
		ViewUtils.inject(this);
		leftLayout.setOnClickListener(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		// Requires extras; without a "bundle" entry, detailInfo stays null, and initView then
		// fills nothing and starts no countdown.
		final Bundle extras = getIntent().getExtras();
		final Bundle bundle = extras.getBundle("bundle");

		if (bundle != null)
			detailInfo = (ExpressDetailInfo) bundle
					.getSerializable(ExpressTakeActivity.KEY);
	}

	@Override
	public void initView() {
		if (detailInfo != null) {
			rightLayout.setVisibility(View.GONE);
			titleView.setText("快速取件");
			addressView.setText("地址:"
					+ CommonUtil.nullToEmpty(detailInfo.boxAddress));
			backTimeView.setText(String.valueOf(countdownStart));
			descView.setText(Html.fromHtml("您可以到 <font color='#FF0000'>"
					+ detailInfo.boxCode + "</font> 柜提取您的快件"));
			startCountdown();
			timeView.setText("取件时间:"+fomat(System.currentTimeMillis()));
		}
	}

	/**
	 * Builds a new formatter on each call and formats epoch milliseconds as year/month/day with
	 * 24-hour time, in the default time zone.
	 */
	public String fomat(long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return format.format(time);
	}
	
	final void startCountdown() {

		timer = new Timer();

		// Timer.schedule with only a delay runs the task once, 1000 ms later.
		timer.schedule(new CountdownTask(this), BACKTIME);

	}

	// cancels and releases the countdown timer
	void stopTimer() {
		// The null check makes a second call do nothing, for example in onDestroy after an earlier
		// stop.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
			
		default:
			break;
		}
	}

}
