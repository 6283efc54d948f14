/*
 * Base class for the app's fragments: onCreateView calls initView and then initData, and clicks
 * reach subclasses through handleClick because this class is the click listener. onAttach must run
 * first, since it caches the context, activity and AppInfo that the network, screen-size and
 * dialog helpers read. getNetWorkDate stamps each request with a timestamp, random nonce and
 * HMAC-MD5 signature from hmacSign, then passes it to the application's requestNetWork. The show
 * methods share two dialog slots, and dismissProgressDialog clears both.
 */
package com.talsavik.slogisticssq.framework.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.config.AppInfo;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerInterfaceDefinition;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.login.sina.com.weibo.sdk.android.net.NetStateManager;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.NetUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Fragment视图的基类
 */

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Receives every click delivered to onClick, from any view that registered this fragment as
     * its listener.
     */
    protected abstract void handleClick(View v);

    /**
     * Returns the fragment's root view; returning null makes onCreateView skip initData and hand
     * null to the framework.
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    public View rootView;
    public Context context;
    /**
     * Fetched from the application in onAttach; getNetWorkDate reads the server addresses and
     * secret id and key from it, so it is null before attach.
     */
    public AppInfo appInfo;
    /**
     * dateFormat, timestamp, random and nonce are overwritten on each getNetWorkDate call while
     * the network is up, so they hold the values of the most recent signed request.
     */
    public SimpleDateFormat dateFormat; // 默认的日期格式

    public String timestamp; // 时间戳

    public Random random;

    public int nonce;

    /**
     * progressDialog is shared by showProgressDialog(String) and showProgressDialog2, so one
     * replaces a showing instance of the other; dialog is used only by showProgressDialog().
     */
    private ProgressDialog progressDialog;

    private Dialog dialog;
    protected Activity activity;
    public MainActivity main;

    public boolean isLoadSuccessData = false;

    public void setMain(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        this.activity = activity;
        appInfo = SoftApplication.softApplication.getAppInfo();
    }

    /**
     * 是否完成登录
     */
    public boolean isLogin() {
        boolean isLogin = SoftApplication.softApplication.isLogin();
        if (isLogin) {
        } else {
            // Opens the login screen when logged out, but still returns false at once, so the
            // caller's check fails on this call whatever the user does next.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return isLogin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info("TAG", "onCreateView()");
        rootView = initView(inflater);
        if (rootView != null)
            initData(savedInstanceState);
        return rootView;
    }

    /**
     * Description: 构造RequestInfo对象,用统一接口获取网络数据
     *
     */
    public void getNetWorkDate(RequestInfo requestInfo,
                               HttpRequestTask.ResponseCallback responseCallback) {
        // Without a network only a short toast is shown, and the request and callback are never
        // handed to requestNetWork.
        if (NetUtil.isNetworkAvailable(SoftApplication.softApplication)) {
            // The timestamp is fourteen digits, year through second, in the default time zone; the
            // nonce lies from 0 to 999998 because nextInt excludes its bound.
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            timestamp = dateFormat.format(new Date());
            random = new SecureRandom();
            nonce = random.nextInt(999999);
            if (!SoftApplication.softApplication.isMoile) {
                if (NetUtil.getNetState(context) == NetStateManager.NetState.Mobile) {
                    String result = "您当前正在使用2g3g网络,可能等待时间较长";
                    showToastLong(result);
                }
            }
            // GET interfaces skip signing entirely, so their URL and params go out unchanged.
            if (!ServerInterfaceDefinition.RequestMethod.GET.equals(requestInfo.getServerInterface()
                    .getRequestMethod())) {
                String serverName;
                if (ServerInterfaceDefinition.RequestMethod.POST.equals(requestInfo.getServerInterface()
                        .getRequestMethod())) {
                    String opt = requestInfo.getServerInterface().getOpt();
                    StringBuilder srcStr = new StringBuilder();
                    // The signed string begins with the literal GET on this branch too, then base
                    // address, path and three fields in alphabetical order; for nonce 42 it reads
                    // GET<server><opt>?Nonce=42&SecretId=<id>&Timestamp=<14 digits>.
                    srcStr.append("GET" + appInfo.serverAddress);
                    srcStr.append(opt);
                    srcStr.append("?Nonce=" + nonce);
                    srcStr.append("&SecretId=" + appInfo.secretId);
                    srcStr.append("&Timestamp=" + timestamp);
                    Logger.info("tag", "srcStr:" + srcStr.toString());
                    String signature = hmacSign(srcStr.toString(),
                            appInfo.secretKey);
                    serverName = "?Nonce=" + nonce;
                    serverName += "&SecretId=" + appInfo.secretId;
                    serverName += "&Signature=" + signature;
                    serverName += "&Timestamp=" + timestamp;
                    // The final URL inserts Signature between SecretId and Timestamp, keeping the
                    // query in alphabetical order, and is stored with setUrl on the interface
                    // definition.
                    serverName = appInfo.serverAddress + opt + serverName;
                    requestInfo.getServerInterface().setUrl(serverName);
                    // The same four fields are merged into the JSON held in the info param,
                    // replacing keys with those names; if parsing yields null, a new object
                    // carries them alone.
                    String info = requestInfo.getParams().get("info");
                    JSONObject json = JSONObject.parseObject(info);
                    if (json == null) {
                        json = new JSONObject();
                    }
                    json.put("Nonce", nonce);
                    json.put("SecretId", appInfo.secretId);
                    json.put("Signature", signature);
                    json.put("Timestamp", timestamp);
                    info = json.toJSONString();
                    requestInfo.getParams().put("info", info);
                } else {
                    // Any other method, such as PHP, signs against the wap address but sends the
                    // four fields as separate params on a URL of wap address plus path; the nonce
                    // goes in as its decimal string.
                    String opt = requestInfo.getServerInterface().getOpt();
                    StringBuilder srcStr = new StringBuilder();
                    srcStr.append("GET" + appInfo.wapAddress);
                    srcStr.append(opt);
                    srcStr.append("?Nonce=" + nonce);
                    srcStr.append("&SecretId=" + appInfo.secretId);
                    srcStr.append("&Timestamp=" + timestamp);
                    Logger.info("tag", "srcStr:" + srcStr.toString());
                    serverName = appInfo.wapAddress + opt;
                    requestInfo.getServerInterface().setUrl(serverName);
                    requestInfo.getParams().put("Nonce", nonce + "");
                    requestInfo.getParams().put("SecretId", appInfo.secretId);
                    requestInfo.getParams().put(
                            "Signature",
                            hmacSign(srcStr.toString(), appInfo.secretKey));
                    requestInfo.getParams().put("Timestamp", timestamp);
                }
            }
            SoftApplication.softApplication.requestNetWork(requestInfo, responseCallback);
        } else {
            showToast(R.string.network_is_not_available);
        }
    }

    /**
     * Description: 网络请求签名(HMAC-MD5)
     *
     */
    public static String hmacSign(String srcStr, String key) {
        // Key and source become bytes in the platform default charset, so non-ASCII input depends
        // on that charset; the HMAC-MD5 bytes are then hex encoded.
        byte[] md = null;
        try {
            md = com.talsavik.slogisticssq.framework.network.HmacMd5Util.hmacMd5(key.getBytes(),
                    srcStr.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String hexStr = com.talsavik.slogisticssq.framework.network.HmacMd5Util.toHexString(md);
        return hexStr.toString();
    }

    /**
     * 短时显示Toast
     *
     */
    public void showToast(String msg) {
        Toast.makeText(SoftApplication.softApplication, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     */
    public void showToastLong(String msg) {
        Toast.makeText(SoftApplication.softApplication, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间显示Toast
     *
     */
    public void showToast(int resId) {
        Toast.makeText(SoftApplication.softApplication, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     */
    public void showToastLong(int resId) {
        Toast.makeText(SoftApplication.softApplication, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取屏幕宽
     *
     */
    public int getScreenWidth() {
        // Reads pixel sizes from the default display of the activity cached in onAttach, so it
        // needs an attached fragment; getScreenHeight works the same way.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度(像素)
        return width;
    }

    /**
     * 获取屏幕高
     *
     */
    public int getScreenHeight() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        return height;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 提交数据进度条
     *
     */
    public void showProgressDialog() {
        final DialogInterface.OnKeyListener onKeyListener = new ProgressDialogKeyListener(this);
        // A previous dialog is dismissed only if still showing; a hidden one is just dropped when
        // the field is reassigned.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(onKeyListener);
        View inflate = View.inflate(context,
                R.layout.custom_progress_bar, null);
        dialog.setContentView(inflate);
        // Showing is skipped while the host activity is finishing, yet the new dialog stays in the
        // field.
        if(!getActivity().isFinishing()){
            dialog.show();
        }
    }

    /**
     * 提交数据进度条
     *
     */
    public void showProgressDialog(String title) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(title);
        progressDialog.setCanceledOnTouchOutside(false);
        // show can throw BadTokenException when the activity window is no longer valid; it is
        // caught and logged, leaving an unshown dialog in the slot.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交数据进度条2
     *
     */
    public void showProgressDialog2() {
        final DialogInterface.OnKeyListener onKeyListener = new LoadingDialogKeyListener(this);

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(onKeyListener);
        // The loading layout is set after show because a progress dialog installs its own layout
        // when first shown, which would replace one set earlier.
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_loading_process);
    }

    /**
     * Description: 创建进度条
     *
     */
    public ProgressDialog createProgressDialog(String title) {
        // Builds a dialog outside both slots, so dismissProgressDialog and onDestroy never close
        // it; the caller owns showing and dismissing it.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(title);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 提交数据进度条消失
     *
     */
    public void dismissProgressDialog() {
        // Each slot is cleared only when its dialog is showing, and the custom dialog is also kept
        // while the activity is finishing, so in those cases the reference stays.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                if(!getActivity().isFinishing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }

    }

    /**
     * 右按钮监听
     *
     */
    public void onRightClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * 点击事件增加0.5s延迟
     *
     */
    public void doAfter1S(View view) {
        // The view stays unclickable for 500 ms, after which ClickEnableRunnable restores it on
        // the looper of the calling thread.
        view.setClickable(false);
        new Handler().postDelayed(new ClickEnableRunnable(this, view),500);
    }
}
