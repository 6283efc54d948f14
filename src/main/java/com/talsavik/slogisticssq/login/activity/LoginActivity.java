/*
 * Collects an account and password, hashes the password with md5 and sends a phone or email login
 * request, handing the reply to LoginWatcher. A receiver registered before the views are built
 * listens for update_pwd_success, and onDestroy unregisters it. At destroy time the loggedIn flag
 * decides whether login_back_empty is broadcast.
 */
package com.talsavik.slogisticssq.login.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.setting.activity.FindBackPswActivity;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;

/**
 * 登录：手机号或邮箱加密码。登录成功后取用户信息并发送 login_back 广播；没有登录就离开时发送
 * login_back_empty。找回密码成功后(update_pwd_success)用新密码登录。
 */
public class LoginActivity extends BaseActivity {

	private EditText usernameInput;
	private EditText passwordInput;

	/** 本次登录用的 md5 密码 */
	String passwordMd5;
	/** 登录成功后为 true */
	boolean loggedIn;

	/**
	 * Registered in dealLogicBeforeInitView and unregistered in onDestroy, so each happens once
	 * over the activity's life.
	 */
	private BroadcastReceiver updatePwdReceiver = new UpdatePwdReceiver(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void dealLogicBeforeInitView() {
		IntentFilter filter = new IntentFilter("update_pwd_success");
		registerReceiver(updatePwdReceiver, filter);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("登录");
		findViewById(R.id.ll_title_right).setVisibility(View.GONE);
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.tv_forget_psw).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.tv_forget_psw:
			Intent intent = new Intent(this, FindBackPswActivity.class);
			// The trimmed account text is passed on as phone, even when it is an email or empty.
			intent.putExtra("phone", usernameInput.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.bt_login:
			String account = usernameInput.getText().toString().trim();
			// The password is not trimmed, so leading or trailing spaces become part of the hash.
			String password = passwordInput.getText().toString();
			// Both blank checks run before hashing, so an empty field never produces a request.
			if (TextUtil.isBlank(account)) {
				showToast("请输入手机号或邮箱");
				return;
			}
			if (TextUtil.isBlank(password)) {
				showToast("请输入密码");
				return;
			}
			try {
				password = Md5Util.md5(password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			login(account, password);
			break;
		default:
			break;
		}
	}

	/** 手机号用手机登录，否则按邮箱登录 */
	final void login(String account, String pwdMd5) {
		// Stored before the request goes out, so passwordMd5 always matches the latest attempt.
		passwordMd5 = pwdMd5;
		RequestInfo request;
		// An account that Validator.isPhoneNumber accepts goes to loginByPhone; anything else,
		// including a malformed phone number, is sent as an email login.
		if (Validator.isPhoneNumber(account)) {
			request = ServerRequestFactory.getInstance().loginByPhone(account, pwdMd5);
		} else {
			request = ServerRequestFactory.getInstance().loginByEmail(account, pwdMd5);
		}
		showProgressDialog();
		getNetWorkDate(request, new LoginWatcher(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updatePwdReceiver);
		// Every destroy while loggedIn is still false broadcasts login_back_empty, so listeners
		// learn that the screen closed without a login.
		if (!loggedIn) {
			sendBroadcast(new Intent("login_back_empty"));
		}
		super.onDestroy();
	}
}
