/*
 * A single-button dialog that renders the given content string as HTML and reports a tap on its OK
 * area to a HintClickListener through onClick2. The views are looked up in onCreate, so the public
 * view fields stay null until the dialog is first created or shown.
 */
package com.talsavik.slogisticssq.jingxuan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * 提示Dialog
 */

public class DialogHint extends Dialog
        implements View.OnClickListener {
    public LinearLayout ll_ok;
    Context context;
    public HintClickListener listener;
    public TextView tv_cancle;
    public TextView tv_hint_content;
    private String content;

    public DialogHint(Context context, int theme, HintClickListener listener, String content) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);
        // The content is parsed as HTML, so markup such as <br> or <font> in it is rendered
        // instead of shown literally.
        tv_hint_content.setText(Html.fromHtml(content));
        ll_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only ll_ok registers this listener; the clicked view is passed on unchanged so the
        // receiver can check which view it was.
        listener.onClick2(v);
    }

    /**
     * 按钮点击回调
     */
    public interface HintClickListener {
        void onClick2(View v);
    }
}
