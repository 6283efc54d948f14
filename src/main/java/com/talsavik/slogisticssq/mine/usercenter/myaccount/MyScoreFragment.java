/*
 * Shows the user's score total and a paged list of score records. initData builds a login URL
 * signed with the app secret, shows a progress dialog and starts MyScoreCookieThread. That thread
 * stores the session key and signals MyScoreHandler, which calls requestPage, and MyScoreCallback
 * then fills statements and calls updateList. Refresh and load-more come back through onRefresh
 * and onLoadMore, which set pageMode and pageNo before requesting, and the callback reads both
 * when the reply arrives.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.adapter.ScoreAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreResponse;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyScoreFragment extends BaseFragment implements
		XListView.XListViewListener {

	@ViewInject(R.id.tv_score)
	TextView scoreText;

	@ViewInject(R.id.lv_detail)
	XListView listView;

	private UserCenterActivity userCenter;
	private ScoreAdapter adapter;
	private String wapUrl = SoftApplication.softApplication.getAppInfo().wapAddress;

	/**
	 * Filled by the cookie thread from the key cookie; until then requestPage does nothing.
	 */
	String sessionKey = null;
	String scoreValue;
	/**
	 * pageCount comes from the server's pages field and bounds onLoadMore; it stays 0 until a
	 * non-empty page arrives.
	 */
	int pageNo = 1, pageSize = 10, pageCount;
	@ViewInject(R.id.tv_empty)
	private TextView emptyView;

	private final int refreshFlag = 1;
	private final int loadMoreFlag = 2;

	/**
	 * Set to 1 for a refresh and 2 for load-more, so the callback can end the matching list
	 * gesture.
	 */
	int pageMode = 1;

	/* 页面集合 */
	ArrayList<MyScoreResponse.ScoreStatement> statements = new ArrayList<MyScoreResponse.ScoreStatement>();

	@Override
	public View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.my_score, null);
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lparams.width = width;
		v.setLayoutParams(lparams);
		// Binds scoreText, listView and emptyView from v; initData uses listView and emptyView, so
		// this must run first.
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		timestamp = dateFormat.format(new Date());
		random = new SecureRandom();
		// nextInt(999999) yields 0 to 999998. The nonce and the fourteen-digit timestamp are
		// computed once and reused in both the signed string and the URL.
		nonce = random.nextInt(999999);// 为1000000以内的随机数

		// This local is the user id sent as username; it hides the sessionKey field, which the
		// cookie thread fills later.
		String sessionKey = SoftApplication.getInstance().getUserInfo().user_id;
		String password_md5 = SoftApplication.getInstance()
				.getPasswordWithMd5();
		// The signature source is "GET" followed by the URL with every parameter except Signature,
		// in the same order as the URL built below, so the two must change together.
		StringBuffer bufferSBsrc = new StringBuffer();
		bufferSBsrc.append("GET");
		bufferSBsrc.append(appInfo.wapAddress
				+ "mobile/index.php?act=applogin" + "&username=")
				.append(sessionKey);
		bufferSBsrc.append("&password=").append(password_md5);
		bufferSBsrc.append("&client=").append("wap");
		bufferSBsrc.append("&comtyId="
				+ SoftApplication.softApplication.comtyId);
		bufferSBsrc.append("&Nonce=" + nonce);
		bufferSBsrc.append("&SecretId=" + appInfo.secretId);
		bufferSBsrc.append("&Timestamp=" + timestamp);
		Logger.info("MyBalanceFragment", "srcStr:"
				+ maskPassword(bufferSBsrc.toString(), password_md5));
		StringBuilder sb = new StringBuilder();
		sb.append(appInfo.wapAddress + "mobile/index.php?act=applogin")
				.append("&username=" + sessionKey).append(
						"&password=" + password_md5);
		sb.append("&client=").append("wap");
		sb.append("&comtyId=" + SoftApplication.softApplication.comtyId);
		sb.append("&Nonce=" + nonce);
		sb.append("&SecretId=" + appInfo.secretId);
		// Signature is the source string passed through hmacSign with appInfo.secretKey, and it
		// sits just before Timestamp in the URL.
		sb.append("&Signature="
				+ hmacSign(bufferSBsrc.toString(), appInfo.secretKey));
		sb.append("&Timestamp=" + timestamp);
		Logger.info("MyBalanceFragment", "newLoginURL:"
				+ maskPassword(sb.toString(), password_md5));
		showProgressDialog();
		String url = sb.toString();
		MyScoreCookieThread t = new MyScoreCookieThread(this, url);
		t.start();
		listView.setXListViewListener(this);
		listView.setEmptyView(emptyView);
		listView.startRefresh();
		// pageMode 1 makes the first reply end the refresh gesture started just above.
		pageMode = 1;
	}

	/** Hides the password hash before a URL is written to the log. */
	private static String maskPassword(String text, String password) {
		// An empty password is returned unmasked, since replacing an empty target would put ***
		// between every character.
		if (password == null || password.length() == 0) {
			return text;
		}
		return text.replace(password, "***");
	}

	Handler handler = new MyScoreHandler(this);

	/**
	 * Each call makes a new callback tagged with this page number, so a reply for page "1"
	 * replaces the list.
	 */
	final void requestPage(String sessionKey, String pageNo, String pageSize) {
		if (sessionKey != null) {
			MyScoreCallback statementCallback = new MyScoreCallback(this,
					pageNo);

			this.getNetWorkDate(ServerRequestFactory.getInstance()
					.getScoreStatement(sessionKey, pageNo, pageSize),
					statementCallback);
		}
	}

	protected final void updateList() {
		// The first call creates and attaches the adapter, and later calls give it the same list
		// and ask it to redraw.
		if (adapter == null) {
			adapter = new ScoreAdapter(getActivity());
			adapter.setItems(statements);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(statements);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		// Reapplied on resume and on visibility changes because ScoreRuleFragment, opened from
		// here, sets its own title.
		userCenter.setTitie(0, null, "积分", "积分规则", 0);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		userCenter.setTitie(0, null, "积分", "积分规则", 0);
		super.onHiddenChanged(hidden);
	}

	@Override
	protected final void handleClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageMode = refreshFlag;
		// A refresh always restarts at page 1, which the callback treats as replacing the list.
		pageNo = 1;
		this.requestPage(sessionKey, "" + pageNo, "" + pageSize);
	}

	@Override
	public void onLoadMore() {
		pageMode = loadMoreFlag;
		// Raised before the check: with pageCount 3 and pageNo 3, the next call makes it 4, finds
		// it past the count and only toasts.
		pageNo++;
		if (pageNo <= pageCount) {
			this.requestPage(sessionKey, "" + pageNo, "" + pageSize);
		} else {
			showToast("对不起，没有数据了");
			listView.loadComplete();
		}
	}

	@Override
	public void onRightClick() {
		userCenter.openFragment(ScoreRuleFragment.class.getName(), true,
				(Bundle) null);
	}

}
