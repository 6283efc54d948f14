/*
 * Shows the tracking events of one shipment and, for guests, records it in the local query
 * history. setContentLayout reads the intent: a QueryResponse under "query_info" is displayed at
 * once, while a "companyCode" alone triggers a queryExpress request whose result goes to
 * QueryResCallback. showResult fills the status and company line, hands the event list to
 * MessageDetailAdapter through refreshAdapter, and writes one QueryHistoryInfo row per express
 * number. The operator icon opens CourierInfoActivity for the same number.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.db.DbManager;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.fastquery.adapter.MessageDetailAdapter;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryResponse;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class QueryResActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;
    @ViewInject(R.id.ll_title_right)
    private LinearLayout titleRightLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.lv)
    private ListView listView;
    @ViewInject(R.id.iv_operator)
    private ImageView operatorIcon;
    @ViewInject(R.id.tv_state)
    private TextView stateText;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.rl_content)
    private RelativeLayout contentLayout;

    /**
     * Null until showResult runs. MessageDetailAdapter shows the last entry of this list first.
     */
    private List<QueryInfo> queryList;
    private MessageDetailAdapter adapter;
    private String expressNo;
    /**
     * flag, msgId and status are read from the intent and are only logged here.
     */
    private String flag;
    private int status;
    private String msgId;
    private String companyCode;
    private QueryResponse response;
    /**
     * Shared database handle from DbManager, which showResult uses to store guest history.
     */
    private DbUtils db;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.query_res);
        ViewUtils.inject(this);
        response = (QueryResponse) getIntent().getSerializableExtra("query_info");
        expressNo = getIntent().getExtras().getString("expressNo");

        db = DbManager.getInstance().getDbUtils();

        // A passed response supplies its own company code; otherwise the code comes from the
        // intent extra.
        if(response ==null )
        companyCode = getIntent().getExtras().getString("companyCode");
        else
        companyCode = response.expressCompanyCode;

        flag = getIntent().getExtras().getString("flag");
        msgId = getIntent().getExtras().getString("msgId");
        status = getIntent().getExtras().getInt("status");

        Logger.debug("QueryResActivity", flag + "**"
                + msgId + "**" + status);
        if (response != null) {
            showResult(response);
        } else if (companyCode != null) {
            String expressNo_ = expressNo;
            String companyCode_ = companyCode;
            showProgressDialog();
            // Guests send the string "null" as the user id. This branch tests getUserInfo() for
            // null rather than calling isLogin().
            getNetWorkDate(SoftApplication.softApplication.getUserInfo() == null ?
                            ServerRequestFactory.getInstance().queryExpress(expressNo_, companyCode_, "null") :
                    ServerRequestFactory.getInstance().queryExpress(expressNo_, companyCode_, SoftApplication.softApplication.getUserInfo().user_id),
                    new QueryResCallback(this));

        }

    }

    @Override
    public void dealLogicBeforeInitView() {
        leftLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);

        stateText.setOnClickListener(this);
        operatorIcon.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleText.setText("查询结果");
        titleRightLayout.setVisibility(View.GONE);
    }

    @Override
    public void dealLogicAfterInitView() {
        refreshAdapter();

    }

    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.iv_operator:
                intent = new Intent(QueryResActivity.this, CourierInfoActivity.class);
                intent.putExtra("expressNo", expressNo);
                startActivity(intent);
                break;
        }
    }

    private void refreshAdapter() {
        // The first call creates and attaches the adapter. Later calls swap in the current
        // queryList and notify the list view.
        if (adapter == null) {
            adapter = new MessageDetailAdapter(this);
            adapter.setItems(queryList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(queryList);
            adapter.notifyDataSetChanged();
        }
    }

    final void showResult(QueryResponse response) {
        Logger.debug("QueryResActivity", "status:" + status + "msgId:" + msgId + "flag:" + flag);

        queryList = response.queryList;
        contentLayout.setVisibility(View.VISIBLE);
        stateText.setText(response.expressStatus);
        // The number shown is the one from the intent, not one taken from the response.
        nameText.setText(response.expressCompanyName + " " + expressNo);

        refreshAdapter();

        // Guests keep their query history in the local database
        if (!SoftApplication.softApplication.isLogin() && !"查询失败".equals(response.expressStatus)) {
            QueryHistoryInfo queryHistoryItem = new QueryHistoryInfo();
            queryHistoryItem.expressCompanyName = response.expressCompanyName;
            queryHistoryItem.expressCompanyNo = companyCode;
            queryHistoryItem.expressNo = expressNo;
            // When the list holds entries, its last entry supplies the newest content and time.
            if (!response.queryList.isEmpty()) {
                queryHistoryItem.expressLastContent = response.queryList.get(response.queryList.size() - 1).context;
                queryHistoryItem.expressLastDate = response.queryList.get(response.queryList.size() - 1).time;
            }
            queryHistoryItem.expressLogoURL = "";
            // Using the express number as the id, together with the delete below, keeps one row
            // per number.
            queryHistoryItem.id = expressNo;

            queryHistoryItem.account = "";
            queryHistoryItem.delFlag = "";

            // The five known status texts map to codes 3, 1, 2, 4 and 5 in the order tested, and
            // any other text maps to 0. QueryHistoryAdapter greys out rows with code 3.
            if ("已签收".equals(response.expressStatus)) {
                queryHistoryItem.expressStatus = "3";

            } else if ("正常".equals(response.expressStatus)) {
                queryHistoryItem.expressStatus = "1";

            } else if ("派送中".equals(response.expressStatus)) {
                queryHistoryItem.expressStatus = "2";

            } else if ("退回".equals(response.expressStatus)) {
                queryHistoryItem.expressStatus = "4";

            } else if ("其他问题".equals(response.expressStatus)) {
                queryHistoryItem.expressStatus = "5";

            }else{
                queryHistoryItem.expressStatus = "0";
            }
            try {
                // Delete-then-save replaces an earlier entry for the same number, so querying 123
                // twice leaves one row with the latest content. A DbException is only printed and
                // does not affect the screen.
                db.createTableIfNotExist(QueryHistoryInfo.class);
                db.delete(QueryHistoryInfo.class, WhereBuilder.b("expressNo", "==", queryHistoryItem.expressNo));
                db.save(queryHistoryItem);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

    }

}
