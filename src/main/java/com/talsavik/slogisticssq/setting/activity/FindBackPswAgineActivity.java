/*
 * Second step of password recovery. It takes the phone and verified code passed by
 * PhoneVerifyCallback, lets the user enter a new password, hashes it with MD5 and sends
 * submitNewPassword with FindBackPswResultListener. A LoginBackReceiver for the "login_back"
 * action is registered in setContentLayout and unregistered in onDestroy, so the two calls pair up
 * over the activity's life.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;

public class FindBackPswAgineActivity extends BaseActivity {

    private String phone, verifyCode;
    private EditText newPswEditText;
    private Button commitButton;

    private String newPsw;
    private BroadcastReceiver loginBackReceiver = new LoginBackReceiver(this);

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_find_psw_back_formit);
        //注册广播  
        IntentFilter loginBackFilter = new IntentFilter();
        loginBackFilter.addAction("login_back");
        this.registerReceiver(loginBackReceiver, loginBackFilter);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            // The key "verfiy" must match the spelling PhoneVerifyCallback uses when it puts the
            // extra.
            verifyCode = intent.getStringExtra("verfiy");
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_title_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        newPswEditText = (EditText) findViewById(R.id.et_again_new_psw);
        commitButton = (Button) findViewById(R.id.button_commit);
        commitButton.setOnClickListener(this);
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
            case R.id.button_commit:
                newPsw = newPswEditText.getText().toString();
                // The blank check comes before Validator.isValidPassword, so empty input gets its
                // own message.
                if (TextUtil.isBlank(newPsw)) {
                    this.showToast("请输入密码");
                    return;
                }
                if (!Validator.isValidPassword(newPsw)) {
                    this.showToast("请输入正确的密码格式");
                    return;
                }
                showProgressDialog();
                // enPsw stays null if hashing throws, and the request below is built with whatever
                // value it holds.
                String enPsw = null;
                try {
                    enPsw = Md5Util.md5(newPsw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener receives the hash and the phone, not the plain password.
                getNetWorkDate(ServerRequestFactory.getInstance().submitNewPassword(phone, verifyCode, enPsw),
                        new FindBackPswResultListener(this, enPsw, phone));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in setContentLayout. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        this.unregisterReceiver(loginBackReceiver);
        super.onDestroy();
    }
}
