/*
 * Shows the app's home page in a pull-to-refresh WebView, starting from a signed applogin URL that
 * either logs the stored user in for the current community or only sets the community when nobody
 * is logged in. Broadcast receivers reload that page after login events, onResume reloads it when
 * the saved community name has changed, and MainActivity calls onRefreshWebView to swap the
 * no-network layout back for the WebView. Listener and callback objects are built with this
 * fragment passed in, and its package-private methods switch between the top community bar, a
 * plain title bar and no bar. A quantity stepper bounded by stockLimit feeds the add-to-cart and
 * buy actions for goodsId.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.main.activity.CityLocationActivity;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.mine.mall.fragment.ConfirmOrderFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.NavPopupWindow;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshBase;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 首页
 * 
 * 首页当网络不通的时候 显示一张图片 当网络连接通畅时 切 webview 显示首页内容
 */
public class JingxuanFragment extends BaseFragment implements MainActivity.RefreshWebViewListener {


	/**
	 * Set to the newest instance in initView, so it always points at the fragment whose view was
	 * created last.
	 */
	public static JingxuanFragment jingxuanfragment;

	@ViewInject(R.id.rl_title)
	RelativeLayout titleBar;
	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.iv_right)/* popwindow icon */
	private ImageView rightImage;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout rightLayout;
	@ViewInject(R.id.main_shopgroup)
	private LinearLayout shopGroup;
	@ViewInject(R.id.bt_plus)
	private Button plusButton;
	@ViewInject(R.id.bt_minus)
	private Button minusButton;
	@ViewInject(R.id.bt_addto_shopcar)
	private Button addToCartButton;
	@ViewInject(R.id.bt_buy)
	private Button buyButton;
	@ViewInject(R.id.tv_goods_num)
	private TextView goodsNumText;
	@ViewInject(R.id.ll_not_net_bk)
	LinearLayout notNetLayout;

	@ViewInject(R.id.bg_layer)//遮罩层
	private View bgLayer;

	/**
	 * Kept in a field so the dialog built in showSwitchDialog stays reachable after it is shown.
	 */
	DialogHintTwoButton hintDialog;

	AMapLocation location;
	WebView webView;
	PullToRefreshWebView pullToRefreshWebView;

	public static final String ENCODING = "UTF-8";
	private LinearLayout xiaoquLayout;

	RelativeLayout topTitleLayout;
	private TextView xiaoquText;
	EditText searchEdit;
	double latitude, longitude;
	MainActivity mainActivity;

	/**
	 * cookieKey is filled by readCookieKey; jingxuanLogout sends a logout request only when both
	 * values are non-null.
	 */
	String cookieKey, cookieValue;
	String currentUrl;
	/**
	 * Read once when the fragment is constructed; wapHome + "wap/" is both the redirect target in
	 * loadLoginPage and the page where back navigation stops.
	 */
	String wapHome = SoftApplication.softApplication.getAppInfo().wapAddress;
	SoftApplication softApp = SoftApplication.getInstance();
	private String loginBackAction = "login_back";
	private String goodsId = "";
	/**
	 * count is the chosen quantity and stockLimit its upper bound; with both at 0 neither stepper
	 * button changes anything.
	 */
	private int count = 0, stockLimit = 0;
	/**
	 * False makes the right title button open the navigation popup, true sends it straight to the
	 * cart; hideShopGroup resets it to false.
	 */
	private boolean popupShown = false;
	String tag = "";
	/**
	 * Back navigation pops the last entry and reloads the new last one, so at least two entries
	 * are needed.
	 */
	List<String> urlHistory = new ArrayList<String>();

	/** 弹出切换小区的确认框 */
	void showSwitchDialog() {
		// Not cancelable, so the dialog closes only through one of its two buttons.
		hintDialog = new DialogHintTwoButton(getActivity(), R.style.MyDialogNew,
				new CityChangeDialogListener(this), "是否切换到您当前的小区？");
		hintDialog.setCancelable(false);
		hintDialog.show();
	}

	/** 从链接中取出 goods_id 参数 */
	static String getGoodsIdFromUrl(String url) {
		// Splits only on '?', so goods_id must directly follow a '?': "page?goods_id=12" yields
		// "12", "page?a=1&goods_id=12" yields null, and "page?goods_id=12&x=3" yields "12&x=3". A
		// null or empty url also yields null.
		String id = null;
		if (url != null && url.length() > 0) {
			String[] parts = url.split("\\?");
			if (parts != null) {
				for (String part : parts) {
					if (part.startsWith("goods_id=")) {
						id = part.replaceAll("goods_id=", "");
						Logger.debug("JingxuanFragment", "goods_id=" + id);
						return id;
					}
				}
				return id;
			}
		}
		return id;
	}

	void showTitleBar(String title) {
		// Hides the community bar and, through hideView(true), MainActivity's own views, then
		// closes the shop group before showing the plain title.
		topTitleLayout.setVisibility(View.GONE);
		mainActivity.hideView(true);
		hideShopGroup();
		titleBar.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}

	/** 从 cookie 中读取 key */
	void readCookieKey(String url) {
		// For a cookie string "a=1; key=abc" the pieces split on ';' and then '='; trimming the
		// name handles the space after ';', while the value is kept as is ("abc"). If several
		// pieces are named key, the last one wins.
		String cookie = CookieManager.getInstance().getCookie(url);
		if (cookie != null) {
			String[] cookies = cookie.split(";");
			Logger.debug("JingxuanFragment", "Cookies read");
			for (String item : cookies) {
				String[] pair = item.split("=");
				if (pair.length > 1 && pair[0].trim().equals("key")) {
					cookieKey = pair[1];
					Logger.debug("JingxuanFragment", "key read");
				}
			}
		}
	}

	void showTopTitle() {
		// The reverse of showTitleBar: community bar and MainActivity views shown, plain title and
		// shop group hidden.
		topTitleLayout.setVisibility(View.VISIBLE);
		mainActivity.hideView(false);
		hideShopGroup();
		titleBar.setVisibility(View.GONE);
	}

	void hideTitles() {
		// Hides both bars and MainActivity's views but, unlike the other two, leaves the shop
		// group as it is.
		topTitleLayout.setVisibility(View.GONE);
		mainActivity.hideView(true);
		titleBar.setVisibility(View.GONE);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		jingxuanfragment = this;
		mainActivity = (MainActivity) getActivity();
		// Inflated without a parent; the base class is expected to attach the returned view.
		View mainView = inflater.inflate(R.layout.jingxuan_main, null);
		topTitleLayout = (RelativeLayout) mainView.findViewById(R.id.rl_top_title);
		xiaoquLayout = (LinearLayout) mainView.findViewById(R.id.ll_jingxuan_xiaoqu);
		xiaoquText = (TextView) mainView.findViewById(R.id.tv_jingxuan_xiaoqu);
		/* 小区 */

		xiaoquText.setText(mainActivity.comtyName);
		searchEdit = (EditText) mainView.findViewById(R.id.et_jingxuan_search);
		pullToRefreshWebView = (PullToRefreshWebView) mainView.findViewById(R.id.webview);
		pullToRefreshWebView.setOnRefreshListener(refreshListener);
		webView = pullToRefreshWebView.getRefreshableView();
		webView.setWebChromeClient(chromeClient);

		// Registers this fragment so MainActivity can call onRefreshWebView.
		mainActivity.setOnRefreshWebView(this);
		xiaoquLayout.setOnClickListener(this);
		registerLoginReceiver(loginBackAction);
		registerLoginReceiver("login_back_empty");
		// 登录或修改密码后用新的账号密码重新登录商城页
		IntentFilter mallLoginFilter = new IntentFilter(loginBackAction);
		mallLoginFilter.addAction("change_pwd");
		getActivity().registerReceiver(mallLoginReceiver, mallLoginFilter);
		// Fills the @ViewInject fields; until this runs, titleBar, bgLayer and the buttons are
		// null, which is why initView touches only views it looked up itself.
		ViewUtils.inject(this, mainView);
		return mainView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The mask layer starts hidden.
		bgLayer.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// The community id must be in place before loadLoginPage, since both signed URLs carry it.
		SoftApplication.softApplication.comtyId = 
				PreferenceHelper.getInstance().getString("community_id", "");
		Logger.info("JingxuanFragment", "SoftApplication.softApplication.comtyId "+softApp.comtyId);
		loadLoginPage();
		searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
		// After the first launch the saved community name is shown and a new location fix is
		// requested; on the first launch saved location data is cleared instead.
		if(!PreferenceHelper.getInstance().isFirstLaunch()){
			xiaoquText.setText(PreferenceHelper.getInstance().getString("community_name", ""));
			Logger.info("JingxuanFragment", "第二次"+SoftApplication.softApplication.comtyId);
			Logger.info("JingxuanFragment", "重新定位");
			getLocation();
		}else{
			Logger.info("JingxuanFragment", "第一次"+SoftApplication.softApplication.comtyId);
			PreferenceHelper.getInstance().clearLocationInfo();
		}
	
	}

	/**
	 * Built at field initialisation with this fragment, so it exists before initView registers it.
	 */
	private final BroadcastReceiver mallLoginReceiver = new LoginBackReceiver(this);

	private BroadcastReceiver loginBackReceiver = new BroadcastReceiver() {
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			if (intent.getAction() != null) {
				// In this receiver only login_back_empty reloads the signed page.
				if (intent.getAction().equals(loginBackAction)) {
				} else if (intent.getAction().equals("login_back_empty")) {
					loadLoginPage();
				}
			}
		};
	};
	
	private void registerLoginReceiver(String action) {
		// One filter per call, each holding a single action.
		IntentFilter loginIntent = new IntentFilter();
		loginIntent.addAction(action);
		getActivity().registerReceiver(loginBackReceiver, loginIntent);
	};
	
	/*** 根据登陆状态 加载 登陆页面 */
	private void loadLoginPage() {
		// The signed string is "GET" + wapAddress + path and query with every parameter in order
		// except Signature; the URL then inserts Signature before Timestamp. Both use the same
		// timestamp (yyyyMMddHHmmss, to the second) and nonce (0 to 999998), so the two strings
		// must keep the same parameter order and values.
		if (SoftApplication.softApplication.isLogin()) {
			// 自动登录
			dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			timestamp = dateFormat.format(new Date());
			random = new Random();
			nonce = random.nextInt(999999);
			
			String username = SoftApplication.getInstance().getUserInfo().user_id;
			String password = SoftApplication.getInstance().getPasswordWithMd5();
			StringBuffer buf = new StringBuffer();
			buf.append("GET").append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=")
					.append(username).append("&").append("password=").append(password)
					.append("&").append("client=wap").append("&").append("redirect=").append(wapHome)
					.append("wap/&comtyId=").append(softApp.comtyId)
					.append("&").append("Nonce=").append(nonce)
					.append("&").append("SecretId=").append(appInfo.secretId)
					.append("&").append("Timestamp=").append(timestamp);
			String newLoginURL = appInfo.wapAddress + "mobile/index.php?act=applogin&username="
					+ username + "&" + "password=" + password + "&" + "client=wap" + "&"
					+ "redirect=" + wapHome + "wap/&comtyId=" + softApp.comtyId	+ "&" + "Nonce="
					+ nonce + "&" + "SecretId=" + appInfo.secretId + "&" + "Signature="
					+ hmacSign(buf.toString(), appInfo.secretKey) + "&" + "Timestamp="
					+ timestamp;
			Logger.info("JingxuanFragment", "newLoginURL");
			loadWebView(webView, newLoginURL);
		} else
		{
		   // Logged-out branch: signs and loads a request that only sets the community id, using
		   // the same signing scheme.
		   dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		   timestamp = dateFormat.format(new Date());
		   random = new Random();
		   nonce = random.nextInt(999999);
		   StringBuffer buf = new StringBuffer();
           buf.append("GET").append(appInfo.wapAddress).append("mobile/index.php?act=applogin&op=setcomtyid&comtyId=")
                   .append(softApp.comtyId).append("&").append("Nonce=").append(nonce).append("&").append("SecretId=")
                   .append(appInfo.secretId).append("&").append("Timestamp=").append(timestamp);
           String newLoginURL = appInfo.wapAddress + "mobile/index.php?act=applogin&op=setcomtyid&comtyId=" 
                   + softApp.comtyId + "&Nonce=" + nonce + "&"
                   + "SecretId=" + appInfo.secretId + "&" + "Signature="
                   + hmacSign(buf.toString(), appInfo.secretKey) + "&" + "Timestamp="
                   + timestamp;
		   loadWebView(webView, newLoginURL);
		}
	}
	/** 
	 * 点击事件
	 *  */
	@Override
	protected final void handleClick(View v) {
		switch (v.getId()) {

		case R.id.bt_minus:
			// Going down to 0 disables minus; any decrement re-enables plus.
			if (count > 0) {
				count--;
				if (count <= 0) {
					minusButton.setEnabled(false);
				}
				plusButton.setEnabled(true);
				goodsNumText.setText(count + "");
			}
			break;
		case R.id.bt_plus:
			// With stockLimit 3 and count 2, one tap gives 3 and disables plus.
			if (count < stockLimit) {
				count++;
				if (count >= stockLimit) {
					plusButton.setEnabled(false);
				}
				minusButton.setEnabled(true);
				goodsNumText.setText(count + "");
			}
			break;
		case R.id.bt_addto_shopcar: // 单商品加入购物车--如未登录跳转登录页面
			if (SoftApplication.getInstance().getUserInfo() == null) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			} else {
				showProgressDialog();
				RequestInfo request = ServerRequestFactory.getInstance().addToCart(
						SoftApplication.getInstance().getUserInfo().user_id,
						SoftApplication.getInstance().getPasswordWithMd5(), goodsId, count + "");
				getNetWorkDate(request, new AddToCartCallback(this));
			}
			break;
		case R.id.bt_buy:// 单商品购买 未登录跳转登录页面
			if (SoftApplication.getInstance().getUserInfo() == null) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), UserCenterActivity.class);
				StringBuffer buf = new StringBuffer();
				// CART_ID takes the form "goodsId|count,", for example "15|2," for two of goods
				// 15.
				buf.append(goodsId + "|" + count + ",");
				intent.putExtra("target_fragment", ConfirmOrderFragment.class.getName());
				intent.putExtra("IFCART", "");
				intent.putExtra("CART_ID", buf.toString());
				startActivity(intent);
			}
			break;
		case R.id.ll_left://网页返回功能 要排除首页的情况
			if(urlHistory != null && urlHistory.size() > 1){
				// If the last entry is the home page nothing is popped, so back navigation stops
				// there.
				if(!urlHistory.get(urlHistory.size()-1).equals(wapHome + "wap/")){
					urlHistory.remove(urlHistory.size()-1);
					webView.loadUrl(urlHistory.get(urlHistory.size()-1));					
				}
			}
			break;
		case R.id.ll_title_right://进入购物车功能
			if (!popupShown) {
				NavPopupWindow popUpWindow = new NavPopupWindow(getActivity(), bgLayer);
				popUpWindow.show(rightImage);

				popUpWindow.setOnItemClickListener(new MenuClickListener(this));
			} else {
				GoToShopCart();
			}
			break;
		case R.id.ll_jingxuan_xiaoqu:
			// The saved community name is passed on and may be null if none was stored.
			Intent intent = new Intent(getActivity(),CityLocationActivity.class);
			intent.putExtra("comtyName", PreferenceHelper.getInstance().getString("community_name", null));
			startActivity(intent);
			mainActivity.overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.my_alpha_action);
			break;
		default:
			break;
		}
	}
    /*** 小区变更后重新加载登陆页面 **/
	@Override
	public void onResume() {
		Logger.info("JingxuanFragment","onResume");
		// A name differing from the saved one means the community changed elsewhere, for example
		// in CityLocationActivity, so the id is reloaded and the signed page requested again.
		String community = xiaoquText.getText().toString();
		if (community == null || !community.equals(PreferenceHelper.getInstance().getString("community_name", ""))) {
			xiaoquText.setText(PreferenceHelper.getInstance().getString("community_name",""));
			SoftApplication.softApplication.comtyId = PreferenceHelper.getInstance().getString("community_id","");
			loadLoginPage();
			searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
		}
	
		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	};

	/**
	 * 首页webview 登出功能
	 */
	public void jingxuanLogout() {
		Logger.info("JingxuanFragment", "CookieKey");
		// Cookies are removed whether or not the logout request was sent.
		if (cookieKey != null && cookieValue != null) {
			RequestInfo request = ServerRequestFactory.getInstance().logout(cookieKey, cookieValue);
			showProgressDialog();
			getNetWorkDate(request, new LogoutCallback(this));
		}
		CookieManager.getInstance().removeAllCookie();

	}

	/* 装载webview */
	public void loadWebView(WebView webView, String url) {
		// JavaScript settings, the web view client and the key listener are set again on every
		// call, each listener newly created.
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new JingxuanWebViewClient(this));
		webView.setOnKeyListener(new WebViewKeyListener(this,webView));
	}

	/** 进入商城首页：读取登录后的 cookie key，显示首页标题栏 */
	void onHomePageStarted(String url) {
		// The cookie key is read from the home page URL before the community bar is shown.
		readCookieKey(url);
		showTopTitle();
	}

	/** 支付宝页面不显示标题栏 */
	void onAlipayPage() {
		hideTitles();
	}

	/** 商城页自己显示购物车数目，精选页没有购物车数目的控件 */
	void setCartCount() {
	}

	/** 切换小区前清除商城页的 cookie */
	void clear97CookieInfo() {
		// Removes every cookie in the WebView cookie store, not only those of one site.
		CookieManager.getInstance().removeAllCookie();
	}

	final void hideShopGroup() {
		shopGroup.setVisibility(View.GONE);
		// Resetting the flag makes the next right-button tap open the popup again.
		popupShown = false;
	}

	/** 
	 * 开启定位 
	 * */
	public void getLocation() {
		// The helper is passed to its own callback, so the callback can reach it once a location
		// arrives.
		LocationHelper locationHelper = new LocationHelper(getActivity());
		// 定位到地址后的回调函数业务
		locationHelper.setCallback(new CityLocationCallback(this, locationHelper));
	};
	
	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on initView having run.
		getActivity().unregisterReceiver(loginBackReceiver);
		getActivity().unregisterReceiver(mallLoginReceiver);
		super.onDestroy();
	}

	public void GoToShopCart() {
		// A null user info counts as logged out and leads to the login screen.
		if (SoftApplication.getInstance().getUserInfo() == null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), UserCenterActivity.class);
			intent.putExtra("target_fragment", ShopCarFragment.class.getName());
			startActivity(intent);
		}
	}
	

	/**
	 * Built at field initialisation so it exists before initView attaches it.
	 */
	private final PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);


	private final WebChromeClient chromeClient = new WebProgressClient(this);


	@Override
	public void onRefreshWebView() 
	{
		// Shows the WebView again in place of the no-network layout, then reloads the signed start
		// page.
		webView.setVisibility(View.VISIBLE);
		notNetLayout.setVisibility(View.GONE);
		loadLoginPage();
	}
}
