/*
 * Shows one message in detail. Once the layout is set and its views are injected, the title-bar
 * listeners are attached. initView then takes the MessageInfo serialized under "messageInfo" in
 * the Intent extras and fills the name, date and content views. The left title area closes the
 * screen.
 */
package com.talsavik.slogisticssq.mine.message.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MsgDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MessageInfo messageInfo;
    private MessageInfo flagInfo;

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.ll_title_right)
    private LinearLayout rightLayout;

    @ViewInject(R.id.tv_name)
    private TextView nameView;

    @ViewInject(R.id.tv_time)
    private TextView timeView;

    @ViewInject(R.id.tv_content)
    private TextView contentView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.message_juhe_msg);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleView.setText("聚盒消息");
        rightLayout.setVisibility(View.GONE);
        // The launching Intent must carry extras holding a MessageInfo under "messageInfo",
        // because the lines below read its fields directly.
        messageInfo = (MessageInfo) getIntent().getExtras().getSerializable("messageInfo");
        // A second MessageInfo is read from the key "flag".
        flagInfo = (MessageInfo) getIntent().getExtras().getSerializable("flag");
        Logger.debug("MsgDetailActivity",messageInfo.toString());
        // The name view shows fixed text, the same as the title, not a field of the message.
        nameView.setText("聚盒消息");
        timeView.setText(messageInfo.msgDate);
        contentView.setText(messageInfo.message);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // Only the left title area is handled. The right area is hidden in initView.
        switch (v.getId()){
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
