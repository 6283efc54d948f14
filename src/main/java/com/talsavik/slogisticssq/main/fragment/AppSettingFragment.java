/*
 * Drives the settings page inside UserCenterActivity. handleClick routes taps to opening
 * fragments, querying the pickup password, clearing the cache, binding or unbinding QQ and Weibo,
 * or switching account. Binding state is requested with bindType through ThirdPartyInfoCallback
 * and drawn by initBindState from qqBindState and weiboBindState. Most actions need a signed-in
 * user. A receiver for "login_back" and "login_back_empty" is registered in initData and
 * unregistered in onDestroy.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.MyDialog;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager.FingerPrintFragment;
import com.talsavik.slogisticssq.mine.usercenter.fragment.ChangePwdFragment;
import com.talsavik.slogisticssq.setting.activity.AboutUsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 设置：修改登录密码、取件密码、指纹管理、清除缓存、关于我们、QQ和微博的绑定、切换账号
 */
public class AppSettingFragment extends BaseFragment {

	@ViewInject(R.id.rl_update_login_pwd)
	private View loginPwdLayout;
	@ViewInject(R.id.rl_update_fast_pwd)
	private View fastPwdLayout;
	@ViewInject(R.id.rl_setting_finger_guanli)
	private View fingerLayout;
	@ViewInject(R.id.rl_clear_cache)
	private View clearCacheLayout;
	@ViewInject(R.id.rl_about_us)
	private View aboutUsLayout;
	@ViewInject(R.id.tg_bind_qq)
	ToggleButton qqBindToggle;
	@ViewInject(R.id.tg_bind_weibo)
	ToggleButton weiboBindToggle;
	@ViewInject(R.id.tv_qq_bind)
	TextView qqBindText;
	@ViewInject(R.id.tv_sina_bind)
	TextView sinaBindText;
	@ViewInject(R.id.btn_switch_account)
	Button switchAccountButton;

	UserCenterActivity userCenterActivity;
	MyDialog unbindDialog;

	/** 服务器返回的绑定的QQ、微博账号，未绑定时为空 */
	String qqBindState = "";
	/**
	 * Both fields start empty, which initBindState shows as not bound.
	 */
	String weiboBindState = "";

	/** 取件密码查询中，其间的点击只显示进度框 */
	private boolean pwdQuerying = false;

