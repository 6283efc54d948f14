/*
 * Builds the account page. initView inflates the layout, injects annotated views, wires click
 * listeners and registers a receiver for six broadcast actions, which onDestroy unregisters. On
 * resume or unhide while logged in, three requests run, and their callbacks write back into
 * package-private fields such as takeCountText and buycarNumText; when logged out, the cart and
 * favorites counts are reset to "0". Header, nickname, account number, grade icon and verification
 * label come from SoftApplication's current UserInfo and global counts. handleClick sends
 * logged-out users to login for most targets and otherwise opens activities, or UserCenterActivity
 * with a named fragment.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.mine.expresssend.MyMsgActivity;
import com.talsavik.slogisticssq.mine.expresstake.fragment.ExpresssendTakeFragment;
import com.talsavik.slogisticssq.mine.fastquery.activity.FastQueryActivity;
import com.talsavik.slogisticssq.mine.mall.fragment.AddressFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.FavoritesFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.MyOrderActivity;
import com.talsavik.slogisticssq.mine.mall.fragment.ShopCarFragment;
import com.talsavik.slogisticssq.mine.usercenter.AccountFragment;
import com.talsavik.slogisticssq.mine.usercenter.IDAuthFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.myaccount.MyAccountFragment;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.talsavik.slogisticssq.zxing.CaptureActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MineNewFragment extends BaseFragment{
	
	@ViewInject(R.id.rl_take)
    private RelativeLayout takeLayout ;
	@ViewInject(R.id.ll_query)
    private LinearLayout queryLayout ;
	@ViewInject(R.id.ll_around_sh)
    private LinearLayout accountLayout ;
	@ViewInject(R.id.ll_my_chest)
    private LinearLayout chestLayout ;
	@ViewInject(R.id.rl_tools)
    private RelativeLayout toolsLayout ;
	
	@ViewInject(R.id.iv_grade)
    ImageView gradeImage;  
    NetWorkImageView networkHeaderView ;
    private NetWorkImageView unloginHeaderView ;
    TextView nickNameText ; 
    /**
     * The callback classes in this package set takeCountText, msgCountText, buycarNumText and
     * collectNumText directly, so making any of them private would break those classes.
     */
    @ViewInject(R.id.tv_take_count)
    TextView takeCountText ; 
    @ViewInject(R.id.tv_msg_count)
    TextView msgCountText ; 
    private TextView accountNumberText ;
    /**
     * Created in initView; config shows header_iv while loading and on failure, auto-rotates, and
     * does not show the original image.
     */
    public BitmapUtils bitmapUtils;
    public BitmapDisplayConfig config;
    @ViewInject(R.id.tv_buycar_num)
	TextView buycarNumText;
    @ViewInject(R.id.tv_collect_num)
	TextView collectNumText;
    private View contentView;
    private LinearLayout collectLayout;
    private LinearLayout orderLayout;
    private LinearLayout buycarLayout;
	LinearLayout infoLayout;
	private TextView applyText;
	LinearLayout idAuthLayout;
    private MainActivity mainActivity;
	
    /**
     * All six action strings go into the single IntentFilter in initView. "login_back" is also the
     * action AppSettingReceiver reacts to, so each string must match what the senders broadcast.
     */
    private String loginBackAction = "login_back";
    String changeHeadAction = "Change_Head_Image";
    String changeNickAction = "Change_Nick_Name";
    String countReceiverAction = "com.slogisticssq.countreceiver" ; 
    String userIdAuthAction = "User_ID_Auth";
    String logOutAction = "log_out";
    /**
     * Applies the callbacks' badge rule to a given count: 0 or below hides the parcel badge, and a
     * count of 3 shows it with the text "3".
     */
    public void initExpressCount(int count) {
		if (count <= 0) {
			takeCountText.setVisibility(View.GONE);
		}else {
			takeCountText.setVisibility(View.VISIBLE);
			takeCountText.setText(String.valueOf(count));
		}
	}
    
    
    /**
     * Needs the fragment to be attached, since the intent is built from, and started by,
     * getActivity().
     */
    private void launchActivity(@SuppressWarnings("rawtypes") Class activity) {
		Intent intent = new Intent(getActivity(), activity);
		getActivity().startActivity(intent);
	}
    public MainActivity getMain() {
    	return main;
    }
    
	@Override
	public View initView(LayoutInflater inflater) {
		mainActivity = ((MainActivity) getActivity());
		mainActivity.hideView(false);
		contentView = View.inflate(getActivity(), R.layout.content_home, null);
		contentView.findViewById(R.id.iv_title_left).setOnClickListener(this);
		contentView.findViewById(R.id.iv_right).setOnClickListener(this);
		// Injection must follow the inflate and come before the first use of an injected field,
		// such as gradeImage in the user check below.
		ViewUtils.inject(this, contentView);
		idAuthLayout = (LinearLayout) contentView.findViewById(R.id.ll_id_auth);
		idAuthLayout.setOnClickListener(this);
		applyText = (TextView) contentView.findViewById(R.id.tv_mine_apply);
		nickNameText = (TextView) contentView.findViewById(R.id.tv_mine_name);
		accountNumberText = (TextView) contentView.findViewById(R.id.tv_mine_number);
		collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_mine_middle_collect);
		orderLayout = (LinearLayout) contentView.findViewById(R.id.ll_mine_middle_order);
		buycarLayout = (LinearLayout) contentView.findViewById(R.id.ll_mine_middle_buycar);
		buycarLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		infoLayout = (LinearLayout) contentView.findViewById(R.id.ll_mine_info);
		bitmapUtils = new BitmapUtils(getActivity());
		config = new BitmapDisplayConfig();  
		config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.header_iv)) ;
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.header_iv)) ;
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		networkHeaderView = (NetWorkImageView) contentView.findViewById(R.id.iv_header_network);
		unloginHeaderView = (NetWorkImageView) contentView.findViewById(R.id.iv_header_unlogin);
		networkHeaderView.setOnClickListener(this);
		unloginHeaderView.setOnClickListener(this);
		// A missing UserInfo hides the verification row, info block and grade icon. The isLogin
		// check after it is separate, and when it is true refreshLoggedInView redraws everything.
		if (SoftApplication.softApplication.getUserInfo() == null) {
			idAuthLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			gradeImage.setVisibility(View.GONE);
		} else {
			idAuthLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			gradeImage.setVisibility(View.VISIBLE);
		}
		if (SoftApplication.softApplication.isLogin()) {
			refreshLoggedInView();
		}
		// The receiver is registered on the host activity, and onDestroy unregisters this same
		// instance.
		IntentFilter filter = new IntentFilter();
		filter.addAction(loginBackAction);
		filter.addAction(changeHeadAction);
		filter.addAction(changeNickAction);
		filter.addAction(countReceiverAction);
		filter.addAction(userIdAuthAction);
		filter.addAction(logOutAction);
		getActivity().registerReceiver(receiver, filter);
		return contentView;
	}

	/**
	 * Redraws the page for a logged-in user: header URL, info rows, both badges from the global
	 * counts, nickname (with a placeholder when blank), account id, grade icon and verification
	 * label. getUserInfo() is dereferenced with no null check, so a user must be stored before
	 * this is called.
	 */
	final void refreshLoggedInView() {
		mainActivity.hideView(false);
		networkHeaderView.setVisibility(View.VISIBLE);
		networkHeaderView.setImageUrl(SoftApplication.getInstance().getUserInfo().userHead, R.id.iv_header_network);
		idAuthLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		gradeImage.setVisibility(View.VISIBLE);
		if (SoftApplication.softApplication.expressCount > 0) {
			takeCountText.setVisibility(View.VISIBLE);
			takeCountText.setText(""+SoftApplication.softApplication.expressCount);
		}else {
			takeCountText.setVisibility(View.GONE);
		}
		if (SoftApplication.softApplication.msgCount > 0) {
			msgCountText.setVisibility(View.VISIBLE);
			msgCountText.setText(""+SoftApplication.softApplication.msgCount);
		}else {
			msgCountText.setVisibility(View.GONE);
		}
		// The spot follows the sum of the two counts: 1 parcel and 0 messages give 1 > 0, so it
		// shows.
		if(SoftApplication.softApplication.expressCount  + SoftApplication.softApplication.msgCount >0){
			((MainActivity) getActivity()).getTv_msg_spot().setVisibility(View.VISIBLE);
		}else{
			((MainActivity) getActivity()).getTv_msg_spot().setVisibility(View.GONE);
		}
		if(TextUtil.isBlank(SoftApplication.getInstance().getUserInfo().username)){
			nickNameText.setText("未设置昵称");
		}else{
			nickNameText.setText(SoftApplication.getInstance().getUserInfo().username);
		}
		accountNumberText.setText(SoftApplication.getInstance().getUserInfo().user_id);
		// Only the exact strings V0 to V7 change the icon; any other grade, null included, leaves
		// the previous image in place.
		String grade = SoftApplication.getInstance().getUserInfo().grade;
			if ("V0".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v0);
			}else if ("V1".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v1);
			}else if ("V2".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v2);
			}else if ("V3".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v3);
			}else if ("V4".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v4);
			}else if ("V5".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v5);
			}else if ("V6".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v6);
			}else if ("V7".equals(grade)) {
				gradeImage.setImageResource(R.drawable.v7);
			}
		setUserLogin(SoftApplication.getInstance().getUserInfo());
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		// Must run after initView, because it uses the layouts and views found there; the page is
		// redrawn before the five layouts get their click listeners.
		refreshUserState();
		takeLayout.setOnClickListener(this);
		queryLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		chestLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
	} 


	/**
	 * With no user, the header is hidden and the labels show only their prefixes.
	 * The badges are redrawn from the global counts whether or not a user is present.
	 */
	final void refreshUserState() {
		if (SoftApplication.softApplication.getUserInfo() == null) {
			networkHeaderView.setImageResource(R.drawable.pic_account_default);
			networkHeaderView.setVisibility(View.GONE);
			nickNameText.setText("昵称：");
			accountNumberText.setText("账号：");
		} else {
			if(TextUtil.isBlank(SoftApplication.getInstance().getUserInfo().username)){
				nickNameText.setText("未设置昵称");
			}else{
				nickNameText.setText(SoftApplication.getInstance().getUserInfo().username);
			}
			accountNumberText.setText(SoftApplication.getInstance().getUserInfo().user_id);
			networkHeaderView.setImageUrl(SoftApplication.getInstance().getUserInfo().userHead, R.id.iv_header_network);
			networkHeaderView.setVisibility(View.VISIBLE);
		}
		if (SoftApplication.softApplication.expressCount > 0) {
			takeCountText.setVisibility(View.VISIBLE);
			takeCountText.setText(""+SoftApplication.softApplication.expressCount);
		}else {
			takeCountText.setVisibility(View.GONE);
		}
		if (SoftApplication.softApplication.msgCount > 0) {
			msgCountText.setVisibility(View.VISIBLE);
			msgCountText.setText(""+SoftApplication.softApplication.msgCount);
		}else {
			msgCountText.setVisibility(View.GONE);
		}
		// Unlike ExpressCountCallback, this step only toggles the spot and leaves AllunsolvedCount
		// and the shortcut badge untouched.
		if(SoftApplication.softApplication.expressCount  + SoftApplication.softApplication.msgCount >0){
			((MainActivity) getActivity()).getTv_msg_spot().setVisibility(View.VISIBLE);
		}else{
			((MainActivity) getActivity()).getTv_msg_spot().setVisibility(View.GONE);
		}
	}

	@Override
	protected final void handleClick(View view) {
		// When logged out, every click opens LoginActivity except the ids ll_query, ll_left and
		// ll_title_right, so express query works without login.
		boolean isLogin=SoftApplication.softApplication.isLogin();
		if((!isLogin)&&(!(view.getId()==R.id.ll_query))
				&&(!(view.getId()==R.id.ll_left))&&(!(view.getId()==R.id.ll_title_right))){
			launchActivity( LoginActivity.class);
			return;
		}
		switch (view.getId()) {
		case R.id.iv_title_left:
			startActivity(new Intent(getActivity(), CaptureActivity.class));
			break ;
		case R.id.iv_right:
			openUserCenter(AppSettingFragment.class.getName());
			break ;
		case R.id.iv_header_network:
			openUserCenter(AccountFragment.class.getName());
			break ;
		case R.id.ll_id_auth:
			openUserCenter(IDAuthFragment.class.getName());
			break;
		// These UserInfo checks are only reached when isLogin() is true, so they redirect only if
		// the login flag is set but no UserInfo is stored.
		case R.id.ll_mine_middle_buycar:
			if(SoftApplication.getInstance().getUserInfo()==null){
				launchActivity(LoginActivity.class);
			}else{
				openUserCenter(ShopCarFragment.class.getName());
			}
			break;
		case R.id.ll_mine_middle_collect:
			if(SoftApplication.getInstance().getUserInfo()==null){
				launchActivity(LoginActivity.class);
			}else{
				openUserCenter(FavoritesFragment.class.getName());
			}
			break;
		case R.id.ll_mine_middle_order:
			if(SoftApplication.getInstance().getUserInfo()==null){
				launchActivity( LoginActivity.class);
			}else{
				startActivity(new Intent(getActivity(), MyOrderActivity.class));
			}
			break;
		case R.id.ll_my_chest:
			if(SoftApplication.getInstance().getUserInfo()==null){
				launchActivity(LoginActivity.class);
			}else{
				openUserCenter(AddressFragment.class.getName());
			}
			break;
		// This case and the ones after it rely only on the isLogin guard above and do not check
		// UserInfo.
		case R.id.ll_around_sh:
			Logger.info("MineNewFragment", "我的账户");
			openUserCenter(MyAccountFragment.class.getName());
			break;
		case R.id.rl_take:
			Logger.info("MineNewFragment", "我要取件");
			openUserCenter(ExpresssendTakeFragment.class.getName());
			break;
		case R.id.rl_tools:
			startActivity(new Intent(getActivity(), MyMsgActivity.class));
			break;
		case R.id.ll_query:
			Logger.info("MineNewFragment", "快递查询");
			launchActivity(FastQueryActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * UserCenterActivity receives the fully qualified fragment class name under "target_fragment",
	 * so moving or renaming a target fragment changes the value sent.
	 */
	private void openUserCenter(String targetName){
		Intent accountIntent = new Intent(getActivity(), UserCenterActivity.class);
		accountIntent.putExtra("target_fragment", targetName);
		startActivity(accountIntent);
	}
	
	/**
	 * Created with the fragment itself at construction, so it exists before initView registers it.
	 */
	private BroadcastReceiver receiver = new MineStatusReceiver(
			MineNewFragment.this);
	/**
	 * Maps userCertiFlag to the verification label. -1 ("apply") and 2 ("failed") show the arrow
	 * icon and keep the row clickable; 0 ("in progress") has no icon and 1 ("verified") shows
	 * apply_ok, and both make the row unclickable. A null user or any other flag leaves the label
	 * as it was.
	 */
	public void setUserLogin(UserInfo userInfo) {
		if (userInfo != null) {
			int flag = userInfo.userCertiFlag;
			if (flag == -1) {
				Drawable d = getActivity().getResources().getDrawable(R.drawable.apply_arrow);
				// setCompoundDrawables draws only with bounds set, so the drawable is sized to its
				// minimum width and height first.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				applyText.setText("申请认证");
				applyText.setTextColor(getActivity().getResources().getColor(R.color.apply_auth));
				applyText.setCompoundDrawables(null, null, d, null);
				applyText.setCompoundDrawablePadding(10);
				idAuthLayout.setClickable(true);
			} else if (flag == 0) {
				applyText.setText("认证中");
				applyText.setTextColor(getActivity().getResources().getColor(R.color.authing));
				applyText.setCompoundDrawables(null, null, null, null);
				idAuthLayout.setClickable(false);
			}else if(flag == 1){
				Drawable d = getActivity().getResources().getDrawable(R.drawable.apply_ok);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				applyText.setText("已认证");
				applyText.setTextColor(getActivity().getResources().getColor(R.color.auth_ok));
				applyText.setCompoundDrawables(null, null, d, null);
				applyText.setCompoundDrawablePadding(10);
				idAuthLayout.setClickable(false);
			}else if(flag == 2){
				applyText.setText("认证失败");
				Drawable d = getActivity().getResources().getDrawable(R.drawable.apply_arrow);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				applyText.setTextColor(getActivity().getResources().getColor(R.color.auth_fail));
				applyText.setCompoundDrawables(null, null, d, null);
				applyText.setCompoundDrawablePadding(10);
				idAuthLayout.setClickable(true);
			}
		}
	}
	/**
	 * Requests the stored user's profile through SoftApplication.requestNetWork, and
	 * ProfileCallback handles the reply; a stored UserInfo is required because user_id is read
	 * unchecked.
	 */
	public void getUserInfo() {
		RequestInfo requestInfo = ServerRequestFactory.getInstance().getProfile(SoftApplication.getInstance().getUserInfo().user_id);
		SoftApplication.getInstance().requestNetWork(requestInfo, new ProfileCallback(this));
	}


	/**
	 * When logged in, three separate requests refresh the parcel and message counts, the cart
	 * count and the favorites count, and each callback updates only its own views. When logged
	 * out, only the cart and favorites labels reset to "0"; the parcel and message badges keep
	 * their last state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(SoftApplication.softApplication.isLogin()){
			Logger.debug("MineNewFragment", "onResume");
			//查询未读包裹数量
			loadExpressCount(SoftApplication.softApplication.getUserInfo().user_id);	
			//获取购物车中商品数量
			netWork_getShopCartNum();
			//获取收藏中商品数量
			netWork_getFavoritesNum();
		}else{
			initShopCartAndFavoritesNum();
		}
		
	}
	/**
	 * Repeats the onResume refresh when the fragment is shown again, since showing a hidden
	 * fragment does not call onResume.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			if(SoftApplication.softApplication.isLogin()){
				Logger.debug("MineNewFragment","onResume");
				//查询未读包裹数量
				loadExpressCount(SoftApplication.softApplication.getUserInfo().user_id);	
				//获取购物车中商品数量
				netWork_getShopCartNum();
				//获取收藏中商品数量
				netWork_getFavoritesNum();
			}else{
				initShopCartAndFavoritesNum();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * The reply goes to ExpressCountCallback, which stores the counts in SoftApplication before
	 * redrawing the badges.
	 */
	final void loadExpressCount(String userId) {
		getNetWorkDate(ServerRequestFactory.getInstance().getMsgExpressCount(userId), new ExpressCountCallback(this));
	}

	//获取购物车中商品数量
	public void netWork_getShopCartNum(){
		// No UserInfo means no request. Otherwise the user id and the value of getPasswordWithMd5
		// are sent.
		if(SoftApplication.getInstance().getUserInfo()==null){
			
			return;	
		}
		RequestInfo req = ServerRequestFactory.getInstance()
				.getCartNum(
						SoftApplication.getInstance().getUserInfo().user_id,
						SoftApplication.getInstance().getPasswordWithMd5()
						);
		getNetWorkDate(req, new CartNumCallback(this));
	}
	//获取收藏中商品数量
	public void netWork_getFavoritesNum() {
		if(SoftApplication.getInstance().getUserInfo()==null){
			
			return;	
		}
		RequestInfo req=ServerRequestFactory.getInstance().getFavoritesNum(
				SoftApplication.getInstance().getUserInfo().user_id, 
				SoftApplication.getInstance().getPasswordWithMd5());
		getNetWorkDate(req, new FavoritesNumCallback(this));
	}
	

	/**
	 * Sets the labels to the text "0" rather than hiding them.
	 */
	public void initShopCartAndFavoritesNum() {
		buycarNumText.setText("0");
		collectNumText.setText("0");
		
	}


}
