/*
 * Shows the member grade page. It holds the current grade icon, the experience still needed for
 * the next grade along with a progress bar, and a paged grade list. initData builds the signed
 * app-login URL, starts a MyGradeCookieThread and wires the XListView. onRefresh and onLoadMore
 * page through loadGrades, which sends a member-grade request with a MyGradeCallback built on this
 * fragment. setVipIcon, setNextGrade, showProgress and updateList write given values into the
 * views. showProgress reads the next-grade text, so setNextGrade has to run before it.
 * onRightClick opens HowUpgradeFragment.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.adapter.GradeAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyGradeResponse;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MyGradeFragment extends BaseFragment implements XListView.XListViewListener {
    private UserCenterActivity userCenterActivity;
    private GradeAdapter adapter;
    /**
     * Read once when the fragment object is constructed.
     */
    private String wapAddress = SoftApplication.softApplication.getAppInfo().wapAddress;
    /**
     * Package-private and null unless assigned from outside this class. While it is null,
     * loadGrades sends nothing from onRefresh or onLoadMore.
     */
    String userId = null;
    int pageNo = 1;
    int pageSize = 10;
    @ViewInject(R.id.lv_detail)
    XListView detailList;
    @ViewInject(R.id.tv_empty)
    private TextView emptyView;
    /**
     * loadMode takes one of these two values and is set before each request, so it names the kind
     * of the latest one.
     */
    private final int refreshMode = 1;
    private final int loadMoreMode = 2;
    int loadMode = 1;
    @ViewInject(R.id.iv_vip_level)
    private ImageView vipIcon;
    /**
     * currentValue, highValue and currentGrade are package-private and are not written in this
     * class.
     */
    @ViewInject(R.id.tv_now_value)
    TextView currentValue;
    @ViewInject(R.id.tv_high_value)
    TextView highValue;
    @ViewInject(R.id.tv_cur_grade)
    TextView currentGrade;
    @ViewInject(R.id.tv_next_grade)
    private TextView nextGrade;
    @ViewInject(R.id.tv_gap)
    private TextView gapValue;
    @ViewInject(R.id.tv_gap_level)
    private TextView gapLevel;
    ArrayList<MyGradeResponse.GradeItem> grades = new ArrayList<MyGradeResponse.GradeItem>();
    /**
     * Not assigned here. While it is 0, each load-more ends with the no-more-data toast.
     */
    int pageCount;
    Handler handler = new MyGradeHandler(this);
    @ViewInject(R.id.progress_horizontal)
    private ProgressBar progressBar;

    @Override
    protected final void handleClick(View view) {
        // The id is read and discarded, so no click is handled on this page.
        view.getId();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.my_grade, null);
        // The root is sized to the display width in pixels, with the height left as MATCH_PARENT.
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

        // The timestamp and the nonce (0 to 999998) are fixed once, so the signed text and the
        // sent URL carry the same values.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        timestamp = dateFormat.format(new Date());
        random = new SecureRandom();
        nonce = random.nextInt(999999);

        String userId = SoftApplication.getInstance().getUserInfo().user_id;
        String password = SoftApplication.getInstance().getPasswordWithMd5();
        // String to sign: request method, URL and query parameters
        StringBuffer srcStr = new StringBuffer();
        srcStr.append("GET");
        // "GET" is joined directly to the URL, and the parameters appear in the request URL's
        // order, without Signature.
        srcStr.append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=")
                .append(userId).append("&password=").append(password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Timestamp=" + timestamp);
        StringBuilder loginBuilder = new StringBuilder();
        // Signature, which is hmacSign of srcStr with secretKey, sits between SecretId and
        // Timestamp. Both builders must change together, or the signature no longer matches what
        // is sent.
        loginBuilder.append(appInfo.wapAddress)
                .append("mobile/index.php?act=applogin&username=" + userId)
                .append("&password=" + password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Signature=" + hmacSign(srcStr.toString(), appInfo.secretKey))
                .append("&Timestamp=" + timestamp);

        showProgressDialog();
        // The dialog is visible before the thread starts. The list is wired and its first refresh
        // is requested right afterwards.
        new MyGradeCookieThread(this, loginBuilder.toString()).start();

        detailList.setXListViewListener(this);
        detailList.setEmptyView(emptyView);
        detailList.startRefresh();
        loadMode = refreshMode;
    }

    /**
     * Unlike the balance page, the callback receives only this fragment and not the page number. A
     * null userId sends nothing.
     */
    final void loadGrades(String userId, String pageNo, String pageSize) {
        if (null != userId) {
            getNetWorkDate(ServerRequestFactory.getInstance().getMemberGrade(userId, pageNo,
                    pageSize), new MyGradeCallback(this));

        }
    }

    protected final void showProgress(String gap, String high) {
        // Both strings must hold integers, because parseInt throws NumberFormatException
        // otherwise, including on null. Example: high "500" and gap "320" show 180 as the
        // remaining value and fill the bar to 320 out of 500.
        int ihigh = Integer.parseInt(high);
        int igap = Integer.parseInt(gap);
        gapValue.setText(String.valueOf(ihigh - igap));
        // Uses whatever nextGrade shows at this moment, so setNextGrade must run first for the
        // sentence to name the right grade.
        gapLevel.setText("经验值即可升级为" + nextGrade.getText() + "等级会员");
        progressBar.setMax(ihigh);
        progressBar.setProgress(igap);
    }

    protected final void setNextGrade(String gradeName) {
        if (null != gradeName) {
            // Reads only the single character after the first. "V3" gives 3 and shows "V4". A
            // string shorter than two characters throws StringIndexOutOfBoundsException, and a
            // non-digit there throws NumberFormatException.
            int iGrade = Integer.parseInt(gradeName.substring(1, 2));
            int targetGrade = iGrade + 1;
            nextGrade.setText("V" + targetGrade);
        }
    }

    @Override
    public void onResume() {
        userCenterActivity.setTitie(0, null, "等级", "如何升级", 0);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        // Android passes true when the fragment is being hidden, so the title is reset only when
        // the page is shown again.
        if (!isVisible) {
            userCenterActivity.setTitie(0, null, "等级", "如何升级", 0);
        }
        super.onHiddenChanged(isVisible);
    }

    protected final void setVipIcon(String grade) {
        // Only the exact strings V0 through V7 change the large icon. Null or any other value
        // leaves the current image in place.
        if ("V0".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip0_big);
        } else if ("V1".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip1_big);
        } else if ("V2".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip2_big);
        } else if ("V3".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip3_big);
        } else if ("V4".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip4_big);
        } else if ("V5".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip5_big);
        } else if ("V6".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip6_big);
        } else if ("V7".equals(grade)) {
            vipIcon.setImageResource(R.drawable.vip7_big);
        }
    }

    protected final void updateList() {
        // The first call creates the adapter over grades and attaches it. Later calls set the same
        // list again and notify.
        if (adapter == null) {
            adapter = new GradeAdapter(getActivity());
            adapter.setItems(grades);
            detailList.setAdapter(adapter);
        } else {
            adapter.setItems(grades);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        loadMode = refreshMode;

        // A refresh always restarts from page 1.
        pageNo = 1;
        loadGrades(userId, pageNo + "", pageSize + "");
    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;

        // Example: with pageCount 2 and page 2 loaded, pageNo becomes 3. No request is sent, the
        // toast appears, and loadComplete ends the loading state. pageNo stays 3 until a refresh.
        pageNo++;
        if (pageNo <= pageCount) {
            loadGrades(userId, pageNo + "", pageSize + "");
        } else {
            showToast("对不起，没有数据了");
            detailList.loadComplete();
        }
    }

    @Override
    public void onRightClick() {
        // Opens the page that lists the eight level names and intervals, adding it through the
        // host activity by class name.
        userCenterActivity.openFragment(HowUpgradeFragment.class.getName(), true, null);
    }
}