	/**
	 * The receiver is created with the fragment. unregisterReceiver in onDestroy throws
	 * IllegalArgumentException if initData never registered it.
	 */
	private BroadcastReceiver receiver = new AppSettingReceiver(this);

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.app_setting, null);
		// The injected fields stay null until this runs, and initData sets a listener on each of
		// them.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenterActivity = (UserCenterActivity) getActivity();
		userCenterActivity.setTitie(0, "个人中心", "设置", "", -1000);
		loginPwdLayout.setOnClickListener(this);
		fastPwdLayout.setOnClickListener(this);
		fingerLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		qqBindToggle.setOnClickListener(this);
		weiboBindToggle.setOnClickListener(this);
		switchAccountButton.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("login_back");
		filter.addAction("login_back_empty");
		getActivity().registerReceiver(receiver, filter);

		loadUserInfo();
	}

	/** 读取当前用户的QQ、微博绑定状态 */
	void loadUserInfo() {
		// Without a signed-in user no request is sent and the switch-account button is hidden; the
		// toggles keep the state the layout gives them.
		if (SoftApplication.softApplication.isLogin()) {
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().bindType(
					SoftApplication.softApplication.getUserInfo().user_id), new ThirdPartyInfoCallback(this));
		} else {
			switchAccountButton.setVisibility(View.GONE);
		}
	}

	/** 按绑定状态显示开关和文字 */
	void initBindState() {
		// TextUtils.isEmpty treats null and "" alike, so both show as unbound. For example,
		// qqBindState "" gives an unchecked toggle and 未绑定.
		boolean qqBound = !TextUtils.isEmpty(qqBindState);
		qqBindToggle.setChecked(qqBound);
		qqBindText.setText(qqBound ? "已绑定" : "未绑定");
		boolean weiboBound = !TextUtils.isEmpty(weiboBindState);
		weiboBindToggle.setChecked(weiboBound);
		sinaBindText.setText(weiboBound ? "已绑定" : "未绑定");
	}

	/** 解除QQ绑定 */
	void bindQq() {
		showProgressDialog();
		// QQ unbinding reports to UnbindResultCallback, while bindWeibo uses UnbindCallback.
		getNetWorkDate(ServerRequestFactory.getInstance().unbindSinaOrQq(
				SoftApplication.softApplication.getUserInfo().user_id, "qq"), new UnbindResultCallback(this));
	}

	/** 解除微博绑定 */
	void bindWeibo() {
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().unbindSinaOrQq(
				SoftApplication.softApplication.getUserInfo().user_id, "sina"), new UnbindCallback(this));
	}

	/** 重新绑定QQ或微博账号，另一个传空。BindResultCallback 只改收到空值的那一项，另一项传它的类型名 */
	private void bindAgain(boolean qq) {
		showProgressDialog();
		// Traced values: for qq=true the request gets (phone, "", qqBindState, "", "") and the
		// callback gets ("", "sina"). For qq=false they are (phone, weiboBindState, "", "", "")
		// and ("qq", "").
		getNetWorkDate(ServerRequestFactory.getInstance().bindAgain(SoftApplication.softApplication.getUserInfo().phone,
				qq ? "" : weiboBindState, qq ? qqBindState : "", "", ""),
				new BindResultCallback(this, qq ? "" : "qq", qq ? "sina" : ""));
	}

	/** 删除缓存目录下的文件，2秒后提示清理完毕 */
	void clearCache() {
		showProgressDialog();
		// Only direct children of the cache directory are deleted; File.delete returns false for a
		// non-empty directory, which then stays.
		File[] files = context.getCacheDir().listFiles();
		for (File file : files) {
			file.delete();
		}
		// Deletion has already finished on this thread; the 2000 ms delay only postpones
		// CacheClearRunnable.
		new SettingsHandler(this).postDelayed(new CacheClearRunnable(this), 2000L);
	}

	void onPwdQueryFinished() {
		// Clears the guard set when the query starts. While it stays true, taps on the
		// pickup-password row only show the progress dialog.
		pwdQuerying = false;
	}

	@Override
	protected final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.rl_update_login_pwd:
			if (isLogin()) {
				userCenterActivity.openFragment(ChangePwdFragment.class.getName(), true, new Bundle());
			}
			break;
		case R.id.rl_update_fast_pwd:
			// This guard keeps a second pickup-password request from starting while one is
			// pending.
			if (pwdQuerying) {
				showProgressDialog();
			} else if (isLogin()) {
				showProgressDialog();
				pwdQuerying = true;
				getNetWorkDate(ServerRequestFactory.getInstance().getExpressPassword(
						SoftApplication.softApplication.getUserInfo().user_id), new ExpressPwdCallback(this));
			}
			break;
		case R.id.rl_setting_finger_guanli:
			if (isLogin()) {
				userCenterActivity.openFragment(FingerPrintFragment.class.getName(), true, null);
			}
			break;
		case R.id.rl_clear_cache:
			Dialog dialog = new Dialog(context, R.style.idAuthDialog);
			View clear = View.inflate(context, R.layout.dialog_cache, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The dialog content is stretched to the screen width; clearing itself is left to the
			// listener on bt_clear.
			params.width = getScreenWidth();
			dialog.setContentView(clear, params);
			clear.findViewById(R.id.bt_clear).setOnClickListener(new DismissDialogClickListener(this, dialog));
			clear.findViewById(R.id.bt_cancel).setOnClickListener(new DismissOnlyClickListener(this, dialog));
			dialog.show();
			break;
		case R.id.rl_about_us:
			startActivity(new Intent(context, AboutUsActivity.class));
			break;
		case R.id.tg_bind_qq:
			// 开关已经切换：打开为重新绑定，关闭时确认后解除绑定
			if (!isLogin()) {
				// The toggle has already flipped when the click arrives, so for a signed-out user
				// it is flipped back and no request is sent.
				qqBindToggle.setChecked(!qqBindToggle.isChecked());
			} else if (qqBindToggle.isChecked()) {
				bindAgain(true);
			} else {
				// The toggle stays off while MyDialog asks for confirmation. The QQ dialog uses
				// BindDialogListener and the Weibo one uses UnbindDialogListener.
				unbindDialog = new MyDialog(context, R.style.MyDialogNew, new BindDialogListener(this), "确定解除QQ绑定吗？");
				unbindDialog.show();
			}
			break;
		case R.id.tg_bind_weibo:
			if (!isLogin()) {
				weiboBindToggle.setChecked(!weiboBindToggle.isChecked());
			} else if (weiboBindToggle.isChecked()) {
				bindAgain(false);
			} else {
				unbindDialog = new MyDialog(context, R.style.MyDialogNew, new UnbindDialogListener(this), "确定解除微博绑定吗？");
				unbindDialog.show();
			}
			break;
		case R.id.btn_switch_account:
			// 退出商城页和当前账号，再打开登录界面
			if (JingxuanFragment.jingxuanfragment != null) {
				JingxuanFragment.jingxuanfragment.jingxuanLogout();
			}
			// The order matters here: the account is logged out first, then "log_out" is
			// broadcast, then LoginActivity is opened.
			SoftApplication.softApplication.logout();
			context.sendBroadcast(new Intent("log_out"));
			startActivity(new Intent(context, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The title is reset only when the fragment is shown again, repeating the call in
		// initData.
		if (!hidden) {
			userCenterActivity.setTitie(0, "个人中心", "设置", "", -1000);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in initData.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
