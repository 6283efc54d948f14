/*
 * Binds a phone number to a third-party login that arrives as an Authorizeinfo extra. The code
 * button validates the number, locks itself, starts a 30-second Timer countdown and sends a
 * checkThirdParty request handled by CheckPhoneWatcher. The finish button sends an addAuth bind
 * request when stepFlag is 1. Otherwise it validates the input and passes phone, code and the
 * third-party ids on to SetUpPwdActivity. A login_back broadcast receiver is registered in
 * initView, and onDestroy releases it together with the timer.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.MyDialog;
import com.talsavik.slogisticssq.login.bean.Authorizeinfo;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.Validator;
import com.talsavik.slogisticssq.weishequ.dimen.DensityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;

/***
 * 
 * 第三方登录调用，绑定手机号
 * 
 */
public class BindPhoneActivity extends BaseActivity {

	/** 当前实例 */
	public static BindPhoneActivity bindPhoneAct;

	@ViewInject(R.id.et_register_phone)
	private EditText phoneInput;
	@ViewInject(R.id.et_register_checkcode)
	private EditText checkCodeInput;
	@ViewInject(R.id.bt_over)
	private Button nextButton;
	@ViewInject(R.id.iv_title_left)
	private ImageView backIcon;
	@ViewInject(R.id.bt_checkcode)
	Button sendCodeButton;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;

	/**
	 * Set from the trimmed input when a code is requested and on the SetUpPwdActivity path; the
	 * bind path sends whatever value was last stored here without rereading the input.
	 */
	String phoneNumber;// 电话号码

	MyDialog dialog;

	/** 在外部传进来的参数 */
	private Authorizeinfo authInfo;

	/**
	 * Intent extra key under which the caller must put a serializable Authorizeinfo;
	 * dealLogicBeforeInitView reads it and its type with no null check.
	 */
	public static String EXTRAID = "authoId";

	/**
	 * Any other value, including the default 0, sends the finish button down the SetUpPwdActivity
	 * path.
	 */
	int stepFlag;// 为1时点击“完成”执行绑定操作

	private OnGetInfoListener infoListener; // 接口回调的变量声名

	@Override
	public void setContentLayout() {
		setContentView(R.layout.bind_phone);
		// Injection has to follow setContentView so the annotated fields find their views.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The static field is then used as the Context for DensityUtils.dpToPx when the code
		// button is restyled.
		bindPhoneAct = this;
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		checkCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		authInfo = (Authorizeinfo) getIntent().getExtras().getSerializable(
				EXTRAID);

		Logger.info("BindPhoneActivity", "info.type =" + authInfo.type);
	}

	@Override
	public void initView() {
		titleText.setText("绑定手机号");// 更改标题栏名称
		titleText.setTextColor(getResources().getColor(R.color.white));// 更改标题字体颜色
		backIcon.setImageResource(R.drawable.back_white);// 更改标题栏左侧按钮图片
		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// 注册登录返回的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_back");// 登录返回界面的广播
		registerReceiver(loginBackReceiver, filter);// 注册广播
	}

