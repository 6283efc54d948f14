/*
 * Hosts the four order lists in a ViewPager with matching radio tabs and underline views. Tab taps
 * move the pager in onClickEvent, and swipes go to MyOrderPageChangeListener. That listener gets
 * this activity, so it can reach the package-private tabs and resetTabBackgrounds. A GO_TO_MINE
 * receiver is registered once the views are set up and unregistered in onDestroy.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的订单：全部、待付款、待发货、待收货四个页面
 */
public class MyOrderActivity extends BaseActivity {

	@ViewInject(R.id.ll_left)
	private LinearLayout leftLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout titleRightLayout;
	@ViewInject(R.id.vp)
	ViewPager viewPager;
	/**
	 * Tabs and underlines share index order with OrderPagerAdapter: all, unpaid, awaiting
	 * delivery, awaiting receipt.
	 */
	@ViewInject(R.id.rb_all)
	RadioButton rbAll;
	@ViewInject(R.id.rb_obligation)
	RadioButton rbObligation;
	@ViewInject(R.id.rb_delivery)
	RadioButton rbDelivery;
	@ViewInject(R.id.rb_receving)
	RadioButton rbReceiving;
	@ViewInject(R.id.v_one)
	View vOne;
	@ViewInject(R.id.v_two)
	View vTwo;
	@ViewInject(R.id.v_three)
	View vThree;
	@ViewInject(R.id.v_four)
	View vFour;

	/**
	 * Registered in dealLogicAfterInitView and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new MyOrderFinishReceiver(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.mall_order_list);
		// inject must follow setContentView so the annotated fields can find their views.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		titleText.setText("我的订单");
		titleRightLayout.setVisibility(View.GONE);
		leftLayout.setOnClickListener(this);
		rbAll.setOnClickListener(this);
		rbObligation.setOnClickListener(this);
		rbDelivery.setOnClickListener(this);
		rbReceiving.setOnClickListener(this);
		// 四个页面都保留，切换时不销毁
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new MyOrderPageChangeListener(this));
		// Start state: every underline is cleared, then only the first tab is checked and
		// underlined in auth_ok.
		resetTabBackgrounds();
		rbAll.setChecked(true);
		vOne.setBackgroundColor(getResources().getColor(R.color.auth_ok));
	}

	@Override
	public void dealLogicAfterInitView() {
		registerReceiver(finishReceiver, new IntentFilter("GO_TO_MINE"));
	}

	/**
	 * 清除所有页签下划线的颜色
	 */
	void resetTabBackgrounds() {
		vOne.setBackgroundColor(Color.TRANSPARENT);
		vTwo.setBackgroundColor(Color.TRANSPARENT);
		vThree.setBackgroundColor(Color.TRANSPARENT);
		vFour.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.rb_all:
			// The page indexes here must match OrderPagerAdapter.getItem.
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_obligation:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb_delivery:
			viewPager.setCurrentItem(2);
			break;
		case R.id.rb_receving:
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	/**
	 * 订单页面：0全部 1待付款 2待发货 3待收货
	 */
	static final class OrderPagerAdapter extends FragmentPagerAdapter {

		OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
			// position 0 and any unexpected value give the all-orders list.
			switch (position) {
			case 1:
				return new OrderObligationFragment();
			case 2:
				return new OrderWaitingDeliveryFragment();
			case 3:
				return new OrderWaitingReceivingFragment();
			default:
				return new AllOrderListFragment();
			}
		}

		@Override
		public int getCount() {
			// Must match the four tabs; with setOffscreenPageLimit(3), all four pages stay alive.
			return 4;
		}
	}
}
