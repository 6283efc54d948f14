/*
 * Runs the same phone-binding flow as CompletePhoneActivity on the same complete_phone layout. The
 * code button sends sendEmailValidCode(phone, mail), and the finish button sends bindPhone(phone,
 * mail, code) once both inputs are valid. Responses go to SendCodeWatcher1 and BindPhoneWatcher1
 * instead. The static loadUserInfo and autoLogin helpers likewise pair getProfile and loginByEmail
 * requests with UserInfoWatcher1 and AutoLoginWatcher1. The email comes from the mail extra and
 * the password from the password extra.
 */
package com.talsavik.slogisticssq.login.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.Validator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 *  绑定手机号界面
 */

public class CompletePhoneActivity1 extends BaseActivity {
	
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.tv_left)
	private TextView leftText;
	@ViewInject(R.id.tv_right)
	private TextView rightText;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.iv_right)
	private ImageView rightIcon;
	@ViewInject(R.id.et_phone)
	private EditText phoneInput;
	@ViewInject(R.id.et_checkcode)
	private EditText checkCodeInput;
	@ViewInject(R.id.iv_title_left)
	private ImageView leftIcon;
	@ViewInject(R.id.bt_over)
	private Button overButton;
	@ViewInject(R.id.bt_checkcode)
	private Button codeButton;
	
	/**
	 * Null when the intent carries no extras; the catch in initView prints the failure and
	 * requests then go out with null.
	 */
	String mail;
	String password;
	// 发送网络请求（签名后执行）
	SoftApplication netWorkManager = SoftApplication.softApplication;
	
	/**
	 * Intent extra key that initView reads into a local string.
	 */
	public static String ExtraId = "from";
	private boolean enabled=true;

	// 请求当前用户信息
	static void loadUserInfo(CompletePhoneActivity1 activity) {
		activity.getNetWorkDate(ServerRequestFactory.getInstance().getProfile(
				SoftApplication.softApplication.getUserInfo().user_id),
				new UserInfoWatcher1(activity));
	}

	// 用邮箱和传入的密码自动登录
	static void autoLogin(CompletePhoneActivity1 activity, String phone) {
		// Reread on every call; phone only travels to AutoLoginWatcher1 and is not part of the
		// login request.
		activity.password = activity.getIntent().getStringExtra("password");
		RequestInfo requestInfo = ServerRequestFactory.getInstance().loginByEmail(
				activity.mail, activity.password);
		activity.showProgressDialog("正在自动登陆");
		// Sent through the application's requestNetWork rather than the activity's getNetWorkDate.
		activity.netWorkManager.requestNetWork(requestInfo,
				new AutoLoginWatcher1(activity, phone));
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.complete_phone);
		// Injection has to follow setContentView so the annotated fields resolve before
		// dealLogicBeforeInitView sets their input types.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		checkCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	@Override
	public void initView() {
		String from = getIntent().getStringExtra(ExtraId);
		titleText.setText("请绑定您的手机号码");
		titleText.setTextColor(getResources().getColor(R.color.white));
		leftText.setVisibility(View.INVISIBLE);
		leftIcon.setImageResource(R.drawable.back_white);
		rightText.setVisibility(View.INVISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.green));
		overButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);		
		try {
			mail = getIntent().getExtras().getString("mail");
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		// Result code 12 is set before any finish.
		setResult(12);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_checkcode:
			/** 发送验证码 **/
			String phoneNum = phoneInput.getText().toString();
			SoftApplication.softApplication.getUserInfo();
			String email = mail;
			// The input is not trimmed before validation; an invalid number stops here with a
			// toast and no request.
			if (!Validator.isPhoneNumber(phoneNum)) {
				showToast("请检查您的输入的手机号码");
				return;
			}
			showProgressDialog("验证码正发送至您的手机");
			RequestInfo requestInfo = ServerRequestFactory.getInstance()
					.sendEmailValidCode(phoneNum, email);
			getNetWorkDate(requestInfo, new SendCodeWatcher1(this));

			break;
		case R.id.bt_over:
			/** 绑定手机号 **/
			String phone = phoneInput.getText().toString();
			String bindEmail = mail;
			String code = checkCodeInput.getText().toString();
			boolean cango = false;
			// Only one toast is shown: the phone check runs first, and the code is checked only
			// when the number passes.
			if (!Validator.isPhoneNumber(phone)) {
				showToast("请检查您的输入的手机号码");
			} else if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else {
				cango = true;
			}
			if (cango) {
				RequestInfo bindRequest = ServerRequestFactory.getInstance()
						.bindPhone(phone, bindEmail, code);
				showProgressDialog();
				// BindPhoneWatcher1 receives the number that was just validated, along with the
				// activity.
				getNetWorkDate(bindRequest, new BindPhoneWatcher1(this, phone));
			}
			break;
		default:
			break;
		}
	}
}
