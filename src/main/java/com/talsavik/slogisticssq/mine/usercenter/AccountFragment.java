/*
 * Shows and edits the signed-in user's profile (nickname, login name, phone, sex, area, avatar),
 * which is held in SoftApplication's shared UserInfo. initData points every row at onItemClick and
 * loads the profile through ProfileResponseCallback. refreshUserInfo copies the cached UserInfo
 * into the rows and may start an area lookup. Rows open other fragments, an activity or the sex
 * dialog, and the dialog's buttons arrive in handleClick, which sends the change through
 * submitSex. Each update request in this class goes through executeRequest, after
 * fillEmptyAddressCodes has replaced null region codes with empty strings.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.AreaActivity;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.activity.CompleteNameActivity;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AccountFragment extends BaseFragment implements UserItemView1.OnItemViewClickListener {

    UserCenterActivity userCenter;

    @ViewInject(R.id.uiv_nickname)
    private UserItemView1 nicknameItem;
    @ViewInject(R.id.uiv_loginname)
    private UserItemView1 loginNameItem;
    @ViewInject(R.id.uiv_phone)
    private UserItemView1 phoneItem;
    @ViewInject(R.id.uiv_sex)
    private UserItemView1 sexItem;
    @ViewInject(R.id.uiv_area)
    UserItemView1 areaItem;
    @ViewInject(R.id.uiv_photo)
    private UserItemView1 photoItem;

    private Dialog sexDialog;
    String unusedText = null;
    /**
     * Sex code parsed in refreshUserInfo: 0, 1 or 2, or -1 when the stored value is empty.
     * handleClick compares against it to skip a choice that is already set.
     */
    private int currentSex;
    String pendingCode;
    /**
     * Code picked in the sex dialog. submitSex sends this value in place of UserInfo.userSex.
     */
    String selectedSex;

    /**
     * Resends the cached profile as it is, except that a null userSex becomes an empty string.
     * Region codes are normalised first because they go straight into the request.
     */
    static void submitProfile(AccountFragment fragment) {
        fillEmptyAddressCodes();
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        fragment.executeRequest(ServerRequestFactory.getInstance().updateProfileWithRegion(userInfo.account,
                userInfo.username, userInfo.userSex == null ? "" : userInfo.userSex, userInfo.phone, userInfo.provinceCode,
                userInfo.cityCode, userInfo.boroughCode));
    }

    static String clearPendingCode(AccountFragment fragment) {
        fragment.pendingCode = null;
        return null;
    }

    static String clearSelectedSex(AccountFragment fragment) {
        fragment.selectedSex = null;
        return null;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflates against the hosting activity with no parent, then xUtils fills every
        // @ViewInject field from this view. Those fields stay null until this runs.
        View view = View.inflate(this.activity, R.layout.account, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every row reports taps to onItemClick on this fragment.
        nicknameItem.setOnViewClickListener(this);
        loginNameItem.setOnViewClickListener(this);
        phoneItem.setOnViewClickListener(this);
        sexItem.setOnViewClickListener(this);
        areaItem.setOnViewClickListener(this);
        photoItem.setOnViewClickListener(this);

        this.userCenter = (UserCenterActivity) getActivity();
        this.userCenter.setTitie(0, "个人中心", "个人信息", "", -1000);

        // Requires SoftApplication to already hold a UserInfo. The progress dialog opened here is
        // not closed in this method.
        String user_id = SoftApplication.softApplication.getUserInfo().user_id;
        this.showProgressDialog();
        getNetWorkDate(ServerRequestFactory.getInstance().getProfile(user_id), new ProfileResponseCallback(this));
    }

    @Override
    protected final void handleClick(View aView) {
        // Handles only the four sex-dialog buttons. A choice equal to currentSex sends nothing:
        // with currentSex 1, the female button just dismisses the dialog. A different choice
        // stores its code in selectedSex and submits it.
        switch (aView.getId()) {
            case R.id.bt_male:
                if (currentSex != 0) {
                    selectedSex = "0";
                    submitSex();
                }
                this.sexDialog.dismiss();
                break;

            case R.id.bt_female:
                if (currentSex != 1) {
                    selectedSex = "1";
                    submitSex();
                }
                this.sexDialog.dismiss();
                break;
            case R.id.bt_secret:
                if (currentSex != 2) {
                    selectedSex = "2";
                    submitSex();
                }
                this.sexDialog.dismiss();
            case R.id.bt_cancel:
                this.sexDialog.dismiss();
                break;
        }
    }

    private final class SexDialog extends Dialog {
        public SexDialog(Context context) {
            super(context, R.style.idAuthDialog);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dialog is as wide as the screen and as tall as its content. onItemClick sets
            // bottom gravity on its window before showing it.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(userCenter.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(View.inflate(AccountFragment.this.context, R.layout.dialog_sex, null), lp);
            Button ivSex01 = (Button) findViewById(R.id.bt_male);
            Button ivSex02 = (Button) findViewById(R.id.bt_female);
            Button btCancel = (Button) findViewById(R.id.bt_cancel);
            Button btSecret = (Button) findViewById(R.id.bt_secret);

            // The fragment itself is the click listener, so these button ids are resolved in
            // handleClick.
            ivSex01.setOnClickListener(AccountFragment.this);
            ivSex02.setOnClickListener(AccountFragment.this);
            btCancel.setOnClickListener(AccountFragment.this);
            btSecret.setOnClickListener(AccountFragment.this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the keyboard on every hide or show, using areaItem only for its window.
        CommonUtil.hideSoftInput(activity, areaItem);
        if (!hidden) {
            this.userCenter.setTitie(0, "个人中心", "个人信息", "", -1000);
            UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
            if (userInfo != null) {
                String userName = userInfo.username;
                // The nickname is set from the cache first, then refreshUserInfo sets it again
                // along with the other rows.
                UserItemView1 userItemView1 = this.nicknameItem;
                userItemView1.setMessage(userName);
            }
            this.refreshUserInfo();
        }
    }

    /**
     * Copies the cached UserInfo into the rows and decides whether an area request is still
     * needed. It does nothing when no user is cached.
     */
    final void refreshUserInfo() {
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        if (userInfo != null) {
            Logger.debug("AccountFragment", "_____修改返回___________>" + userInfo.toString());
            nicknameItem.setMessage(userInfo.username);
            loginNameItem.setMessage(userInfo.account);
            phoneItem.setMessage(userInfo.phone);
            String sexTmp = userInfo.userSex;
            // An empty sex becomes -1. A non-numeric string would make Integer.valueOf throw
            // NumberFormatException.
            currentSex = TextUtils.isEmpty(sexTmp) ? -1 : Integer.valueOf(sexTmp).intValue();
            Logger.info("AccountFragment", "" + currentSex);

            // Label mapping: 0 shows male, 1 shows female, and any other code (2, or the -1 used
            // for empty) keeps the secret label.
            String gender = "保密";
            switch (currentSex) {
                case 0:
                    gender = "男";
                    break;
                case 1:
                    gender = "女";
                    break;
                default:
                    break;
            }

            sexItem.setMessage(gender);
            photoItem.getPhotoView().setImageUrl(userInfo.userHead, R.id.uiv_photo);
            // With a borough code, the area list is requested and AccountAreaResponseCallback gets
            // the reply. Without one, the progress dialog is dismissed here directly.
            if (!TextUtils.isEmpty(userInfo.boroughCode)) {
                String code = userInfo.boroughCode;
                getNetWorkDate(ServerRequestFactory.getInstance().getAreaCodeList(code), new AccountAreaResponseCallback(
                        this));
            } else {
                dismissProgressDialog();
            }
        }
    }

    @Override
    public final boolean onItemClick(View view) {
        switch (view.getId()) {
            // 修改头像
            case R.id.uiv_photo:
                userCenter.openFragment(ChangeHeadFragment.class.getName(), true, new Bundle());
                break;

            // 登陆账号
            case R.id.uiv_loginname:
                // The login name can be set only while it is blank. CompleteNameActivity is
                // started with request code 99, and onActivityResult refreshes the rows on result
                // code 11.
                if (TextUtil.isBlank(SoftApplication.softApplication.getUserInfo().account)) {
                    Intent intent = new Intent(getActivity(), CompleteNameActivity.class);
                    startActivityForResult(intent, 99);
                } else {
                    showToast("登陆名不能修改");
                }
                break;

            // 昵称
            case R.id.uiv_nickname:
                // Passes the nickname currently shown in the row, not the cached one, to
                // NickNameFragment under target_info.
                String name = nicknameItem.getMessage();
                Bundle b = new Bundle();
                b.putString("target_info", name);
                userCenter.openFragment(NickNameFragment.class.getName(), true, b);
                break;

            // 性别
            case R.id.uiv_sex:
                // A new dialog is built on every tap. handleClick dismisses whatever sexDialog
                // currently refers to.
                this.sexDialog = new SexDialog(this.activity);
                Window window = this.sexDialog.getWindow();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                this.sexDialog.show();
                break;

            // 手机号码
            case R.id.uiv_phone:
                showToast("手机号码不能修改");
                break;

            // 所在地区设置
            case R.id.uiv_area:
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                // The listener is registered statically on AreaActivity before the activity
                // starts, so the chosen area reaches this fragment through
                // AccountAreaSelectListener.
                AreaActivity.setAreaSelectListener(new AccountAreaSelectListener(this));
                startActivity(intent);
                doAfter1S(areaItem);
                break;
        }
        return false;
    }

    private void submitSex() {
        // Builds the same request as submitProfile, but sends selectedSex instead of the stored
        // sex. UserInfo.userSex is not changed here.
        fillEmptyAddressCodes();
        UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
        RequestInfo request = ServerRequestFactory.getInstance().updateProfileWithRegion(userInfo.account,
                userInfo.username, selectedSex, userInfo.phone, userInfo.provinceCode, userInfo.cityCode,
                userInfo.boroughCode);
        executeRequest(request);
    }

    /**
     * Changes the shared UserInfo in place: null province, city and borough codes become empty
     * strings, and non-null ones are left alone. It assumes a cached user exists.
     */
    static void fillEmptyAddressCodes() {
        if (SoftApplication.softApplication.getUserInfo().provinceCode == null)
            SoftApplication.softApplication.getUserInfo().provinceCode = "";
        if (SoftApplication.softApplication.getUserInfo().cityCode == null)
            SoftApplication.softApplication.getUserInfo().cityCode = "";
        if (SoftApplication.softApplication.getUserInfo().boroughCode == null)
            SoftApplication.softApplication.getUserInfo().boroughCode = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reacts only to result code 11, whatever the request code. Any other result leaves the
        // rows unchanged.
        if (resultCode == 11) {
            refreshUserInfo();
        }
    }

    /**
     * Single path for profile updates, each answered through AccountSaveResponseCallback.
     */
    private void executeRequest(RequestInfo info) {
        getNetWorkDate(info, new AccountSaveResponseCallback(this));
    }
}
