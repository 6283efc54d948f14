/*
 * A two-button prompt dialog that shows its content as plain text. Taps on both the OK and the
 * Cancel text views go to one TwoButtonClickListener through onClick3, so the receiver must
 * compare the passed view with tv_ok or tv_cancel to tell the buttons apart. The views are bound
 * in onCreate, so the public fields are null until the dialog is created.
 */
package com.talsavik.slogisticssq.jingxuan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * 提示Dialog
 */

public class DialogHintTwoButton extends Dialog
        implements View.OnClickListener {

    Context context;
    public TwoButtonClickListener listener;
    public TextView tv_ok, tv_cancel, tv_cancle, tv_hint_content;
    private String content;

    public DialogHintTwoButton(Context context, int theme, TwoButtonClickListener listener, String content) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);

        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Unlike DialogHint, the content is set as plain text, so any HTML tags appear literally.
        tv_hint_content.setText(content);

    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here, and the view identity is the only thing that distinguishes
        // them.
        listener.onClick3(v);
    }

    /**
     * 按钮点击回调
     */
    public interface TwoButtonClickListener {
        void onClick3(View v);
    }
}
