/*
 * Shows the splash screen and decides where the user goes next. checkUpdate skips to
 * enterNextScreen when offline, or otherwise asks the server for the current version. A differing
 * version brings up an upgrade dialog, and the download runs in DownloadTask. It ends in a
 * signature-checked install or, on failure, in DownloadFailedTask. enterNextScreen restores a
 * saved login from preferences and then opens the city location screen or MainActivity.
 */
package com.talsavik.slogisticssq.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.login.parser.ProfileParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;
import com.talsavik.slogisticssq.util.FileDownloader;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.NetUtil;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends BaseActivity {
    /**
     * 引导界面的父布局
     */
    private RelativeLayout splashLayout;
    /**
     * Read once in initView; enterNextScreen uses it to choose between the city location screen
     * and MainActivity.
     */
    private boolean needsCityLocation;
    Dialog upgradeDialog;
    ProgressDialog downloadProgressDialog;
    Handler handler = new SplashHandler(this);

    @Override
    public void setContentLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 加载xml文件
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 初始化控件
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        // The horizontal progress dialog is built ahead of time, so DownloadTask can pass it to
        // FileDownloader and dismiss it afterwards.
        downloadProgressDialog = new ProgressDialog(this);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMessage("正在下载文件");
    }

    /**
     * 展示引导页
     */
    @Override
    public void initView() {
        PreferenceHelper.getInstance();
        needsCityLocation = PreferenceHelper.needsCityLocation();

        // 开启阅读引导线程
        new SplashDelayThread(this).start();
        // 设置alpha动画，2秒的时长渐变出现
        AlphaAnimation


                aa = new AlphaAnimation(0.0f, 1.0f);// 这是一个渐变的alpha动画，从全透明到不透明
        aa.setDuration(2000);// 动画时长为2秒

        splashLayout.setAnimation(aa);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent( View v ) {

    }

    /**
     * 检查更新，无网络时直接进入下一个界面
     */
    void checkUpdate() {
        // The request is built before the network check, but it is sent only when a connection is
        // available.
        RequestInfo task = ServerRequestFactory.getInstance().updateUserInfo();
        if (!NetUtil.isNetworkAvailable(SoftApplication.softApplication)) {
            enterNextScreen();
        } else {
            getNetWorkDate(task, new UpdateInfoCallback(this));
        }
    }

    /**
     * 版本不一致时显示升级对话框，否则进入下一个界面
     */
    void handleUpdateInfo(UpdateInfoResponse response) {
        String appVersionName = SoftApplication.softApplication.getAppVersionName();
        Logger.info("SplashActivity", "appVersionName =" + appVersionName);
        Logger.info("SplashActivity", response.versionCode);
        // Any difference between the installed version name and the server's versionCode string
        // shows the dialog, whether the server version is older or newer. For example, "1.2.0"
        // against "1.3.0" shows it, while equal strings go straight on.
        if (!appVersionName.equals(response.versionCode)) {
            upgradeDialog = new UpgradeDialog(this, R.style.MyDialogNew,
                    new UpgradeDialogClickListener(this, response), response.versionMsg,
                    response.versionCode);
            // The dialog cannot be cancelled, so the splash is left only through its buttons.
            upgradeDialog.setCancelable(false);
            if (!isFinishing()) {
                upgradeDialog.show();
            }
        } else {
            enterNextScreen();
        }
    }

    /**
     * 安装下载好的apk
     */
    void installApk(File file) {
        // An archive whose package name or signatures differ from the installed app is not
        // installed. The user gets the failure toast and continues to the next screen.
        if (!hasMatchingSignature(file)) {
            runOnUiThread(new DownloadFailedTask());
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // The splash finishes before the installer intent starts, so it is not left in the back
        // stack behind the installer.
        finish();
        startActivity(intent);
    }

    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for a file it cannot parse, and a missing or
            // empty signature list also fails the check.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the arrays element by element, so both must list the same
            // signatures in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 恢复保存的登录信息后进入下一个界面
     */
    final void enterNextScreen() {
        PreferenceHelper.getInstance();
        boolean isLogout = PreferenceHelper.getBoolean("is_logout", false);
        // A stored logout flag skips the whole restore, but the navigation below runs either way.
        if (!isLogout) {
            PreferenceHelper.getInstance();
            String password = PreferenceHelper.getString("user_password", "");
            if (!"".equals(password)) {
                SoftApplication.softApplication.setPasswordWithMd5(password);

                //初始化用户信息
                PreferenceHelper.getInstance();
                String userId = PreferenceHelper.getString("user_name", "");
                if (!"".equals(userId)) {
                    // A UserInfo holding only the saved user id is set and the login status is
                    // turned on, so the user counts as logged in even without a cached profile.
                    UserInfo userInfo = new UserInfo();
                    SoftApplication.softApplication.setUserInfo(userInfo);
                    SoftApplication.softApplication.getUserInfo().user_id = userId;
                    SoftApplication.softApplication.setLoginStatus(true);
                }
                new ProfileParser();
                PreferenceHelper.getInstance();
                String profileJson = PreferenceHelper.getString("profile_json", "");
                // A cached profile replaces that minimal UserInfo, and a fresh profile request for
                // the same user id is sent with ProfileCallback.
                if (!"".equals(profileJson)) {
                    ProfileResponse profileResponse = ProfileParser.parseProfile(profileJson);
                    if (profileResponse != null) {
                        SoftApplication.softApplication.setUserInfo(profileResponse.userinfo);
                        RequestInfo task =
                                ServerRequestFactory.getInstance().getProfile(userId);
                        getNetWorkDate(task, new ProfileCallback(this));
                    }
                }
            }
        }
        if (needsCityLocation) {
            Intent intent = new Intent(this, CityLocationActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * 查询未处理的包裹和消息数目
     */
    void getUnSolvedMsgCount(String userId) {
        // Sends the unsolved package and message count request; MsgCountCallback receives the
        // reply.
        getNetWorkDate(ServerRequestFactory.getInstance().getMsgExpressCount(userId),
                new MsgCountCallback(this));
    }

    /**
     * Downloads the upgrade file to savePath while updating the progress dialog, then hands it to
     * installApk. run returns only after downloadFile has returned.
     */
    final class DownloadTask implements Runnable {
        private String downloadUrl;
        private String savePath;

        public DownloadTask(String downloadUrl, String savePath) {
            this.downloadUrl = downloadUrl;
            this.savePath = savePath;
        }

        @Override
        public final void run() {
            try {
                File file = FileDownloader.downloadFile(downloadUrl, savePath,
                        downloadProgressDialog);
                Log.i("SplashActivity", "下载成功");
                downloadProgressDialog.dismiss();
                installApk(file);
            } catch (Exception e) {
                Logger.info("SplashActivity", e.toString());
                downloadProgressDialog.dismiss();
                runOnUiThread(new DownloadFailedTask());
            }
        }
    }

    /**
     * Shows the failed download and moves on. It runs on the main thread, because the download
     * thread has no message queue to show the toast.
     */
    final class DownloadFailedTask implements Runnable {
        @Override
        public final void run() {
            showToast("下载文件失败");
            enterNextScreen();
        }
    }
}
