/*
 * Shows the text of one message under a title bar. Layout and view injection come first, then the
 * text is read from a Bundle nested in the launching Intent and shown, and the left title area
 * closes the screen.
 */
package com.talsavik.slogisticssq.mine.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DescActivity extends BaseActivity {

    /**
     * Key for the text inside the Bundle that the launching Intent stores as its "bundle" extra.
     */
    public static String MESSAGE = "message";

    private String message;

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.ll_title_right)
    private LinearLayout rightLayout;


    @ViewInject(R.id.tv_des)
    private TextView descView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.item_desc_activity);
        // Injection must follow setContentView, because ViewUtils looks up the @ViewInject ids in
        // the layout just set.
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            message = bundle.getString(MESSAGE);
        }
    }

    @Override
    public void initView() {
        titleView.setText("快件消息");
        rightLayout.setVisibility(View.GONE);
        leftLayout.setOnClickListener(this);
        // Falls back to a fixed placeholder when there was no bundle or no string under MESSAGE.
        descView.setText(message == null ? "暂时没有描述信息":message);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        if(R.id.ll_left == v.getId()){
            finish();
        }
    }
}
