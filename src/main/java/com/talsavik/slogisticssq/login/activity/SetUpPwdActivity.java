/*
 * Lets a user set a login password when a third-party account is bound to an unregistered phone.
 * The phone number, verification code and QQ or Sina ids and tokens come in as Intent extras. They
 * are sent with the MD5 of the new password in one addAuth request, whose reply goes to
 * AddAuthWatcher.
 */
package com.talsavik.slogisticssq.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;

/**
 * 第三方账号绑定未注册的手机号时设置登录密码，然后绑定并登录
 */
public class SetUpPwdActivity extends BaseActivity {

	private EditText firstPwdInput;
	private EditText secondPwdInput;

	private String phoneNum, verifyNO, sinaid, qqId, sinaAccessToken, qqAccessToken;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.setup_pwd);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Any extra missing from the bundle reads as null and is passed on to addAuth unchanged.
		Bundle bundle = getIntent().getExtras();
		phoneNum = bundle.getString("phoneNum");
		verifyNO = bundle.getString("verifyNO");
		sinaid = bundle.getString("sinaid");
		qqId = bundle.getString("qqId");
		sinaAccessToken = bundle.getString("sinaAccessToken");
		qqAccessToken = bundle.getString("qqAccessToken");
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("设置密码");
		firstPwdInput = (EditText) findViewById(R.id.et_pwd_first);
		secondPwdInput = (EditText) findViewById(R.id.et_pwd_second);
		findViewById(R.id.bt_over).setOnClickListener(this);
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
		case R.id.bt_over:
			// Checks run in order: blank, then format, then match with the second field. Only the
			// first failing check shows its toast, and the request is skipped.
			String pwd = firstPwdInput.getText().toString();
			if (TextUtil.isBlank(pwd)) {
				showToast("请输入密码");
				return;
			}
			if (!Validator.isValidPassword(pwd)) {
				showToast("请输入正确的密码格式");
				return;
			}
			// Only the first field was validated; requiring the second to be equal extends the
			// checks to both.
			if (!pwd.equals(secondPwdInput.getText().toString())) {
				showToast("两次输入的密码不一致");
				return;
			}
			try {
				// The digest replaces pwd, so the plain password never reaches the request.
				pwd = Md5Util.md5(pwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog is shown before the request; closing it is left to AddAuthWatcher.
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().addAuth(phoneNum, verifyNO, pwd, sinaid, qqId,
					sinaAccessToken, qqAccessToken), new AddAuthWatcher(this));
			break;
		default:
			break;
		}
	}
}
