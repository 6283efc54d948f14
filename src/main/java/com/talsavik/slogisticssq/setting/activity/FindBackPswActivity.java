/*
 * First step of password recovery, where the user enters a phone number, requests an SMS code and
 * then submits phone and code. The get-code button sends getVerifyPassword with
 * VerifyCodeCallback, which on success calls startCountdown. A Timer then fires CountdownTimerTask
 * every second, and the task sends the remaining seconds to the handler. The next button sends
 * submitVerifyCode with PhoneVerifyCallback, which on success opens FindBackPswAgineActivity with
 * the phone and code. onDestroy cancels the timer and clears the handler's queue.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.util.Validator;
import com.talsavik.slogisticssq.weishequ.dimen.DensityUtils;

import java.util.Timer;

public class FindBackPswActivity extends BaseActivity {
    private EditText phoneEditText, codeEditText;
    private Button nextButton;
    /**
     * Package-private so VerifyCodeCallback can make it clickable again after a failed request.
     */
    Button getCodeButton;
    Context context;

    private String phone, code;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.find_back_psw);
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Used to prefill the phone field; it is null when the starting intent has no "phone"
        // extra.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_title_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        phoneEditText = (EditText) findViewById(R.id.et_ph_for_find);
        phoneEditText.setText(phone);
        codeEditText = (EditText) findViewById(R.id.et_formit);
        getCodeButton = (Button) findViewById(R.id.button_formit_ask);
        nextButton = (Button) findViewById(R.id.bt_next);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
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
            case R.id.bt_next:
                // Both fields are read fresh on each click, so the request uses whatever is on
                // screen at that moment.
                phone = phoneEditText.getText().toString();
                code = codeEditText.getText().toString();
                // Checks run in order: blank phone, blank code, then phone format. An empty phone
                // therefore reports the missing number rather than a format error.
                if (TextUtil.isBlank(phone)) {
                    this.showToast("请输入手机号码");
                    return;
                }
                code = codeEditText.getText().toString();
                if (TextUtil.isBlank(code)) {
                    this.showToast("请输入验证码");
                    return;
                }
                if (!Validator.isValidPhone(phone)) {
                    this.showToast("请输入正确的手机号");
                    return;
                }
                // PhoneVerifyCallback dismisses this dialog whatever the outcome.
                showProgressDialog();
                getNetWorkDate(ServerRequestFactory.getInstance().submitVerifyCode(phone, code),
                        new PhoneVerifyCallback(this, phone, code));
                break;
            case R.id.button_formit_ask:
                // Disabled at once to block repeat taps. It is re-enabled below on a blank phone,
                // or by VerifyCodeCallback when the request fails.
                getCodeButton.setClickable(false);
                phone = phoneEditText.getText().toString();
                if (TextUtil.isBlank(phone)) {
                    showToast("请输入手机号码");
                    getCodeButton.setClickable(true);
                    return;
                }
                // The button switches to its disabled look before the request. Padding is
                // reapplied after setBackgroundDrawable because a new background can replace the
                // view's padding.
                getCodeButton.setTextColor(getResources().getColor(R.color.again_get_code));
                getCodeButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.get_verify_code_btn_disable));
                getCodeButton.setPadding(DensityUtils.dpToPx(context), 0, DensityUtils.dpToPx(context), 0);

                showProgressDialog();
                getNetWorkDate(ServerRequestFactory.getInstance().getVerifyPassword(phone),
                        new VerifyCodeCallback(this));
                break;
        }
    }

    /**
     * start timer and count down
     */public final void startCountdown() {
        // Cancelling any earlier timer first keeps a single task ticking, so a second successful
        // request restarts from 30 instead of running two countdowns.
        if (timer != null) {
            timer.cancel();
        }
        // With a first delay of 1000 ms and a 1000 ms period, the messages carry 30, 29, 28 and so
        // on, about one per second.
        countdownRemaining = countdownTotal; // 30
        getCodeButton.setClickable(false);
        timer = new Timer();
        timer.schedule(new CountdownTimerTask(this), 1000, 1000);
    }

    /**
     * reset get-code button
     */
    public final void resetGetCodeButton() {
        // Stops the timer so no further ticks are sent, then restores the enabled color,
        // background, padding and label.
        if (timer != null) {
            timer.cancel();
        }
        getCodeButton.setClickable(true);
        getCodeButton.setTextColor(getResources().getColor(R.color.get_code));
        getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.get_verify_code_btn));
        getCodeButton.setPadding(DensityUtils.dpToPx(this), 0, DensityUtils.dpToPx(this), 0);
        getCodeButton.setText("获取验证码");
    }

    // for counting down
    int countdownRemaining;
    /**
     * A new Timer is created on each startCountdown because a cancelled Timer cannot schedule
     * tasks again.
     */
    private Timer timer;
    private final int countdownStep = 1;
    private final int countdownTotal = 30;

    /**
     * Package-private so CountdownTimerTask can send to it. It is created on the main thread, so
     * messages sent from the timer thread are handled there.
     */
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Dropping queued messages keeps ticks that were already sent from reaching the activity
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