	@Override
	public void dealLogicAfterInitView() {

		// Result code 12 is set up front, so any later finish reports 12 to the caller unless it
		// is changed.
		setResult(12);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.bt_checkcode:
			phoneNumber = phoneInput.getText().toString().trim();

			if (!Validator.isPhoneNumber(phoneNumber)) {
				showToast("请检查您输入的手机号码");
				return;
			}
			// The button is locked before the request goes out, so further taps cannot send
			// another request until stopCountdown re-enables it.
			sendCodeButton.setClickable(false);
			sendCodeButton.setTextColor(getResources().getColor(
					R.color.again_get_code));
			sendCodeButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.get_verify_code_btn_disable));
			sendCodeButton.setPadding(DensityUtils.dpToPx(bindPhoneAct), 0,
					DensityUtils.dpToPx(bindPhoneAct), 0);// 代码的动态设置控件距离边框间距
			showProgressDialog("验证码正发送至您的手机");
			startCountdown();
			getNetWorkDate(ServerRequestFactory.getInstance().checkThirdParty(
					phoneNumber, authInfo.type), new CheckPhoneWatcher(this));
			break;

		case R.id.bt_over:
			// stepFlag为1时执行绑定的操作
			if (1 == stepFlag) {
				String codeNumber = checkCodeInput.getText().toString().trim();// 验证码

				// Null third-party fields become empty strings before addAuth, so each of the four
				// request values is non-null; the fields on authInfo are changed in place.
				if (authInfo.sinaid == null)
					authInfo.sinaid = "";
				if (authInfo.qqId == null)
					authInfo.qqId = "";
				if (authInfo.sinaAccessToken == null)
					authInfo.sinaAccessToken = "";
				if (authInfo.qqAccessToken == null)
					authInfo.qqAccessToken = "";

				RequestInfo requestInfo = ServerRequestFactory.getInstance()
						.addAuth(phoneNumber, codeNumber, "", authInfo.sinaid,
								authInfo.qqId, authInfo.sinaAccessToken,
								authInfo.qqAccessToken);
				showProgressDialog();
				getNetWorkDate(requestInfo, new AddAuthWatcher(this));
			} // 否则跳转到设置密码界面
			else {
				// This path rereads and validates both inputs itself, because the user may tap
				// finish without ever requesting a code.
				phoneNumber = phoneInput.getText().toString().trim();// 电话号码
				String codeNumber = checkCodeInput.getText().toString().trim();// 验证码
				if (!Validator.isPhoneNumber(phoneNumber)) {
					showToast("请检查您输入的手机号码");
					return;
				}
				if (TextUtils.isEmpty(codeNumber)) {
					showToast("请输入验证码");
					return;
				}
				Intent intent = new Intent(BindPhoneActivity.this,
						SetUpPwdActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("phoneNum", phoneNumber);
				bundle.putString("verifyNO", codeNumber);
				bundle.putString("sinaid", authInfo.sinaid);
				bundle.putString("qqId", authInfo.qqId);
				bundle.putString("sinaAccessToken", authInfo.sinaAccessToken);
				bundle.putString("qqAccessToken", authInfo.qqAccessToken);

				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 请求验证码
	 */
	protected final void loadPhoneInfo() {
		// Uses the phoneNumber field as last stored, not the current input.
		RequestInfo requestInfo = ServerRequestFactory.getInstance()
				.getValidateCode(phoneNumber);
		getNetWorkDate(requestInfo, new ValidateCodeWatcher(this));
	}

	public OnGetInfoListener getOnGetInfoListener() {
		return infoListener;
	}

	public void setOnGetInfoListener(OnGetInfoListener infoListener) {
		this.infoListener = infoListener;
	}

	/**
	 * 信息回调接口
	 */
	interface OnGetInfoListener {
	}

	// 倒计时消息处理
	Handler handler = new CountdownHandler(this);

	/** 登录返回广播接收者 */
	private BroadcastReceiver loginBackReceiver = new LoginBackReceiver(this);

	/**
	 * Only one Timer is live at a time, because startCountdown cancels the old one before it
	 * creates another.
	 */
	private Timer countdownTimer;

	int countdownSeconds;// 倒计时剩余秒数

	private final int initialStep = 1;

	private final int countdownTotal = 30;// 倒计时总秒数

	/**
	 * Does nothing when no countdown has been started; otherwise it cancels the timer and restores
	 * the button's clickability, colours, padding and label.
	 */
	public void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();

			sendCodeButton.setClickable(true);
			sendCodeButton.setTextColor(getResources().getColor(
					R.color.get_code));
			sendCodeButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.get_verify_code_btn));
			sendCodeButton.setPadding(DensityUtils.dpToPx(BindPhoneActivity.this), 0,
					DensityUtils.dpToPx(BindPhoneActivity.this), 0);// 代码的动态设置控件距离边框间距
			sendCodeButton.setText("获取验证码");
		}
	}

	public void startCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		// Example: a tap resets countdownSeconds to 30, the first CountdownTask run fires 1000 ms
		// later, and it then runs every 1000 ms until the timer is cancelled.
		countdownSeconds = countdownTotal;
		sendCodeButton.setClickable(false);
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered to match its registration in initView, and stopCountdown
		// cancels the timer so no ticks run after the activity is gone.
		unregisterReceiver(loginBackReceiver);// 注销recevier
		stopCountdown();// 停止计时器
		super.onDestroy();

	}

}
