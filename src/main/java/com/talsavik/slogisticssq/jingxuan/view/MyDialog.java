/*
 * A two-button dialog whose message is rendered as HTML and whose title changes to a new-version
 * heading whenever a version string was given. The three constructors differ only in which of
 * message and version they set. Whichever is not set stays null, and the matching setText call in
 * onCreate is skipped. Both buttons report to one MyDialogClickListener through onClick4, which
 * tells them apart by comparing the view with tv_ok or tv_cancle.
 */
package com.talsavik.slogisticssq.jingxuan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * 双按钮提示Dialog，传入版本号时标题显示为发现新版本
 */

public class MyDialog extends Dialog
        implements View.OnClickListener {

    Context context;
    public MyDialogClickListener listener;
    public TextView tv_cancle, tv_ok, tv_hint_content, tv_title;
    public View v_id;
    private String message;
    private String version;

    public MyDialog(Context context, int theme, MyDialogClickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public MyDialog(Context context, int theme, MyDialogClickListener listener, String message) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.message = message;

    }

    public MyDialog(Context context, int theme, MyDialogClickListener listener, String message, String version) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tow_button);
        tv_cancle = (TextView) findViewById(R.id.dialog_button_cancel);
        tv_ok = (TextView) findViewById(R.id.dialog_button_ok);
        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        v_id = findViewById(R.id.v_id);
        // Only whether version is null matters; its value is never displayed here.
        if (version != null) {
            tv_title.setText("发现新版本");
        }

        // A non-null message is rendered as HTML first. The two exact-match checks below may then replace it
        // with plain text.
        if (message != null) {
            Spanned spanned = Html.fromHtml(message);
            tv_hint_content.setText(spanned);
        }
        // For this exact message, the displayed text is replaced with a slightly different
        // wording.
        if ("此手机号码为已注册账号，是否绑定该账号?".equals(message)) {
            tv_hint_content.setText("此手机号码已注册账号，是否绑定该账号?");
        }
        // For this exact message, the cancel button and the v_id view are hidden, which leaves a
        // single-button notice. The text set here equals the message, now shown without HTML
        // parsing.
        if ("此手机号为已经绑定其他账号，请登录后更改绑定".equals(message)) {
            v_id.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_hint_content.setText("此手机号为已经绑定其他账号，请登录后更改绑定");
        }
        // Listeners are attached even when tv_cancle was hidden above, so only the OK button can
        // then fire onClick4.
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        listener.onClick4(v);
    }

    /**
     * 按钮点击回调
     */
    public interface MyDialogClickListener {
        void onClick4(View v);
    }
}
