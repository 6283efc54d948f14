/*
 * Shows the account summary, with rows for balance, score and grade that each open their own
 * detail fragment when tapped. initData wires the row clicks. It then builds a signed app-login
 * URL from the stored user id, the MD5 password, the community id, a random nonce and a timestamp,
 * shows a progress dialog and starts a MyAccountCookieThread with that URL. requestAccountInfo
 * sends the member-accounts request for a given fragment, and setGradeIcon maps a grade string to
 * its icon. The host must be a UserCenterActivity, and its title is reset on resume and on hide
 * changes.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MyAccountFragment extends BaseFragment {
    @ViewInject(R.id.rl_balance)
    private RelativeLayout balanceLayout;
    @ViewInject(R.id.rl_score)
    private RelativeLayout scoreLayout;
    @ViewInject(R.id.rl_grade)
    private RelativeLayout gradeLayout;
    @ViewInject(R.id.tv_money)
    TextView balanceText;
    @ViewInject(R.id.tv_score)
    TextView scoreText;
    @ViewInject(R.id.iv_grade)
    private ImageView gradeIcon;

    private UserCenterActivity userCenterActivity;
    /**
     * Created with this fragment when the object is constructed. It is package-private, as are
     * balanceText and scoreText, so other classes in this package can reach them.
     */
    Handler handler = new MyAccountHandler(this);
    String accountTag;

    /**
     * Static, and takes the fragment explicitly, so code holding only a fragment reference can
     * start the request. A null userId sends nothing.
     */
    static void requestAccountInfo(MyAccountFragment fragment, String userId) {
        if (userId != null) {
            fragment.getNetWorkDate(ServerRequestFactory.getInstance().getMemberAccounts(userId),
                    new MyAccountCallback(fragment));
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.myaccount_list, null);

        ViewUtils.inject(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored for onResume, onHiddenChanged and handleClick, which all dereference it, so those
        // callbacks depend on initData having run first.
        userCenterActivity = (UserCenterActivity) getActivity();
        balanceLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);

        // The timestamp (14 digits, yyyyMMddHHmmss) and the nonce are computed once so that the
        // signed string and the sent URL carry identical values. nextInt(999999) yields a value
        // from 0 to 999998.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        timestamp = dateFormat.format(new Date());
        random = new SecureRandom();
        nonce = random.nextInt(999999);

        String userId = SoftApplication.getInstance().getUserInfo().user_id;
        String password = SoftApplication.getInstance().getPasswordWithMd5();
        // String to sign: request method, URL and query parameters
        StringBuffer srcStr = new StringBuffer();
        // The signed text is "GET" joined directly to the URL with no separator. Its parameters
        // follow the same order as the request URL, but without Signature.
        srcStr.append("GET");
        srcStr.append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=")
                .append(userId).append("&password=").append(password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Timestamp=" + timestamp);
        StringBuilder loginBuilder = new StringBuilder();
        // The request URL repeats every signed parameter and inserts Signature, which is hmacSign
        // of srcStr with secretKey, between SecretId and Timestamp. Any change to a value or its
        // order in one builder must be made in the other, or the signed text and the sent text
        // differ.
        loginBuilder.append(appInfo.wapAddress)
                .append("mobile/index.php?act=applogin&username=" + userId)
                .append("&password=" + password).append("&client=wap")
                .append("&comtyId=" + SoftApplication.softApplication.comtyId)
                .append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
                .append("&Signature=" + hmacSign(srcStr.toString(), appInfo.secretKey))
                .append("&Timestamp=" + timestamp);

        showProgressDialog();
        // The dialog is shown before the thread starts, so it is already visible when the thread
        // begins its work with the finished login URL.
        new MyAccountCookieThread(this, loginBuilder.toString()).start();

    }

    @Override
    public void onResume() {
        // onHiddenChanged sets the same title, so the bar reads the same whether the page is
        // resumed or re-shown.
        userCenterActivity.setTitie(0, "", "我的账户", "", -1000);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        userCenterActivity.setTitie(0, "", "我的账户", "", -1000);
        super.onHiddenChanged(isVisible);
    }

    @Override
    protected final void handleClick(View view) {
        // Each row opens its detail fragment by class name through the host activity. Any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_balance:
                userCenterActivity.openFragment(MyBalanceFragment.class.getName(), true, null);
                break;
            case R.id.rl_score:
                userCenterActivity.openFragment(MyScoreFragment.class.getName(), true, null);
                break;
            case R.id.rl_grade:
                userCenterActivity.openFragment(MyGradeFragment.class.getName(), true, null);
                break;

        }
    }

    protected final void setGradeIcon(String grade) {
        // Only the exact strings V0 through V7 change the icon. Null or any other value, such as
        // "v1", leaves the current image in place.
        if ("V0".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v0);
        } else if ("V1".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v1);
        } else if ("V2".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v2);
        } else if ("V3".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v3);
        } else if ("V4".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v4);
        } else if ("V5".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v5);
        } else if ("V6".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v6);
        } else if ("V7".equals(grade)) {
            gradeIcon.setImageResource(R.drawable.v7);
        }
    }
}
