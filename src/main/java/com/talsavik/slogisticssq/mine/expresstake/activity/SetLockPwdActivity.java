/*
 * Lock-password entry screen that wires five boxes to NumberKeyboard the same way PwdSetActivity
 * does, but as a plain Activity. The fifth box gets a PwdInputWatcher, and handler is a
 * SetPwdHandler. The boxes and handler are package-private, so those classes can reach them.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;

import com.talsavik.slogisticssq.R;

import java.util.ArrayList;

public class SetLockPwdActivity extends Activity {

    EditText pwdOneEdit;
    EditText pwdTwoEdit;
    EditText pwdThreeEdit;
    EditText pwdFourEdit;
    EditText pwdTextEdit;
    private NumberKeyboard keyboard;
    Handler handler;
    public String strLockPwdOne;
    public String strLockPwdTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock_pwd);

        /**控件初始化**/
        pwdOneEdit =  (EditText) findViewById(R.id.etPwdOne_setLockPwd);
        pwdTwoEdit = (EditText) findViewById(R.id.etPwdTwo_setLockPwd);
        pwdThreeEdit = (EditText) findViewById(R.id.etPwdThree_setLockPwd);
        pwdFourEdit = (EditText) findViewById(R.id.etPwdFour_setLockPwd);
        pwdTextEdit = (EditText) findViewById(R.id.etPwdText_setLockPwd);

        // The watcher is attached before the keyboard exists, and no text reaches the fifth box
        // until a key is pressed.
        pwdTextEdit.addTextChangedListener(new PwdInputWatcher(this));


        // This comes after setContentView because the NumberKeyboard constructor looks up
        // keyboard_view.
        keyboard = new NumberKeyboard(this);
        ArrayList<EditText> list = new ArrayList<EditText>();
        list.add(pwdOneEdit);
        list.add(pwdTwoEdit);
        list.add(pwdThreeEdit);
        list.add(pwdFourEdit);
        list.add(pwdTextEdit);
        keyboard.setEditTexts(list);

        // The first two boxes get TYPE_TEXT_FLAG_CAP_CHARACTERS and the last two TYPE_NULL, so the
        // pairs are configured differently.
        pwdOneEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        pwdTwoEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        pwdThreeEdit.setInputType(InputType.TYPE_NULL);
        pwdFourEdit.setInputType(InputType.TYPE_NULL);

        // The handler is created last in onCreate, before any key can be pressed.
        MyHandle();
    }




    public void MyHandle(){
        handler = new SetPwdHandler(this);
    }
}
