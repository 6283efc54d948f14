/*
 * An upgrade prompt that shows a version label and HTML-formatted notes, with OK and Cancel
 * buttons that both report through UpgradeClickListener.onClick5. Everything is bound in onCreate
 * from the values given to the constructor, so the public view fields are null until the dialog is
 * created. The listener has to compare the passed view with tv_ok or tv_cancle to tell the two
 * actions apart.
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
 * 版本更新Dialog
 */

public class UpgradeDialog extends Dialog
        implements View.OnClickListener {

    Context context;
    public UpgradeClickListener listener;
    public TextView tv_ok, tv_cancle, tv_hint_content, tv_version;
    private String content, version;
    public View v_id;

    public UpgradeDialog(Context context, int theme, UpgradeClickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        // With this constructor, content starts as an empty string, so the notes area renders no
        // text.
        this.content = "";
    }

    public UpgradeDialog(Context context, int theme, UpgradeClickListener listener, String content, String version) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        tv_cancle = (TextView) findViewById(R.id.dialog_button_cancel);
        tv_ok = (TextView) findViewById(R.id.dialog_button_ok);
        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);
        tv_version = (TextView) findViewById(R.id.tv_version);
        v_id = findViewById(R.id.v_id);
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // The label is the letter V followed by the version, so "2.1.0" is shown as "V2.1.0".
        tv_version.setText("V" + version);
        // The notes pass through Html.fromHtml, so markup sent in them is rendered rather than
        // shown literally.
        Spanned spanned = Html.fromHtml(content);
        tv_hint_content.setText(spanned);

    }

    @Override
    public void onClick(View v) {
        listener.onClick5(v);
    }

    /**
     * 按钮点击回调
     */
    public interface UpgradeClickListener {
        void onClick5(View v);
    }
}
