/*
 * Base for the app's screens. onCreate registers the activity in SoftApplication's list, applies
 * the window mode, then calls setContentLayout, dealLogicBeforeInitView, initView and
 * dealLogicAfterInitView in that order. onClick forwards every click to onClickEvent.
 * getNetWorkDate signs requests and hands them to SoftApplication. Two loading dialogs are tracked
 * separately, a ProgressDialog and a custom-layout Dialog; dismissProgressDialog and onDestroy
 * close both.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.config.AppInfo;
import com.talsavik.slogisticssq.framework.network.HmacMd5Util;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerInterfaceDefinition;
import com.talsavik.slogisticssq.login.sina.com.weibo.sdk.android.net.NetStateManager;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.NetUtil;
import com.talsavik.slogisticssq.widget.MyProcessView;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	
	public SoftApplication app;
	protected Resources resources;
	
	/**
	 * dateFormat, timestamp, random and nonce are rewritten by each getNetWorkDate call, so they
	 * hold only the last request's values.
	 */
	protected SimpleDateFormat dateFormat;
	protected String timestamp;
	protected Random random;
	protected int nonce;
	
	private ProgressDialog progressDialog;
	public boolean hasMenu;
	private Dialog loadingDialog;
	public boolean isAllowFullScreen;
	
	private ImageView animImage;
	private AnimationDrawable animDrawable;
	public boolean isRunning = false;
	protected AppInfo appInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取资源对象
		resources = this.getResources();
		
		// 应用全局对象
		app = (SoftApplication) getApplicationContext();
		// 向应用全局维护一个Activity集合 不销毁Activity集合
		SoftApplication.unDestroyActivityList.add(this);
		// Requested before setContentLayout because window features must be set before content is
		// added.
		if (isAllowFullScreen) {
			this.setFullScreen(true);
		} else {
			this.setFullScreen(false);
		}
		
		appInfo = SoftApplication.softApplication.getAppInfo();
		// Subclasses that use injected views in the next three steps must set the layout and
		// inject here.
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}
	
	/**
	 * set app contentview layout
	 */
	public abstract void setContentLayout();

	/**
	 * 数据处理
	 */
	public abstract void dealLogicBeforeInitView();

	/**
	 * 初始化
	 */
	public abstract void initView();

	/**
	 * dispose data
	 */
	public abstract void dealLogicAfterInitView();

	/**
	 * click event
	 */
	public abstract void onClickEvent(View v);


	/*
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/*
	 * 获取屏幕高度
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 设置全屏或者不全屏
	 */
	public void setFullScreen(boolean allowFullScreen) {
		// Both modes drop the title bar; only full screen also sets FLAG_FULLSCREEN.
		if (allowFullScreen) {// 全屏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {// 不全屏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}


	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}


	public void showToast(int res) {
		Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int res) {
		Toast.makeText(this, res, Toast.LENGTH_LONG).show();
	}

	public void getNetWorkDate(RequestInfo requestInfo, HttpRequestTask.ResponseCallback callback) {
		// Offline, only a toast is shown: the request is not sent and callback is not called.
		if(NetUtil.isNetworkAvailable(app)){
			dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			timestamp = dateFormat.format(new Date());
			random = new SecureRandom();
			// nextInt(999999) yields 0 to 999998; the same nonce and timestamp go into the signed
			// text, the URL and the parameters, so they are drawn once per request.
			nonce = random.nextInt(999999);
			if(!SoftApplication.softApplication.isMoile && NetUtil.getNetState(this) == NetStateManager.NetState.Mobile){
				showToastLong("您当前正在使用2g3g网络,可能等待时间较长");
			}
			// GET requests keep their URL and parameters unchanged.
			if(ServerInterfaceDefinition.RequestMethod.GET.equals(requestInfo.getServerInterface().getRequestMethod())){
				
			}else if(ServerInterfaceDefinition.RequestMethod.POST.equals(requestInfo.getServerInterface().getRequestMethod())){
				//post 请求 服务器签名不走wap域名
				String opt = requestInfo.getServerInterface().getOpt();
				Logger.info("tag", "opt:"+opt);
				// The signed text is the literal GET, the server address, opt, then Nonce,
				// SecretId and Timestamp in that order. With nonce 42 and opt x it reads
				// GET<serverAddress>x?Nonce=42&SecretId=<secretId>&Timestamp=<timestamp>.
				StringBuilder srcStr = new StringBuilder();
				srcStr.append("GET" + appInfo.serverAddress);
				srcStr.append(opt);
				srcStr.append("?Nonce="+nonce);
				srcStr.append("&SecretId="+appInfo.secretId);
				srcStr.append("&Timestamp="+timestamp);
				Logger.info("tag", "srcStr:"+srcStr.toString());
				String signature = sign(srcStr.toString(), appInfo.secretKey);
				// The URL repeats the signed query with Signature inserted between SecretId and
				// Timestamp, so the signature must be computed first.
				StringBuilder url = new StringBuilder();
				url.append(appInfo.serverAddress);
				url.append(opt);
				url.append("?Nonce="+nonce);
				url.append("&SecretId="+appInfo.secretId);
				url.append("&Signature="+signature);
				url.append("&Timestamp="+timestamp);
				requestInfo.getServerInterface().setUrl(url.toString());
				//info 插公共参数
				JSONObject obj = JSONObject.parseObject(requestInfo.getParams().get("info"));
				if(obj == null){
					obj = new JSONObject();
				}
				obj.put( "Nonce",nonce);
				obj.put( "SecretId",appInfo.secretId);
				obj.put( "Signature",signature);
				obj.put( "Timestamp",timestamp);
				String jsonstr = obj.toJSONString();
				requestInfo.getParams().put("info", jsonstr);
			}else{
				// Any method other than GET or POST is signed the same way against wapAddress, and
				// the four values are added as separate parameters instead of inside info.
				String opt = requestInfo.getServerInterface().getOpt();
				StringBuilder srcStr = new StringBuilder();
				srcStr.append("GET" + appInfo.wapAddress);
				srcStr.append(opt);
				srcStr.append("?Nonce="+nonce);
				srcStr.append("&SecretId="+appInfo.secretId);
				srcStr.append("&Timestamp="+timestamp);
				Logger.info("tag", "srcStr:"+srcStr.toString());
				String signature = sign(srcStr.toString(), appInfo.secretKey);
				StringBuilder url = new StringBuilder();
				url.append(appInfo.wapAddress);
				url.append(opt);
				url.append("?Nonce="+nonce);
				url.append("&SecretId="+appInfo.secretId);
				url.append("&Signature="+signature);
				url.append("&Timestamp="+timestamp);
				Map<String, String> params = requestInfo.getParams();
				params.put("Nonce", String.valueOf(nonce));
				params.put("SecretId", appInfo.secretId);
				params.put("Signature", signature);
				params.put("Timestamp", timestamp);
				requestInfo.getServerInterface().setUrl(url.toString());
			}
			SoftApplication.softApplication.requestNetWork(requestInfo, callback);
			
		}else{
			showToast(R.string.network_is_not_available);
		}
	}
	/**
	 * HMAC-MD5 of data under secretKey, both encoded with the platform default charset, then
	 * converted by HmacMd5Util.toHexString.
	 */
	protected static String sign(String data, String secretKey) {
		byte[] signedData = null;
		try {
			signedData = HmacMd5Util.hmacMd5(secretKey.getBytes(),
					data.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String result = HmacMd5Util.toHexString(signedData);
		return result.toString();
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes both tracked dialogs before the window goes away, then drops the activity from
		// the application's list.
		dismissProgressDialog();
		SoftApplication.unDestroyActivityList.remove(this);
	}

	/**
	 * A dialog still showing in progressDialog is closed and replaced. A BadTokenException from
	 * showing on a window that can no longer host it is caught.
	 */
	public void showProgressDialog1() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("加载中...");
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示对话框
	 * 
	 * @param message
	 */
	public void showProgressDialog(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this); 
		progressDialog.setMessage(message);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The custom dialog uses BackKeyListener and ignores touches outside; it is stored but not
	 * shown once the activity is finishing.
	 */
	public void showProgressDialog() {
		DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new Dialog(this, R.style.MyDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(keyListener);
		View loadingView = View.inflate(this, R.layout.custom_progress_bar,
				null);
		loadingDialog.setContentView(loadingView);
		if(!isFinishing()){
			loadingDialog.show();
		}
		
	}

	/**
	 * 创建一个ProgressDialog并返回
	 * 
	 * @param message
	 * @return
	 */
	public ProgressDialog createProgressDialog(String message) {
		// The returned dialog is not stored, so dismissProgressDialog and onDestroy do not close
		// it; the caller owns it.
		ProgressDialog pd = new ProgressDialog(this); 
		pd.setMessage(message);
		return pd;
	}

	/**
	 * 关闭进度对话框
	 */
	public void dismissProgressDialog() {
		// A dialog that exists but is not showing stays in its field; the next show call replaces
		// it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 发送广播
	 * @param from
	 */
	public void sendMyBroadCast(String from) {
		Intent i = new Intent("com.slogisticssq.countreceiver");
		i.putExtra("which", from);
		sendBroadcast(i);
	}
	
	/**
	 * show load process anim
	 */
	public void showProcessLoad() {
		// The current layout needs an ImageView with id iv_anim whose drawable is an
		// AnimationDrawable; otherwise the lookup or cast fails.
		animImage = (ImageView) findViewById(R.id.iv_anim);
		animDrawable = (AnimationDrawable) animImage.getDrawable();
		animImage.setVisibility(View.VISIBLE);
		animDrawable.start();
	}
	
	public void showProcessFinish() {
		if (animDrawable != null) {
			animDrawable.stop();
		}
		if(animImage != null){
			animImage.setVisibility(View.GONE);
		}
	}
	
	private MyProcessView processView;
	public void showProcessError(int id) {
		showProcessFinish();
		// Looks up the view by the given id and calls showMyProcess with 2; a missing view is
		// skipped.
		processView = (MyProcessView) findViewById(id);
		if(processView != null){
			processView.showMyProcess(2);
		}
	}
	
	public void doAfter1S(View v) {
		// Blocks clicks on v and re-enables it after 500 ms through EnableViewRunnable. new
		// Handler() binds to the calling thread's looper, so call this from the UI thread.
		v.setClickable(false);
		new Handler().postDelayed(new EnableViewRunnable(this, v), 500);
	}

}
