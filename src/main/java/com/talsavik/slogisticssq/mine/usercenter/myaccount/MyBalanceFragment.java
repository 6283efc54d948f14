/*
 * Shows the account balance with a paged list of balance statements. initData builds the same
 * signed app-login URL as the account page and starts a MyBalanceCookieThread with it, then wires
 * the XListView for refresh and load-more. onRefresh and onLoadMore set pageNo and loadMode, then
 * call loadStatements. loadStatements sends a balance-statement request whose MyBalanceCallback
 * carries this fragment and the requested page. updateList binds the statements list to a
 * BalanceAdapter. Several fields are package-private, so other classes in this package can read
 * and write them.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.adapter.BalanceAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MyBalanceFragment extends BaseFragment implements XListView.XListViewListener {
    private UserCenterActivity userCenterActivity;
    private BalanceAdapter adapter;
    /**
     * Read once when the fragment object is constructed, so later changes to the app info's
     * address are not seen here.
     */
    private String wapAddress = SoftApplication.softApplication.getAppInfo().wapAddress;
    /**
     * Package-private and null unless assigned from outside this class. While it is null,
     * loadStatements sends no request from onRefresh or onLoadMore.
     */
    String userId = null;
    /**
     * A 1-based page index. onRefresh resets it to 1, and each onLoadMore raises it by one before
     * checking it against pageCount.
     */
    int pageNo = 1;
    int pageSize = 10;
    @ViewInject(R.id.lv_detail)
    XListView detailList;
    @ViewInject(R.id.tv_empty)
    private TextView emptyView;
    /**
     * refreshMode and loadMoreMode are the two values loadMode takes. loadMode is set before each
     * request, so it names the kind of the most recent one.
     */
    private final int refreshMode = 1;
    private final int loadMoreMode = 2;
    int loadMode = 1;
    @ViewInject(R.id.tv_balance)
    TextView balanceText;
    ArrayList<MyBalanceResponse.BalanceStatement> statements = new ArrayList<MyBalanceResponse.BalanceStatement>();
    /**
     * Not assigned in this class. While it is 0, every load-more fails the check (pageNo 2 is
     * greater than 0) and ends with the no-more-data toast.
     */
    int pageCount;
    Handler handler = new MyBalanceHandler(this);
    String pageTag;

    @Override
    protected final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                ((UserCenterActivity) getActivity()).onBackPressed();
                break;

        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.my_balance, null);
        // Sized to the display width like the other pages in this package, with the height left as
        // MATCH_PARENT.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);

        ViewUtils.inject(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userCenterActivity = (UserCenterActivity) getActivity();

        // The timestamp and nonce are fixed before either string is built, so the signature covers
        // exactly the values that are sent. nextInt(999999) gives 0 to 999998.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        timestamp = dateFormat.format(new Date());
        random = new SecureRandom();
        nonce = random.nextInt(999999);

        String userId = SoftApplication.getInstance().getUserInfo().user_id;
        String password = SoftApplication.getInstance().getPasswordWithMd5();
        // String to sign: request method, URL and query parameters
        StringBuffer srcStr = new StringBuffer();
        srcStr.append("GET");
        // "GET" is joined directly to the URL, and the parameters appear in the same order as the
        // request URL, minus Signature.
        srcStr.append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=")
                .append(userId).append("&password=").append(password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Timestamp=" + timestamp);
        StringBuilder loginBuilder = new StringBuilder();
        // The request URL repeats the signed parameters and inserts Signature between SecretId and
        // Timestamp. Both builders must change together.
        loginBuilder.append(appInfo.wapAddress)
                .append("mobile/index.php?act=applogin&username=" + userId)
                .append("&password=" + password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Signature=" + hmacSign(srcStr.toString(), appInfo.secretKey))
                .append("&Timestamp=" + timestamp);

        showProgressDialog();
        // The login thread starts before the list is wired. Right after that, startRefresh is
        // asked for the list's first refresh.
        new MyBalanceCookieThread(this, loginBuilder.toString()).start();

        detailList.setXListViewListener(this);
        detailList.setEmptyView(emptyView);
        detailList.startRefresh();
        // Leaves loadMode at refreshMode once initialization ends.
        loadMode = refreshMode;
    }

    /**
     * Page number and size travel as strings. The same page string goes to MyBalanceCallback, so
     * the callback holds the page the request was for.
     */
    final void loadStatements(String userId, String pageNo, String pageSize) {
        if (null != userId) {
            getNetWorkDate(ServerRequestFactory.getInstance().getBalanceStatement(userId, pageNo,
                    pageSize), new MyBalanceCallback(this, pageNo));
        }
    }

    @Override
    public void onResume() {
        // onHiddenChanged sets the identical title, whether the page is resumed or its hidden
        // state changes.
        userCenterActivity.setTitie(0, null, "账户余额", null, 0);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        userCenterActivity.setTitie(0, null, "账户余额", null, 0);
        super.onHiddenChanged(isVisible);
    }

    protected final void updateList() {
        // The first call creates the adapter over statements and attaches it. Later calls set the
        // same list again and notify, so the adapter is not replaced.
        if (adapter == null) {
            adapter = new BalanceAdapter(getActivity());
            adapter.setItems(statements);
            detailList.setAdapter(adapter);
        } else {
            adapter.setItems(statements);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, whatever page load-more had reached.
        loadMode = refreshMode;

        pageNo = 1;
        loadStatements(userId, pageNo + "", pageSize + "");
    }

    @Override
    public void onLoadMore() {
        // Example: with pageCount 3 and page 3 loaded, pageNo becomes 4, which exceeds 3. No
        // request goes out, a toast says there is no more data, and loadComplete ends the list's
        // loading state. pageNo stays 4 until the next refresh.
        loadMode = loadMoreMode;

        pageNo++;
        if (pageNo <= pageCount) {
            loadStatements(userId, pageNo + "", pageSize + "");
        } else {
            showToast("对不起，没有数据了");
            detailList.loadComplete();
        }
    }
}
