/*
 * Message screen with two tabs, LEFT (all messages) and RIGHT (cabinet notices), each with its own
 * list, current page and total page count. Tab switches, pull-to-refresh, load-more, deletes and
 * mark-read all end in loadMessages, whose MsgListCallback fills the tab's list and the shared
 * adapter. loadMode tells that callback which pull indicator to close. onResume and MsgReceiver
 * also fetch one message per tab through UnreadCheckCallback to drive the two red dots; the
 * receiver is registered in dealLogicBeforeInitView and removed in onDestroy.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.contant.Constants;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.main.view.MsgListView;
import com.talsavik.slogisticssq.mine.message.activity.DescActivity;
import com.talsavik.slogisticssq.mine.message.activity.MsgDetailActivity;
import com.talsavik.slogisticssq.mine.message.adapter.MessageAdapter;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class MyMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    /**
     * Tab ids, also passed as the level of list requests; fastType and cabinetType hold the same
     * two values.
     */
    public static final int RIGHT = 2;//柜子通知
    public static final int LEFT = 1; //全部消息

    /**
     * Red dots toggled by updateSpot: expressSpot for type 1 and talsavikSpot for type 2.
     */
    TextView expressSpot, talsavikSpot;//通知红点

    /**
     * Only ever set to LEFT or RIGHT; callbacks read it to reload the tab that is showing.
     */
    int currentType = LEFT;

    private TextView fastTab;//左边Tab
    private TextView cabinetTab;//右边Tab
    private TextView fastBottomView;//快递标签
    private TextView cabinetBottomView;
    private TextView clearReadView;//清空已读消息

    public static final String LOG = "MyMsgActivity";

    MsgListView msgListView;
    MessageAdapter msgAdapter;

    /**
     * Last total page counts reported by MsgListCallback, checked by onLoadMore.
     */
    int fastTotalPages, cabinetTotalPages;
    /**
     * Lists held here and filled by MsgListCallback; the adapter is given whichever one is
     * showing.
     */
    List<MessageInfo> fastMsgs = new ArrayList<MessageInfo>();//消息列表
    List<MessageInfo> cabinetMsgs = new ArrayList<>();
    /**
     * Page number to request next for each tab. Tab switches and refreshes reset it to 1, and
     * onLoadMore raises it.
     */
    int fastPage = 1, cabinetPage = 1;

    /**
     * Page size sent, as a string, with every list request from loadMessages.
     */
    private int pageSize = 10;

    LinearLayout clearLayout;//清除已读标签
    LinearLayout emptyLayout;//空布局

    private final int fastType = 1;
    private final int cabinetType = 2;

    /**
     * 更新消息以及柜子的红点
     */
    void updateSpot(int type, int status) {
        // Status 1 shows the dot and any other status hides it; types other than 1 and 2 change
        // nothing. Example: updateSpot(2, 1) shows talsavikSpot.
        if (1 == status) {
            if (1 == type) {
                expressSpot.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                talsavikSpot.setVisibility(View.VISIBLE);
            }
        } else {
            if (1 == type) {
                expressSpot.setVisibility(View.GONE);
            } else if (2 == type) {
                talsavikSpot.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 显示删除对话框
     */
    void showDeleteDialog(final MessageInfo msg, final int position) {
        // Only the positive button acts, through DeleteConfirmListener, which sends the delete;
        // the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.idAuthDialog);
        builder.setTitle("温馨提示")
                .setMessage("确定要删除这条消息吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定",
                        new DeleteConfirmListener(this, msg, position)).show();
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls swap the items
     * and notify, so the list view keeps a single adapter.
     */
    void refreshAdapter(List items) {
        if (null == msgAdapter) {
            msgAdapter = new MessageAdapter(this);
            msgAdapter.setItems(items);
            msgListView.setAdapter(msgAdapter);
        } else {
            msgAdapter.setItems(items);
            msgAdapter.notifyDataSetChanged();
        }

        // A new delete listener is set on every refresh, so delete taps always reach this
        // activity.
        msgAdapter.setListener(new ItemDeleteListener(this));
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_msg);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 注册广播  
        mReceiver = new MsgReceiver();
        // The action matches the one MarkReadCallback broadcasts, but only intents with
        // which=getMsg cause a reload in MsgReceiver.
        IntentFilter intentFilter = new IntentFilter("com.slogisticssq.countreceiver");
        MyMsgActivity.this.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void initView() {
        fastTab = (TextView) findViewById(R.id.tv_msg_fast);
        cabinetTab = (TextView) findViewById(R.id.tv_msg_cablit);

        msgListView = (MsgListView) findViewById(R.id.msg_lv);
        fastBottomView = (TextView) findViewById(R.id.tv_msg_bootom1);
        cabinetBottomView = (TextView) findViewById(R.id.tv_msg_bootom2);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_msg_bk);

        expressSpot = (TextView) findViewById(R.id.tv_express_spot);
        talsavikSpot = (TextView) findViewById(R.id.tv_talsavik_spot);

        fastTab.setOnClickListener(this);
        cabinetTab.setOnClickListener(this);

        msgListView.setPullLoadEnable(true);
        msgListView.setOnItemClickListener(this);
        msgListView.setXListViewListener(this);

        findViewById(R.id.ll_left).setOnClickListener(this);

        findViewById(R.id.ll_title_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("消息");

        clearReadView = (TextView) findViewById(R.id.tv_title_right);
        clearReadView.setText("清空已读");

        // This is the same view hidden a few lines above, now shown as the clear-read button.
        // showFast and showCabinet hide it again until a non-empty list arrives.
        clearLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        clearLayout.setVisibility(View.VISIBLE);
        clearLayout.setOnClickListener(this);

        // The first load counts as a top refresh, so MsgListCallback closes the refresh indicator.
        loadMode = 1;
        Intent intent = getIntent();
        if (intent == null) {
            showFast();
        } else {
            // A missing flag extra defaults to LEFT; any other value opens the cabinet tab.
            if (LEFT == intent.getIntExtra("flag", LEFT)) {
                showFast();
            } else {
                showCabinet();
            }
        }


    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Set before each request so MsgListCallback knows which indicator to end.
     */
    int loadMode = 1;// 1:顶部刷新，2:底部加载

    @Override
    public void onClickEvent(View v) {
        // Every click is treated as a top refresh for any load it triggers.
        loadMode = 1;
        switch (v.getId()) {
            case R.id.ll_left:
                setResult(0, null);
                finish();
                break;
            case R.id.ll_title_right://清空已读
            {
                // currentType is only LEFT or RIGHT, and cabinetType equals RIGHT. So the type
                // sent is "1" for the all-messages tab and "3" for the cabinet tab.
                String type = "";
                if (currentType == LEFT) {
                    type = "1";
                } else if (currentType == cabinetType) {
                    type = "3";
                }
                RequestInfo requestInfo = ServerRequestFactory.getInstance().deleteReadMessages(SoftApplication.softApplication.getUserInfo().user_id, type);
                showProgressDialog();
                // DeleteReadCallback closes the progress dialog and reloads the tab.
                getNetWorkDate(requestInfo, new DeleteReadCallback(this));
            }
            break;
            case R.id.tv_msg_fast:

                showFast();

                break;
            case R.id.tv_msg_cablit:

                showCabinet();

                break;
        }

    }

    /**
     * Switches to LEFT and reloads page 1. The empty and clear layouts stay hidden until
     * MsgListCallback decides from the result, and the red underline marks the active tab.
     */
    final void showFast() {
        currentType = LEFT;
        emptyLayout.setVisibility(View.GONE);
        clearLayout.setVisibility(View.GONE);
        fastBottomView.setBackgroundColor(getResources().getColor(R.color.common_red));
        cabinetBottomView.setBackgroundColor(getResources().getColor(R.color.white));
        fastPage = 1;
        msgListView.startRefresh();
        loadMessages(currentType, fastPage);
    }

    /**
     * Mirror of showFast for the cabinet tab, resetting cabinetPage instead.
     */
    final void showCabinet() {
        currentType = RIGHT;
        emptyLayout.setVisibility(View.GONE);
        clearLayout.setVisibility(View.GONE);
        fastBottomView.setBackgroundColor(getResources().getColor(R.color.white));
        cabinetBottomView.setBackgroundColor(getResources().getColor(R.color.common_red));
        cabinetPage = 1;
        msgListView.startRefresh();
        loadMessages(currentType, cabinetPage);
    }

    public void setDefault(TextView s, TextView u) {
        s.setTextColor(getResources().getColor(R.color.address_bottom_green));
        u.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onRefresh() {
        // Restarts the visible tab at page 1, so MsgListCallback clears that tab's list before
        // adding.
        loadMode = 1;
        if (currentType == LEFT) {
            fastPage = 1;
            loadMessages(currentType, fastPage);
        } else {
            cabinetPage = 1;
            loadMessages(currentType, cabinetPage);
        }
    }

    @Override
    public void onLoadMore() {
        // The page counter is raised before the check and stays raised once the last page is
        // passed. Example: with fastTotalPages 3 and fastPage 3, the counter becomes 4, and since
        // 4 > 3 only a toast shows and the bottom indicator closes. The next refresh or tab switch
        // resets it to 1.
        loadMode = 2;
        if (currentType == LEFT) {
            fastPage++;
            if (fastPage <= fastTotalPages) {
                loadMessages(currentType, fastPage);
            } else {
                showToast("对不起，没有数据了");
                msgListView.loadComplete();
            }
        } else {
            cabinetPage++;
            if (cabinetPage <= cabinetTotalPages) {
                loadMessages(currentType, cabinetPage);
            } else {
                showToast("对不起，没有数据了");
                msgListView.loadComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info(LOG, "onItemClick");
        // A flag other than "0" swallows this tap and sets the flag to "3".
        if (Constants.flag.equals("0")) {
            Logger.info(LOG, "onItemClick");
            // Position 0 is ignored and later rows are shifted down by one to index the tab's
            // list, so row 3 opens index 2.
            if (position == 0) {
                return;
            }

            --position;

            if (currentType == LEFT) {
                if (null != fastMsgs) {
                    // Status 1 items are first marked read on the server; the detail page opens
                    // whatever that request returns.
                    if (fastMsgs.get(position).status == 1) {
                        markRead(fastMsgs.get(position));
                    }
                    Bundle b = new Bundle();
                    b.putString(DescActivity.MESSAGE, fastMsgs.get(position).message);
                    CommonUtil.startActivityWithBundle(MyMsgActivity.this, DescActivity.class, b);
                }
            }
            // Cabinet messages open MsgDetailActivity with the whole MessageInfo, while
            // all-messages items only pass their text to DescActivity.
            if (currentType == RIGHT) {
                if (null != cabinetMsgs) {
                    if (cabinetMsgs.get(position).status == 1) {
                        markRead(cabinetMsgs.get(position));
                    }
                    Intent intent = new Intent(MyMsgActivity.this, MsgDetailActivity.class);
                    intent.putExtra("messageInfo", cabinetMsgs.get(position));
                    startActivity(intent);
                }
            }
        } else {
            Constants.flag = "3";
        }
    }

    private void loadMessages(int level, int page) {
        showProgressDialog();
        // Without user info no list request is sent.
        if (null != SoftApplication.softApplication.getUserInfo()) {
            RequestInfo requestInfo = ServerRequestFactory.getInstance().getMessageList(SoftApplication.softApplication.getUserInfo().user_id, String.valueOf(page), "" + pageSize, level);
            getNetWorkDate(requestInfo, new MsgListCallback(this, level));
        }

    }

    private void loadUnreadCount(int level) {
        if (null != SoftApplication.softApplication.getUserInfo()) {
            // Requests page 1 with size 1 for the tab; UnreadCheckCallback shows the dot when that
            // single message has status 1.
            RequestInfo requestInfo = ServerRequestFactory.getInstance().getMessageList(SoftApplication.softApplication.getUserInfo().user_id, "1", "1", level);
            getNetWorkDate(requestInfo, new UnreadCheckCallback(this, level));
        }
    }

    private void markRead(final MessageInfo msg) {
        // Sends status "2"; MarkReadCallback copies it to the local item and reloads the tab.
        RequestInfo requestInfo = ServerRequestFactory.getInstance().updateMessageStatus(SoftApplication.softApplication.getUserInfo().user_id, msg.id, "2");
        getNetWorkDate(requestInfo, new MarkReadCallback(this, msg));
    }

    protected final void deleteMessage(MessageInfo msg) {
        // DeleteMsgCallback reloads the visible tab on success.
        getNetWorkDate(ServerRequestFactory.getInstance().deleteMessage(app.getUserInfo().user_id, msg.id), new DeleteMsgCallback(this));
    }

    //---------------------------广播设置-------------------------
    public MsgReceiver mReceiver;

    @Override
    protected void onResume() {
        // Refreshes both red dots each time the screen comes back, for example after returning
        // from a detail page where a message was read.
        loadUnreadCount(LEFT);
        loadUnreadCount(RIGHT);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in dealLogicBeforeInitView.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Reacts only to broadcasts whose extras carry which=getMsg, reloading the visible tab from
     * page 1 and rechecking both dots. Other intents, including ones without extras, are ignored.
     */
    final class MsgReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.info(LOG, "收到广播:有消息");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = bundle.getString("which");
                if (action != null && "getMsg".equals(action)) {
                    Logger.debug(LOG, "执行刷新 ");
                    if (currentType == LEFT) {
                        showFast();
                    } else {
                        showCabinet();
                    }
                    loadUnreadCount(LEFT);
                    loadUnreadCount(RIGHT);
                }
            }
        }
    }


}
