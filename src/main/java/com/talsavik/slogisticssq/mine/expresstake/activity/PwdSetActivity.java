/*
 * Screen for entering a four-digit pickup password. It runs in verify mode when the caller passes
 * a non-empty "pwd" extra, and in set mode otherwise. NumberKeyboard fills pwdTextEdit once four
 * digits are typed. PwdTextWatcher then starts DelayedMessageRunnable, whose message reaches
 * PwdSetHandler, which calls doEt4. Verify mode compares Md5Util.md5 of the entry with the extra
 * and returns result 11. Set mode asks for the entry twice, sends its hash to the server, and
 * leaves SetPwdCallback to close the screen.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 快递取件---设置快递柜取件密码
 * */
public class PwdSetActivity extends BaseActivity {
    @ViewInject(R.id.ll_left_back)
    private LinearLayout leftBackLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    public String strLockPwdOne;
    public String strLockPwdTwo;
    private EditText pwdOneEdit;
    private EditText pwdTwoEdit;
    private EditText pwdThreeEdit;
    EditText pwdFourEdit;
    private EditText pwdTextEdit;
    @ViewInject(R.id.tv)
    private TextView textView;
    Handler handler;
    private NumberKeyboard keyboard;
    /**
     * True while the first entry is awaited. Set mode switches it to false after one entry, and
     * SetPwdCallback sets it back after a successful save.
     */
    boolean isFirstInput = true;
    /**
     * Holds the first entry as typed until the second entry matches it.
     */
    private String firstPwd;
    private String inputText;

    private int mode = -1;  // 0: 校验取件密码, 1: 设置取件密码
    /**
     * Compared with Md5Util.md5 output, so it must be in the same form that method returns.
     */
    private String expectedPwd;
    /**
     * Stays null when no user info is available at initView.
     */
    private String userId;
    @ViewInject(R.id.tv_hint)
    private TextView hintView;
    private String boxName;
    /**
     * Result code for leaving by the back button, distinct from the 11 returned after a correct
     * entry.
     */
    public static final int RESULT=10000;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pwd_set);
        ViewUtils.inject(this);
        pwdOneEdit = (EditText) findViewById(R.id.etPwdOne_setLockPwd);
        pwdTwoEdit = (EditText) findViewById(R.id.etPwdTwo_setLockPwd);
        pwdThreeEdit = (EditText) findViewById(R.id.etPwdThree_setLockPwd);
        pwdFourEdit = (EditText) findViewById(R.id.etPwdFour_setLockPwd);
        pwdTextEdit = (EditText) findViewById(R.id.etPwdText_setLockPwd);
        pwdTextEdit.addTextChangedListener(new PwdTextWatcher(this));
        // Both launches in PwdCallback put "pwd", so getExtras is non-null for them.
        expectedPwd = getIntent().getExtras().getString("pwd");
        boxName = getIntent().getExtras().getString("boxName");
        Logger.debug("PwdSetActivity", "pwd_from" + expectedPwd);
        if (!TextUtils.isEmpty(expectedPwd)) {
            titleView.setText("快速取件密码输入");
            mode = 0;
            hintView.setVisibility(View.VISIBLE);

            TextUtil.appendColoredText(hintView,
                    "温馨提示：请在");
            // 柜名放大并标绿
            SpannableString boxNameText = new SpannableString(boxName);
            boxNameText.setSpan(new RelativeSizeSpan(1.3F), 0, boxName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            boxNameText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_green)), 0, boxName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintView.append(boxNameText);
            TextUtil.appendColoredText(hintView,
                    "旁边输入密码打开柜门，" +
                            "离得太远可能会被陌生人取走包裹哦。");
        } else {
            titleView.setText("快速取件密码设置");
            hintView.setVisibility(View.GONE);
            mode = 1;
        }


        leftBackLayout.setVisibility(View.VISIBLE);
        leftBackLayout.setOnClickListener(this);

        // This comes after setContentView because the NumberKeyboard constructor looks up
        // keyboard_view.
        keyboard = new NumberKeyboard(this);
        ArrayList<EditText> list = new ArrayList<>();
        list.add(pwdOneEdit);
        list.add(pwdTwoEdit);
        list.add(pwdThreeEdit);
        list.add(pwdFourEdit);
        list.add(pwdTextEdit);
        keyboard.setEditTexts(list);

        //设置为不弹出键盘并接收焦点事件
        pwdOneEdit.setInputType(InputType.TYPE_NULL);
        pwdTwoEdit.setInputType(InputType.TYPE_NULL);
        pwdThreeEdit.setInputType(InputType.TYPE_NULL);
        pwdFourEdit.setInputType(InputType.TYPE_NULL);

        // The handler must exist before DelayedMessageRunnable posts to it, and that happens at
        // least 100 ms after the first four-digit entry.
        MyHandle();
    }


    public void MyHandle() {
        handler = new PwdSetHandler(this);
    }

    /**
     * Handles one complete four-digit entry. In verify mode, a match sets result 11 and closes; a
     * mismatch shows an error. In set mode, the first call stores firstPwd and asks again. The
     * second call compares with firstPwd and either sends the hash or reports the mismatch. Every
     * path then clears all five boxes.
     */
    public void doEt4() {
        if (!isFirstInput) {
            inputText = pwdTextEdit.getText().toString().trim();
            if (inputText.equals(firstPwd)) {
                Logger.info("PwdSetActivity", "添加密码请求网络");
                showProgressDialog();
                try {
                    // The second argument is passed as an empty string. If md5 or the request
                    // factory throws, the exception is only printed and no callback runs.
                    getNetWorkDate(ServerRequestFactory.getInstance().addExpressPassword(userId, "", Md5Util.md5(firstPwd)), new SetPwdCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // isFirstInput stays false, so the next entry is compared with the same firstPwd
                // again.
                showToast("密码不一致,请重新输入");
            }
        } else {
            firstPwd = pwdTextEdit.getText().toString().trim();
            if(mode == 0){
                String pwd = firstPwd;
                try {
                   if(Md5Util.md5(pwd).equals(expectedPwd)){
                       setResult(11);
                       finish();
                   }else{
                       showToast("密码错误");
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The confirmation prompt replaces the text in textView, and the next entry goes
                // through the branch above.
                isFirstInput = false;
                textView.setText("请再次输入密码");
            }
        }
        // The fourth box is cleared before pwdTextEdit. When clearing pwdTextEdit fires
        // PwdTextWatcher, it sees an empty fourth box and posts nothing.
        pwdOneEdit.setText("");
        pwdTwoEdit.setText("");
        pwdThreeEdit.setText("");
        pwdFourEdit.setText("");
        pwdTextEdit.setText("");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        if (SoftApplication.softApplication.getUserInfo() != null) {
            userId = SoftApplication.softApplication.getUserInfo().user_id;
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left_back:
                // RESULT tells the caller the screen was left without a result. The soft keyboard
                // is hidden before finishing.
                setResult(RESULT);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(titleView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                this.finish();
                break;
            default:
        }

    }
}
