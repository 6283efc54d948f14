/*
 * Shows the detail of one parcel waiting in a box and drives the pickup actions. initView reads
 * the parcel number, company, box name, coordinates and inspectFlag from the intent extras, asks
 * the server for the detail and picks the pending or the taken layout. Clicks then lead to
 * payment, following or unfollowing the box, the map, or a resent code. Each network call shows
 * the progress dialog first and hands this activity to a callback object. closeReceiver is
 * registered in dealLogicAfterInitView and unregistered in onDestroy.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.gdmap.GDMapActivity;
import com.talsavik.slogisticssq.jingxuan.view.DialogHint;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailInfo;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ExpressTakeActivity extends BaseActivity {

	@ViewInject(R.id.rl_erweima)
	private RelativeLayout erweimaLayout;

	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;

	@ViewInject(R.id.ll_will_take)
	private LinearLayout willTakeLayout;

	@ViewInject(R.id.ll_have_taken)
	private LinearLayout haveTakenLayout;

	@ViewInject(R.id.tv_take_time)
	TextView takeTimeView; // 取件时间

	@ViewInject(R.id.ll_left)
	private LinearLayout leftLayout;

	@ViewInject(R.id.tv_title)
	TextView titleView;

	@ViewInject(R.id.tv_name)
	TextView nameView;

	@ViewInject(R.id.tv_address)
	TextView addressView;

	@ViewInject(R.id.tv_msg)
	TextView msgView;

	@ViewInject(R.id.tv_focus)
	TextView focusView;

	@ViewInject(R.id.iv_erweima)
	ImageView erweimaImage;

	@ViewInject(R.id.expressDetail_scroll)
	ScrollView scrollView;

	@ViewInject(R.id.bt_app)
	Button appButton;

	@ViewInject(R.id.ll_nfc)
	private LinearLayout nfcLayout;

	@ViewInject(R.id.bt_reGet)
	private Button reGetButton;

	@ViewInject(R.id.iv_small_map)
	private ImageView smallMapImage;

	ExpressDetailInfo expressDetail;

	String expressCompanyName;
	String boxName;
	String expressNo;
	/**
	 * Read by the pay-button handler; while takeFeeFlag is null, a tap goes straight to
	 * requestPayment.
	 */
	String takeFeeFlag;
	String unusedCode;
	String inspectFlag;
	String unusedText;
	String overdueFee;
	String overdueDays;
	double fee;
	DialogHint hintDialog;
	/**
	 * 0 means a tap on tv_focus sends nothing; 1 sends an unfollow request with flag "2", and 2
	 * sends a follow request with flag "1".
	 */
	int focusState = 0;
	InputMethodManager inputMethodManager;

	private String boxCoordinate;
	/**
	 * The pay handler compares takeFeeFlag with the literal "1", which is the same value as
	 * SHOUFEI.
	 */
	public static final String BUSHOUFEI = "0"; // 快递不收费
	public static final String SHOUFEI = "1";// 快递收费

	/**
	 * Key for the serialized ExpressDetailInfo; ExpressTakeSucessActivity reads it from a nested
	 * "bundle" extra.
	 */
	public static final String KEY = "expressDetailInfo";
	private String userId;// 获取用户id

	@Override
	public void setContentLayout() {
		setContentView(R.layout.express_detail);
		ViewUtils.inject(this);

	}

	/**
	 * Built with this activity as its owner and listens for the action registered in
	 * dealLogicAfterInitView.
	 */
	private BroadcastReceiver closeReceiver = new TakeExpressReceiver(this);

	@Override
	public void dealLogicBeforeInitView() {
		leftLayout.setOnClickListener(this);
		reGetButton.setOnClickListener(this);
		appButton.setOnClickListener(this);
		nfcLayout.setOnClickListener(this);
		focusView.setOnClickListener(this);
		smallMapImage.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		userId = SoftApplication.softApplication.getUserInfo().user_id;
		// An empty id only starts LoginActivity; this activity is not finished, so initView still
		// runs with the empty id.
		if (TextUtils.isEmpty(userId)) {
			startActivity(new Intent(this, LoginActivity.class));
		}

	}

	@Override
	public void initView() {

		// Requires the starting intent to carry extras, because getExtras() returns null otherwise
		// and the next line throws.
		final Bundle extras = getIntent().getExtras();
		inspectFlag = extras.getString("inspectFlag");

		expressNo = extras.getString("express_no");
		expressCompanyName = extras.getString("expressCompanyName");
		boxCoordinate = extras.getString("boxCoordinate");
		boxName = extras.getString("box_name");
		Logger.debug("ExpressTakeActivity", expressNo + expressCompanyName
				+ boxCoordinate);

		// 取件详情
		if (expressNo == null) {
			showToast("没有快递单号");
		} else {
			// Reached only when a parcel number is present; the reply goes to
			// ExpressDetailCallback.
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance()
					.getTakeExpressDetail(userId, expressNo),
					new ExpressDetailCallback(this));

		}

		// 快递状态
		if (inspectFlag != null && "1".equals(inspectFlag)) {// 待取件
			// "1" selects the pending-pickup layout with the code area and the bottom bar; any
			// other value, null included, shows the picked-up layout.
			willTakeLayout.setVisibility(View.VISIBLE);
			erweimaLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			haveTakenLayout.setVisibility(View.GONE);

		} else {// 已取件
			willTakeLayout.setVisibility(View.GONE);
			erweimaLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			haveTakenLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void dealLogicAfterInitView() {

		IntentFilter filter = new IntentFilter("com.slogisticssq.countreceiver");
		// Must pair with the unregisterReceiver call in onDestroy.
		registerReceiver(closeReceiver, filter);

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;

		case R.id.ll_nfc:
			showToast("功能未开放");
			break;

		case R.id.bt_app:
			// Trace: takeFeeFlag null or "0" leads to requestPayment. takeFeeFlag "1" with
			// overdueFee "5" and fee 5.0 shows the overdue dialog built from overdueDays and
			// overdueFee. With fee 0 or a blank overdueFee, it falls back to requestPayment.
			if (TextUtil.isBlank(takeFeeFlag)
					|| !"1".equals(takeFeeFlag)) {
				requestPayment();
			} else {

				if (TextUtil.isBlank(overdueFee) || fee == 0) {
					requestPayment();
				} else {
					String hint = "<font size='4' color='#666666'>"
							+ "该快件逾期" + overdueDays + "天,欠费</font>"
							+ "<font color='#ff6600'><b>" + overdueFee
							+ "</b></font>"
							+ "<font size='4' color='#666666'>"
							+ "元,请凭取件码或条形码到终端投币取件。"
							+ "</font>";

					// DialogOkListener receives this activity so that it can act when the hint is
					// confirmed.
					hintDialog = new DialogHint(ExpressTakeActivity.this,
							R.style.MyDialogNew, new DialogOkListener(this),
							hint);

					// Not cancelable, so the dialog closes only through DialogOkListener.
					hintDialog.setCancelable(false);
					hintDialog.show();
				}
			}

			break;

		case R.id.tv_focus:

			// Both branches read expressDetail.boxCode, so expressDetail must already be set
			// whenever focusState is 1 or 2.
			if (focusState == 1) {
				showProgressDialog();
				getNetWorkDate(ServerRequestFactory.getInstance().focusBox(
						expressDetail.boxCode, userId, "2", ""),
						new CancelFocusCallback(this));
			}

			if (focusState == 2) {
				showProgressDialog();
				getNetWorkDate(ServerRequestFactory.getInstance().focusBox(
						expressDetail.boxCode, userId, "1", ""),
						new FocusOnCallback(this));
			}

			break;

		case R.id.iv_small_map:
			// Passes the raw coordinate string from the extras on to the map screen.
			Intent intent = new Intent(this, GDMapActivity.class);
			intent.putExtra("boxCoordinate", boxCoordinate);
			startActivity(intent);
			break;

		case R.id.bt_reGet:

			showProgressDialog();
			// Asks for the pickup code to be sent again for this user and parcel; the reply goes
			// to SmsCodeCallback.
			getNetWorkDate(ServerRequestFactory.getInstance().checkSmsCode(
					userId, expressNo), new SmsCodeCallback(this));

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		// Makes the pay button clickable again each time the screen comes back to the front.
		appButton.setClickable(true);

		// 隐藏软件盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.titleView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so this relies on dealLogicAfterInitView having run.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requesCode, int resultCode, Intent data) {

		// 设置密码回来
		if (requesCode == 102 && resultCode == 11) {
			// Request 102 with result 11 only logs and shows a toast.
			Logger.info("ExpressTakeActivity", "设置密码回来");
			showToast("设置成功");
		} else {
			// Request 103 with result 11 starts fastTake for this parcel, handled by
			// PickupCallback; every other pair does nothing here beyond the super call.
			if (requesCode == 103 && resultCode == 11) {
				Logger.info("ExpressTakeActivity", "输入密码回来");

				showProgressDialog();
				getNetWorkDate(ServerRequestFactory.getInstance().fastTake(
						userId, expressNo), new PickupCallback(this));

			}
		}

		super.onActivityResult(requesCode, resultCode, data);
	}

	// ************************ 外部请求控制 **********************************

	// 获取钱包取件验证码
	void requestPayment() {
		// Reads user_id from the application again instead of using the userId field; the reply
		// goes to PwdCallback.
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance()
				.getExpressPassword(
						SoftApplication.softApplication.getUserInfo().user_id),
				new PwdCallback(this));
	}
	
}
