/*
 * Shows the user's tracking query history in a paged pull-to-refresh list. Signed-out users see
 * only the entries stored in the local database, in reverse storage order. For signed-in users,
 * any local entries are uploaded first through LocalSyncCallback, which then requests page 1;
 * pages are fetched by loadPage, and QueryHistoryCallback fills historyList, totalPages and the
 * list state. isRunning, pageNo, loadType and historyList are package-visible so those two
 * callbacks can update them, and isRunning makes loadPage skip new requests until a callback
 * clears it.
 */
package com.talsavik.slogisticssq.mine.fastquery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.db.DbManager;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.fastquery.activity.QueryResActivity;
import com.talsavik.slogisticssq.mine.fastquery.adapter.QueryHistoryAdapter;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryLocalHistoryInfo;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 快递查询历史Fragment
 */
public class ExpressQueryHistoryFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    /**
     * Host activity, cast in initData and used only to set the title.
     */
    private UserCenterActivity userCenterActivity;
    /**
     * Created on the first showHistory call and reused afterwards.
     */
    private QueryHistoryAdapter adapter;
    @ViewInject(R.id.lv_express_history)
    XListView listView;
    @ViewInject(R.id.ll_express_history_bk)
    LinearLayout emptyLayout;
    /**
     * Page count from the last successful history reply; onLoadMore compares pageNo with it.
     */
    int totalPages;
    /**
     * Set in initData; LocalSyncCallback also uses it to drop the local history table after a
     * successful upload.
     */
    DbUtils dbUtils;
    /**
     * Set before a history or sync request and cleared by QueryHistoryCallback or
     * LocalSyncCallback; while it is true, loadPage does nothing.
     */
    boolean isRunning = false;
    /**
     * Rows behind the adapter. QueryHistoryCallback clears it for page 1 and appends later pages;
     * when the user is signed out, onResume replaces it with the local list.
     */
    List<QueryHistoryInfo> historyList = new ArrayList<QueryHistoryInfo>();
    /**
     * The callbacks compare loadType with the literals 1 and 2, so these two values must stay as
     * they are.
     */
    private final int loadTypeRefresh = 1; // 刷新
    private final int loadTypeMore = 2;    // 加载更多
    int loadType = 1;  // 默认加载

    /**
     * Page last requested; onLoadMore raises it before the request, and QueryHistoryCallback
     * lowers it again if that request fails.
     */
    int pageNo = 1;
    /**
     * Sent as text with each page request.
     */
    private int pageSize = 10;    // 默认显示10条

    @Override
    protected final void handleClick(View view) {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.express_query_history, null);
        // Binds the @ViewInject fields from the inflated view, so listView and emptyLayout exist
        // before initData uses them.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userCenterActivity = (UserCenterActivity) getActivity();
        userCenterActivity.setTitie(0, "", "历史记录", "", -1000);

        // Pull-to-load stays off until a history reply reports more than one page.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        loadType = loadTypeRefresh;

        // loadLocalHistory in onResume reads through this handle.
        dbUtils = DbManager.getInstance().getDbUtils();

    }

    @Override
    public void onResume() {
        Logger.info("ExpressQueryHistoryFragment", "onResume");
        // The local list is read on every resume, before branching on the sign-in state.
        List<QueryHistoryInfo> localHistory = loadLocalHistory();
        // Redraws whatever historyList already holds before any reload.
        showHistory(historyList);
        if (!SoftApplication.softApplication.isLogin()) {
            // 当未登录时仅显示本地数据
            historyList = localHistory;
            showHistory(historyList);
            // A null or empty local list swaps the list for the empty layout.
            if (historyList != null && historyList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            // A non-null local list, even an empty one, is uploaded before the server pages load;
            // a null one goes straight to page 1.
            if (localHistory != null) {
                // 同步本地数据
                List<QueryLocalHistoryInfo> queryLocalHistoryInfos = new ArrayList<QueryLocalHistoryInfo>();
                if (localHistory != null) {
                    for (QueryHistoryInfo queryHistoryInfo : localHistory) {
                        // Six display fields are copied per entry; id, account, expressLogoURL and
                        // delFlag are not uploaded.
                        QueryLocalHistoryInfo queryLocalHistoryInfo = new QueryLocalHistoryInfo();
                        queryLocalHistoryInfo.expressNo = queryHistoryInfo.expressNo;
                        queryLocalHistoryInfo.expressCompanyNo = queryHistoryInfo.expressCompanyNo;
                        queryLocalHistoryInfo.expressCompanyName = queryHistoryInfo.expressCompanyName;
                        queryLocalHistoryInfo.expressLastDate = queryHistoryInfo.expressLastDate;
                        queryLocalHistoryInfo.expressStatus = queryHistoryInfo.expressStatus;
                        queryLocalHistoryInfo.expressLastContent = queryHistoryInfo.expressLastContent;
                        queryLocalHistoryInfos.add(queryLocalHistoryInfo);
                    }
                    Logger.debug("ExpressQueryHistoryFragment", "locallist:" + queryLocalHistoryInfos.toString());

                    // The flag is set directly here, not through loadPage, so a refresh started
                    // during the upload is skipped until LocalSyncCallback clears it and loads
                    // page 1 itself.
                    isRunning = true;
                    listView.startRefresh();
                    getNetWorkDate(ServerRequestFactory.getInstance().updateExpressQueryHistory(SoftApplication.softApplication.getUserInfo().user_id, queryLocalHistoryInfos),
                            new LocalSyncCallback(this));
                }
            } else {
                pageNo = 1;
                loadType = loadTypeRefresh;
                loadPage(pageNo);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info("ExpressQueryHistoryFragment", "onPause");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (SoftApplication.softApplication.isLogin()) {
            pageNo = 1;
            loadType = loadTypeRefresh;
            Logger.debug("ExpressQueryHistoryFragment", "当前页码=" + pageNo);
            loadPage(pageNo);
        } else {
            // Signed out there is nothing to fetch, so the pull indicator stops at once and the
            // local rows stay.
            listView.refreshComplete();
            listView.cancelRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (SoftApplication.softApplication.isLogin()) {
            // Example: with totalPages 3 and pageNo 2 the next call asks for page 3; at pageNo 3
            // it only shows the toast.
            if (pageNo < totalPages) {
                pageNo++;
                loadType = loadTypeMore;
                Logger.debug("ExpressQueryHistoryFragment", "当前页码=" + pageNo);
                loadPage(pageNo);
            } else {
                showToast("对不起，没有数据了");
                listView.loadComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is shifted down by one, so position 1 opens historyList entry 0; an
        // entry missing its number or company code opens nothing.
        if (historyList.get(position - 1).expressNo != null &&
                historyList.get(position - 1).expressCompanyNo != null) {
            Logger.debug("ExpressQueryHistoryFragment", "expressNo:" + historyList.get(position - 1).expressNo);
            Logger.debug("ExpressQueryHistoryFragment", "expressCompanyNo:" + historyList.get(position - 1).expressCompanyNo);
            Intent intent = new Intent(context,
                    QueryResActivity.class);
            intent.putExtra("expressNo", historyList.get(position - 1).expressNo);
            intent.putExtra("companyCode", historyList.get(position - 1).expressCompanyNo);
            startActivity(intent);
        } else {
            Logger.debug("ExpressQueryHistoryFragment", "expressNo == null && expressCompanyNo == null");
        }
    }

    /**
     * 页面加载
     *
     * @param page 页码
     */
    void loadPage(int page) {
        Logger.debug("ExpressQueryHistoryFragment", "isRunning = " + isRunning);
        // 避免重复请求
        if (!isRunning) {
            // The flag goes up before the request, so a second pull during loading is ignored.
            isRunning = true;
            // 判断是否刷新
            if (loadType == loadTypeRefresh) {
                // Only a refresh starts the refresh indicator; QueryHistoryCallback stops it when
                // loadType is 1.
                listView.startRefresh();
            }
            if (SoftApplication.softApplication.getUserInfo() != null) {
                // page and pageSize go out as text; the callback keeps page so that page 1
                // replaces the list and later pages append.
                getNetWorkDate(ServerRequestFactory.getInstance().queryExpressHistory(SoftApplication.softApplication.getUserInfo().user_id, String.valueOf(page), pageSize + ""),
                        new QueryHistoryCallback(this, page));
            } else {
                showToast("请先登录");
            }
        }
    }

    /**
     * 显示查询历史记录
     *
     * @param historyList
     */
    void showHistory(List<QueryHistoryInfo> historyList) {
        // The adapter is built and attached once; later calls hand it the new list and ask it to
        // redraw.
        if (adapter == null) {
            adapter = new QueryHistoryAdapter(context);
            adapter.setItems(historyList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(historyList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 读取本地查询历史记录（按倒序排列）
     *
     * @return
     */
    private List<QueryHistoryInfo> loadLocalHistory() {
        List<QueryHistoryInfo> queryHistoryInfos = null;
        try {
            // Rows come back in storage order; the loop below copies them backwards and drops
            // nulls, so stored A, B, C come back as C, B, A.
            queryHistoryInfos = dbUtils.findAll(QueryHistoryInfo.class);
            if (queryHistoryInfos != null) {
                List<QueryHistoryInfo> tmpQueryHistoryInfos = new ArrayList<QueryHistoryInfo>();
                for (int i=queryHistoryInfos.size()-1;i >= 0;i--) {
                    if (queryHistoryInfos.get(i) != null) {
                        tmpQueryHistoryInfos.add(queryHistoryInfos.get(i));
                    }
                }
                queryHistoryInfos = tmpQueryHistoryInfos;
            } else {
                queryHistoryInfos = null;
            }
        } catch (DbException e) {
            // A database error is only printed and null is returned, which onResume treats as
            // nothing to upload.
            e.printStackTrace();
        }
        return queryHistoryInfos;
    }
}
