/*
 * Shows one order's address, store, amounts, status and goods, and lets an unpaid order be paid.
 * The order id comes from the order_id extra. dealLogicAfterInitView registers the GO_TO_MINE
 * receiver and requests the order info, whose reply goes to OrderDetailLoadCallback. This class
 * never assigns the goods lists, remainingCount or goodsAdapter, so the expand toggle and item
 * taps rely on that callback having filled them. The pay button opens a ChoosePayDialog;
 * payByWechat, payByAlipay and finishOrder each send one request for the same orderId to their own
 * callback.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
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
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;
import com.talsavik.slogisticssq.mine.mall.adapter.GoodsDetailAdapter;
import com.talsavik.slogisticssq.mine.mall.adapter.MallOrderAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.ll_left)
	private LinearLayout leftLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout titleRightLayout;
	@ViewInject(R.id.tv_consignee)
	TextView tvConsignee;
	@ViewInject(R.id.tv_telephone)
	TextView tvTelephone;
	@ViewInject(R.id.tv_address)
	TextView tvAddress;
	@ViewInject(R.id.tv_store_name)
	TextView tvStoreName;
	@ViewInject(R.id.tv_order_sn)
	TextView tvOrderSn;
	@ViewInject(R.id.tv_order_time)
	TextView tvOrderTime;
	@ViewInject(R.id.tv_order_status)
	TextView tvOrderStatus;
	@ViewInject(R.id.tv_pay_way)
	TextView tvPayWay;
	@ViewInject(R.id.tv_discount)
	TextView tvDiscount;
	@ViewInject(R.id.tv_delivery_money)
	TextView tvDeliveryMoney;
	@ViewInject(R.id.tv_should_pay)
	TextView tvShouldPay;
	@ViewInject(R.id.tv_total_money)
	TextView tvTotalMoney;
	@ViewInject(R.id.tv_num)
	TextView tvNum;
	@ViewInject(R.id.ll_show)
	View llShow;
	@ViewInject(R.id.v_divider)
	View vDivider;
	@ViewInject(R.id.iv_arrow)
	ImageView ivArrow;
	@ViewInject(R.id.lv_product)
	ListView lvProduct;
	@ViewInject(R.id.rl_bottom)
	private RelativeLayout bottomLayout;
	@ViewInject(R.id.tv_pay)
	private TextView payButton;

	/**
	 * Read in dealLogicBeforeInitView and sent with every request here; a missing extra leaves it
	 * null.
	 */
	String orderId;
	BigDecimal totalAmount;
	/**
	 * Count shown as 还有N件 while collapsed, e.g. 3 gives 还有3件.
	 */
	int remainingCount;
	/** 收起时只显示第一件商品 */
	List<AllOrderResponse.Goods> goodsListCollapsed;
	/**
	 * Full goods list; onItemClick indexes it in both states.
	 */
	List<AllOrderResponse.Goods> goodsListExpanded;
	GoodsDetailAdapter goodsAdapter;
	/**
	 * Starts false, so the first tap on ll_show expands the list.
	 */
	private boolean expanded;
	ChoosePayDialog payDialog;
	Handler handler = new OrderDetailPayHandler(this);
	private BroadcastReceiver finishReceiver = new OrderDetailFinishReceiver(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activty_order_detail);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		orderId = getIntent().getStringExtra("order_id");
	}

	@Override
	public void initView() {
		titleText.setText("订单详情");
		titleRightLayout.setVisibility(View.GONE);
		leftLayout.setOnClickListener(this);
		llShow.setOnClickListener(this);
		payButton.setOnClickListener(this);
		lvProduct.setOnItemClickListener(this);
		// Stays hidden until showStateButtons finds an unpaid order.
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The receiver registered here is unregistered in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("GO_TO_MINE"));
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getOrderInfo(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new OrderDetailLoadCallback(this));
	}

	/**
	 * 按订单状态显示状态和操作按钮：待付款的订单可以付款
	 */
	void showStateButtons(String orderState) {
		// Only the OBLIGATION state shows the pay bar; an unrecognised state hides it and leaves
		// the status text as laid out.
		if (MallOrderAdapter.OBLIGATION.equals(orderState)) {
			tvOrderStatus.setText("待付款");
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			if (MallOrderAdapter.WAITING_DELIVERY.equals(orderState)) {
				tvOrderStatus.setText("待发货");
			} else if (MallOrderAdapter.WAITING_RECEIVING.equals(orderState)) {
				tvOrderStatus.setText("待收货");
			} else if (MallOrderAdapter.ALREADY_RECEIVED.equals(orderState)) {
				tvOrderStatus.setText("已收货");
			} else if (MallOrderAdapter.CANCEL.equals(orderState)) {
				tvOrderStatus.setText("已取消");
			}
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each payment call shows the progress dialog and sends this screen's single orderId.
	 */
	void payByWechat() {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().buyWxStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new OrderDetailWeixinPayCallback(this));
	}

	void payByAlipay() {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().buyAlipayStep1(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId), new OrderDetailAlipayCallback(this));
	}

	void finishOrder(String paymentCode) {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().finishOrder(SoftApplication.getInstance().getUserInfo().user_id,
				SoftApplication.getInstance().getPasswordWithMd5(), orderId, paymentCode), new OrderDetailAlipayResultCallback(this));
	}

	/**
	 * 按子项计算ListView的高度
	 */
	static void setListViewHeightByChildren(ListView listView) {
		// Reuses ConfirmOrderFragment's row-sum measurement, so the product list is tall enough
		// for all of its rows.
		ConfirmOrderFragment.setListViewHeight(listView);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_show:
			// 展开或收起其余商品
			expanded = !expanded;
			if (expanded) {
				goodsAdapter.setGoodsList(goodsListExpanded);
				tvNum.setText("收起");
				ivArrow.setImageResource(R.drawable.arrow_up);
			} else {
				goodsAdapter.setGoodsList(goodsListCollapsed);
				tvNum.setText("还有" + remainingCount + "件");
				ivArrow.setImageResource(R.drawable.arrow_down_adderss);
			}
			// The adapter is notified before re-measuring, because the height is summed from the
			// rows the adapter now returns.
			goodsAdapter.notifyDataSetChanged();
			setListViewHeightByChildren(lvProduct);
			break;
		case R.id.tv_pay:
			// A new dialog is built on each tap; it is not cancelable, so back and outside taps
			// leave it open.
			payDialog = new ChoosePayDialog(this, R.style.MyDialogCorner, new OrderDetailPayDialogListener(this));
			payDialog.setCancelable(false);
			payDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击商品进入商品详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GoodsDetailsActivity.class);
		// goodsListExpanded is used even when collapsed, because the collapsed list holds only the
		// first item, which is also position 0 of the full list.
		intent.putExtra("goods_id", goodsListExpanded.get(position).goods_id);
		// Passes this activity's class name as the Parent extra.
		intent.putExtra("Parent", OrderDetailActivity.class.getName());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
