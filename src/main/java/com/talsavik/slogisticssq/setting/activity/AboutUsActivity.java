/*
 * Settings "about us" screen built on BaseActivity's hooks. initView binds the back button and
 * five row layouts to this activity as click listener, and dealLogicAfterInitView shows the
 * version name. onClickEvent routes each row. Three rows open a fragment inside UserCenterActivity
 * by class name, and one opens the app's store page if any activity can handle it. The cache row
 * shows a confirmation dialog whose buttons are handled by CleanConfirmListener and
 * CleanCancelListener. CleanConfirmListener uses the handler field to post the delayed finish
 * step.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USCopyrightFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USHelpFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USUpdateFragment;

import java.util.List;

public class AboutUsActivity extends BaseActivity {

    private RelativeLayout checkLayout, cleanLayout, helpLayout, commitLayout, versionLayout;
    private ImageView ivNew, ivCheck;
    private TextView versionText;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.ll_title_right).setVisibility(View.GONE);

        versionText = (TextView) findViewById(R.id.about_us_head_version);
        checkLayout = (RelativeLayout) findViewById(R.id.about_us_rl_check);
        cleanLayout = (RelativeLayout) findViewById(R.id.about_us_rl_clean);
        helpLayout = (RelativeLayout) findViewById(R.id.about_us_rl_help);
        commitLayout = (RelativeLayout) findViewById(R.id.about_us_rl_commit);
        versionLayout = (RelativeLayout) findViewById(R.id.about_us_rl_version);
        ivNew = (ImageView) findViewById(R.id.about_us_iv_new);
        ivCheck = (ImageView) findViewById(R.id.about_us_iv_check);

        checkLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        commitLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Relies on versionText having been bound in initView.
        versionText.setText("示例应用:" + app.getAppVersionName());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.about_us_rl_check:
                openFragment(USUpdateFragment.class.getName());
                break;
            case R.id.about_us_rl_clean:
                // 清除缓存
                final Dialog dialog = new Dialog(this, R.style.idAuthDialog);
                View clear = View.inflate(this, R.layout.dialog_cache, null);
                // Both sizes start as MATCH_PARENT. The width is then overwritten with the pixel
                // width from getScreenWidth, so the dialog spans the screen.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = this.getScreenWidth();
                dialog.setContentView(clear, params);
                Button clearButton = (Button) clear.findViewById(R.id.bt_clear);
                Button cancelButton = (Button) clear.findViewById(R.id.bt_cancel);
                // Each listener gets this activity and the dialog so it can dismiss the dialog.
                // The confirm listener also uses the activity for its progress dialog and handler.
                clearButton.setOnClickListener(new CleanConfirmListener(this, dialog));
                cancelButton.setOnClickListener(new CleanCancelListener(this, dialog));
                dialog.show();
                break;
            case R.id.about_us_rl_help:
                openFragment(USHelpFragment.class.getName());
                break;
            case R.id.about_us_rl_commit:
                // Probe intent carrying only the market URI. It is used just to ask the package
                // manager whether any activity resolves it.
                Intent intent = new Intent();
                intent.setData(Uri.parse("market://details?id=" + SoftApplication.softApplication.getPackageName()));
                List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // An empty result means no store app handles market: links. In that case a toast
                // is shown instead of starting an activity that would throw
                // ActivityNotFoundException.
                boolean isMarket = infos.size() != 0;
                if (isMarket) {
                    Uri uri = Uri.parse("market://details?id=" + SoftApplication.softApplication.getPackageName());
                    Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intents);
                } else {
                    showToast("未找到市场");
                }
                break;
            case R.id.about_us_rl_version:
                openFragment(USCopyrightFragment.class.getName());
                break;
        }
    }

    /**
     * UserCenterActivity receives the fragment's class name under "target_fragment", and which
     * fragment it shows comes from that string.
     */
    private void openFragment(String fragment) {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("target_fragment", fragment);
        startActivity(intent);
    }

    /**
     * Package-private so CleanConfirmListener can post CleanFinishRunnable on it. It is created
     * while the activity is constructed on the main thread, so posted runnables run there.
     */
    Handler handler = new AboutUsHandler(this);
}
