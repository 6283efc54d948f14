/*
 * Hosts the app's three bottom tabs and swaps their fragments inside one container. A tab click
 * restyles the tab bar and then calls openMainFragment, which keeps one cached instance per
 * fragment class in fragmentMap, hides the previous fragment and shows or adds the chosen one. The
 * activity also handles a forced logout passed in the launch intent. It registers several
 * broadcast receivers during setup and releases them all in unregisterReceiver. It also offers a
 * loading animation that callers start and stop.
 */
package com.talsavik.slogisticssq.main.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.main.fragment.JingxuanFragment;
import com.talsavik.slogisticssq.main.fragment.MineNewFragment;
import com.talsavik.slogisticssq.main.fragment.WeishequFragment;
import com.talsavik.slogisticssq.receiver.CommonReceiver;
import com.talsavik.slogisticssq.util.AppShortCutUtil;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    @ViewInject(R.id.main_radiogroup)
    private LinearLayout mainRadioGroup;
    @ViewInject(R.id.tv_msg_spot)
    private TextView msgSpotText;
    @ViewInject(R.id.iv_choiceness)
    private ImageView choicenessImage;
    @ViewInject(R.id.iv_community)
    private ImageView communityImage;
    @ViewInject(R.id.iv_mine)
    private ImageView mineImage;
    @ViewInject(R.id.tv_choiceness)
    private TextView choicenessText;
    @ViewInject(R.id.tv_community)
    private TextView communityText;
    @ViewInject(R.id.tv_mine)
    private TextView mineText;

    /**
     * Community name from the "comtyName" intent extra; null when the intent has none.
     */
    public String comtyName;
    AlertDialog.Builder conflictDialogBuilder;
    /**
     * Keeps the conflict logout and dialog to one run per activity instance.
     */
    private boolean conflictHandled;
    boolean conflictDialogShown = false;
    /**
     * 0 for the featured tab, 1 for community, 2 for mine. It is set after each tab click, so the
     * check in onClickEvent sees the tab that was showing before the click.
     */
    int currentTabIndex;
    RefreshWebViewListener refreshWebViewListener;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
    }


    @Override
    public void dealLogicBeforeInitView() {
        // A true "conflict" extra logs the user out first. It then shows a dialog that cannot be
        // cancelled, whose OK button goes to LogoutClickListener.
        if (getIntent().getBooleanExtra("conflict", false)) {
            if (!conflictHandled) {
                conflictHandled = true;
                SoftApplication.getInstance().logout();
                // No dialog is built for a finishing activity. Any exception while showing it is
                // only logged, and the logout has already happened by then.
                if (!isFinishing()) {
                    try {
                        if (conflictDialogBuilder == null) {
                            conflictDialogBuilder = new AlertDialog.Builder(this);
                        }
                        conflictDialogBuilder.setTitle("下线通知");
                        conflictDialogBuilder.setMessage(R.string.connect_conflict);
                        conflictDialogBuilder.setPositiveButton(R.string.ok, new LogoutClickListener(this));
                        conflictDialogBuilder.setCancelable(false);
                        conflictDialogBuilder.create().show();
                        conflictDialogShown = true;
                    } catch (Exception e) {
                        Logger.debug("MainActivity", "---------color conflictBuilder error" + e.getMessage());
                    }
                }
            }
        }
        comtyName = getIntent().getStringExtra("comtyName");

        // CommonReceiver is a shared instance; unregisterReceiver releases it only when
        // getInstance returns non-null at that time.
        IntentFilter filter = new IntentFilter(CommonReceiver.RECEIVER_ACTION);
        registerReceiver(CommonReceiver.getInstance(), filter);
    }

    @Override
    public void initView() {
        choicenessImage.setOnClickListener(this);
        communityImage.setOnClickListener(this);
        mineImage.setOnClickListener(this);

        // The featured tab is the start tab, matching the default currentTabIndex of 0.
        setChoicenessSelected();
        currentTabTag = "first";
        openMainFragment(JingxuanFragment.class.getName());


        // Each receiver registered here must also be unregistered in unregisterReceiver, or the
        // activity leaks it when destroyed.
        IntentFilter filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, filter);


        IntentFilter backToJingxuanFilter=new IntentFilter("BACK_TO_JINGXUAN");
        registerReceiver(backToJingxuanReceiver, backToJingxuanFilter);


        IntentFilter goToMineFilter=new IntentFilter("GO_TO_MINE");
        registerReceiver(goToMineReceiver, goToMineFilter);

    }
    public TextView getTv_msg_spot() {
        return msgSpotText;
    }

    @Override
    public void dealLogicAfterInitView() {
        //注册登录后台返回空的广播接收器
        registBorad("login_back_empty");
        //注册登录后台返回正常的广播接收器
        registBorad("login_back");

    }



    @Override
    public void onClickEvent( View v ) {
        switch ( v.getId() ) {
            case R.id.iv_choiceness:
                setChoicenessSelected();
                currentTabTag = "first";
                // The refresh callback fires only when the featured tab is tapped while it is
                // already showing, because currentTabIndex still holds the previous tab at this
                // point.
                if(refreshWebViewListener != null && currentTabIndex == 0) {
                    refreshWebViewListener.onRefreshWebView();
                }
                openMainFragment(JingxuanFragment.class.getName());
                currentTabIndex=0;
                break;

            case R.id.iv_community:
                // The community tab is styled inline and leaves currentTabTag unchanged.
                setDEfault();
                communityImage.setImageResource(R.drawable.weishequ_press);
                communityText.setTextColor(getResources().getColor(R.color.common_green));
                openMainFragment(WeishequFragment.class.getName());
                currentTabIndex=1;
                break;

            case R.id.iv_mine:
                intentMineNew();
                currentTabIndex=2;
                break;
        }
    }
    /**
     * Callback for a repeated tap on the featured tab. Only one listener is held, so a later
     * setOnRefreshWebView call replaces the earlier one.
     */
    public interface RefreshWebViewListener {
        public void onRefreshWebView();
    }
    public void setOnRefreshWebView(RefreshWebViewListener listener) {
        this.refreshWebViewListener = listener;
    }

    /**
     * Fragments currently shown in the container. openMainFragment clears it and adds one entry,
     * and onBackPressed only removes entries, so it holds at most one fragment.
     */
    private List<Fragment> fragmentStack = new ArrayList<Fragment>();
    /**
     * One fragment per class name, created on the first open and reused afterwards, so each tab
     * keeps the same fragment between visits.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();
    String currentTabTag = "";

    /**
     * Class name of the fragment hidden by the latest openMainFragment call; null until a second
     * open.
     */
    public String lastFragmentName = null;

    /***
     * 点击某个导航按钮进入的时候
     */
    public void openMainFragment( String name ) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Fragments found in fragmentMap are hidden and kept, while any fragment not in it is
        // removed from the manager.
        for ( Fragment f : fragmentStack ) {
            if ( !fragmentMap.containsKey(f.getClass().getName()) ) {
                ft.remove(f);
            } else {
                ft.hide(f);
                lastFragmentName = f.getClass().getName();
            }
        }

        fragmentStack.clear();
        Fragment fragment = fragmentMap.get(name);
        // Example: the first tap on mine creates MineNewFragment through Fragment.instantiate,
        // caches it and adds it to R.id.fl_content. Later taps only show the cached instance.
        if ( fragment == null ) {
            fragment = Fragment.instantiate(this, name);
            fragmentMap.put(name, fragment);
            ft.add(R.id.fl_content, fragment);
        }
        else {
            ft.show(fragment);
        }

        fragmentStack.add(fragment);
        ft.commitAllowingStateLoss();// 此处为commitAllowingStateLoss而不是commit，以防止出现Can not perform this
        // action after onSaveInstanceState 异常
    }

    /**
     * 跳转到"我的"界面
     */
    public void intentMineNew(){
        setMineSelected();
        currentTabTag = "third";
        openMainFragment(MineNewFragment.class.getName());
    }

    /**
     * Counts back presses; the count is only written to the log.
     */
    int backPressCount = 0;

    @Override
    public void onBackPressed() {
        backPressCount++;
        Logger.debug("MainActivity", "点击回退" + backPressCount + "回退栈中fragment的个数:" + fragmentStack.size());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // With more than one fragment on the stack, the top one is removed and the one below is
        // shown. Otherwise the task moves to the background, and the activity is not finished.
        if ( fragmentStack != null && fragmentStack.size() > 1 ) {
            // 也是动画效果，只是不用指定动画资源
            Logger.debug("MainActivity", "fragment:" + fragmentStack.get(fragmentStack.size()-1));
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.remove(fragmentStack.get(fragmentStack.size() - 1));
            fragmentStack.remove(fragmentStack.size() - 1);
            ft.show(fragmentStack.get(fragmentStack.size() - 1));
            ft.commit();
        }
        else {
            moveTaskToBack(false);
        }

    }


    private AnimationDrawable animationDrawable;
    private ImageView animImageView;

    /**
     * Starts the frame animation in the activity's own R.id.iv_anim. That view's drawable must be
     * an AnimationDrawable, or the cast throws ClassCastException.
     */
    @Override
    public void showProcessLoad() {
        animImageView = (ImageView) this.findViewById(R.id.iv_anim);
        animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animImageView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * 显示动画
     */
    public void showProcessLoad(View view) {
        // Same as above, but looks up the image inside the given view instead of the activity
        // layout.
        animImageView = (ImageView) view.findViewById(R.id.iv_anim);
        animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animImageView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * 显示可以指定动画的ImageView
     */
    public void showProcessLoad(View view, int ivId) {
        // Each start overwrites animImageView and animationDrawable, so showProcessFinish stops
        // only the most recently started animation.
        animImageView = (ImageView) view.findViewById(ivId);
        animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animImageView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public void showProcessFinish() {
        // The null checks let a finish call come before any start.
        if (animationDrawable != null)
            animationDrawable.stop();
        if (animImageView != null) {
            animImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The guarded unregisterReceiver runs before super.onDestroy. If a logout path already
        // called it, this call releases nothing a second time.
        unregisterReceiver();
        SoftApplication.softApplication.setAlias_Default();
        super.onDestroy();
    }

    private boolean receiversUnregistered;

    /**
     * Unregisters the receivers registered during init. LogoutClickListener calls it before
     * finish, so onDestroy's second call does nothing.
     */
    void unregisterReceiver() {
        // The flag stops a second pass, because Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered.
        if (receiversUnregistered) {
            return;
        }
        receiversUnregistered = true;
        if (CommonReceiver.getInstance() != null) {
            unregisterReceiver(CommonReceiver.getInstance());
        }
        unregisterReceiver(systemDialogReceiver);

        unregisterReceiver(loginReceiver);
        unregisterReceiver(backToJingxuanReceiver);
        unregisterReceiver(goToMineReceiver);
    }

    /**
     * 清除未读数目的提示：红点和桌面角标
     */
    void clearUnreadCount() {
        // Resets the application-wide unresolved count, the launcher badge and the red dot
        // together.
        SoftApplication.softApplication.AllunsolvedCount = 0;
        AppShortCutUtil.updateShortcutBadge(this, "");
        msgSpotText.setVisibility(View.GONE);
    }


    /**
     * The receiver objects are created with the activity and registered later, in initView and
     * registBorad.
     */
    private BroadcastReceiver systemDialogReceiver = new SystemDialogReceiver(this);

    /**
     * hidden is a Boolean object, so a null argument throws NullPointerException on unboxing.
     */
    public void hideView(Boolean hidden) {
        if (hidden) {
            mainRadioGroup.setVisibility(View.GONE);
            communityImage.setVisibility(View.GONE);
        } else {
            mainRadioGroup.setVisibility(View.VISIBLE);
            communityImage.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver loginReceiver = new LoginBackReceiver(this);


    private BroadcastReceiver backToJingxuanReceiver = new JingxuanTabReceiver(this);


    private BroadcastReceiver goToMineReceiver = new MineRefreshReceiver(this);
    /**
     * Registers loginReceiver for one action. dealLogicAfterInitView calls it for
     * "login_back_empty" and for "login_back".
     */
    public void registBorad(String pattern) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(pattern);
        registerReceiver(loginReceiver, filter);
    }

    /**
     * Puts all three tabs in the unselected gray style. The select methods call it first and then
     * highlight one tab.
     */
    public void setDEfault() {
        choicenessImage.setImageResource(R.drawable.home_btn);
        communityImage.setImageResource(R.drawable.weishequ);
        mineImage.setImageResource(R.drawable.mine_btn);

        choicenessText.setTextColor(getResources().getColor(R.color.common_gray));
        communityText.setTextColor(getResources().getColor(R.color.common_gray));
        mineText.setTextColor(getResources().getColor(R.color.common_gray));
    }

    /**
     * 选中精选
     */
    final void setChoicenessSelected() {
        setDEfault();
        choicenessImage.setImageResource(R.drawable.home_btn_press);
        choicenessText.setTextColor(getResources().getColor(R.color.common_green));

    }

    /**
     * 选中我的
     */
    final void setMineSelected() {
        setDEfault();
        mineImage.setImageResource(R.drawable.mine_btn_press);
        mineText.setTextColor(getResources().getColor(R.color.common_green));
    }

    @Override
    public void onResume() {
        // 软键盘被挤内容也不会挤满界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
    }

    /**
     * Writes nothing to outState and does not call super, so this activity saves no instance state
     * of its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
