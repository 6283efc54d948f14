/*
 * Hosts the user center screens as a stack of fragments in one container under a shared title bar.
 * onCreate opens the fragment named by the target_fragment extra and passes extras for a few known
 * targets. openFragment hides the current top and pushes the new fragment, and onBackPressed pops
 * it again. Fragments call back into the activity to set the title, toggle padding, show a loading
 * animation or take the next back press. A GO_TO_MINE broadcast finishes the activity.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.mine.expresstake.fragment.ExpresssendTakeFragment;
import com.talsavik.slogisticssq.mine.mall.fragment.ConfirmOrderFragment;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面基础框架
 */
public class UserCenterActivity extends BaseActivity {
	
	/**
	 * Passing DEFALUT_IMG to setTitie leaves the left icon unchanged, while INVISIBLE_IMG hides
	 * it.
	 */
	public static final int DEFALUT_IMG = 0; //加载默认的左边图标
	public static final int INVISIBLE_IMG = -1000; //不显示左边的图标
	public static final String TARGET_FRAGMEMT = "target_fragment"; //要打开的fragment
	public static final String TARGET_INFO = "target_info"; //相关信息
	public static final String TARGET_INFO1 = "target_info1"; //相关信息
	
	
	@ViewInject(R.id.ll_left)
	private LinearLayout leftLayout;
	@ViewInject(R.id.iv_title_left)
	private ImageView leftIcon;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.rl_usercenter)
	private RelativeLayout contentLayout;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout titleRightLayout;
	@ViewInject(R.id.tv_title_right)
	private TextView rightText;
	
	
	private ImageView animImageView;
	private AnimationDrawable animationDrawable;
	
	/**
	 * Ordered bottom to top: the last element is the fragment on screen, which onBackPressed and
	 * TitleRightClickListener read.
	 */
	List<Fragment> fragmentStack = new ArrayList<Fragment>();
	/**
	 * One-shot hook: the next back press goes to it instead of popping the stack, and then it is
	 * cleared.
	 */
	private OnBackPressListener backPressListener;
	
	//设置退出广播接收者
	private BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);
	
	@Override
	public void setContentLayout() {
		
	}
	@Override
	public void dealLogicBeforeInitView() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter);
		ViewUtils.inject(this);
		
		//初始化头部信息
		titleRightLayout.setVisibility(View.INVISIBLE);	
		leftLayout.setOnClickListener(new BackClickListener(this));
		titleRightLayout.setOnClickListener(new TitleRightClickListener(this));
		
		String targetFragment = getIntent().getStringExtra(TARGET_FRAGMEMT);
		//如果收货地址页面，判断是否为点击列表
		if(targetFragment != null && targetFragment.equals(AddressListFragment.class.getName())){
			String pickAddress = getIntent().getStringExtra("pick_address");
			
			Bundle extras = new Bundle();
			extras.putString(TARGET_INFO, pickAddress);
			openFragment(targetFragment, true, extras);
		} else if(targetFragment != null && targetFragment.equals(ExpresssendTakeFragment.class.getName())){
			titleText.setText("我要取件"); // 修改标题
			titleRightLayout.setVisibility(View.GONE);	// 隐藏右边按钮
			openFragment(targetFragment, true, null);
		} else if(targetFragment != null && targetFragment.equals(ConfirmOrderFragment.class.getName())){
			// Both cart extras are copied as strings into the fragment's arguments, and each is
			// null if absent.
			String isCart = getIntent().getStringExtra("IFCART");
			String cartId = getIntent().getStringExtra("CART_ID");
			Bundle bundle = new Bundle();
			bundle.putString("IFCART",isCart);
			bundle.putString("CART_ID",cartId);
			openFragment(targetFragment, true, bundle);
		} else{
			openFragment(targetFragment, true, null);
		}
		//注册广播
		IntentFilter filter = new IntentFilter("GO_TO_MINE");
		// Paired with the unregisterReceiver call in onDestroy, so the receiver is registered only
		// while the activity exists.
		registerReceiver(finishReceiver, filter);
		
	}
	
	/**
	 * 销毁该Activity的时候解除注册广播
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	@Override
	public void initView() {
		
	}
	/**
	 * 打开Fragment，并隐藏当前显示的Fragment
	 * @param className 要打开的Fragment类名
	 * @param addToStack 是否放进栈里
	 * @param bundle 参数，可为null
	 */
	public void openFragment(String className, boolean addToStack, Bundle bundle) {
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment f = Fragment.instantiate(this, className);
		
		
		//隐藏当前Fragment
		if (fragmentStack.size() > 0) {
			// The previous top is hidden, not removed, so its state and views remain for when back
			// is pressed.
			ft.hide(fragmentStack.get(fragmentStack.size() - 1));
		}
		
		ft.add(R.id.rl_usercenter, f);
		if(bundle != null) {
			f.setArguments(bundle);
		}
		// With addToStack false the fragment is added to the container but not tracked, so
		// onBackPressed and the right button never see it.
		if (addToStack) {
			Logger.info("UserCenterActivity", "准备放进栈里");
			fragmentStack.add(f);
		}
		// commitAllowingStateLoss lets the change go through even after the activity state is
		// saved, at the cost of the change possibly being lost on restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 设置标题栏
	 * @param leftIconResource 左边图标资源编号 DEFALUT_IMG:使用默认图片 INVISIBLE_IMG:不显示图标
	 * @param leftValue 左边文字
	 * @param midValue 中间文字
	 * @param rightValue 右边文字
	 * @param background 背景
	 */
	public void setTitie(int leftIconResource, String leftValue, String midValue, String rightValue, int background) {
		if(!TextUtil.isBlank(leftValue)){

		}
		// Non-blank right text makes the right button and its text visible. Blank text leaves
		// their visibility as it was, but the text is still set below.
		if(!TextUtil.isBlank(rightValue)){			
			titleRightLayout.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			float px = getResources().getDimensionPixelSize(R.dimen.textsize_common);
			rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		}
		float dp = getResources().getDimensionPixelSize(R.dimen.textsize_common);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp);
		rightText.setText(rightValue);
	
		titleText.setText(midValue);
		// Once the left icon is hidden with INVISIBLE_IMG, this method never makes it visible
		// again.
		if(leftIconResource == INVISIBLE_IMG){
			//不显示左边的图片
			leftIcon.setVisibility(View.GONE);
		}else if(leftIconResource != DEFALUT_IMG){
			leftIcon.setImageResource(leftIconResource);
		}
	}
	
	/**
	 * 取得右边文字控件
	 */
	public TextView getTv_right(){
		return rightText;
	}
	
	public void requestPadding(boolean isNeed){
		// The content area must sit in a LinearLayout or this cast throws ClassCastException.
		// Margins are in pixels, so true gives 10 px on all four sides and false gives none.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		if(lp != null){
			if(isNeed){
				lp.leftMargin = 10;
				lp.rightMargin = 10;
				lp.topMargin = 10;
				lp.bottomMargin = 10;
				
				contentLayout.setLayoutParams(lp);
			} else {
				lp.leftMargin = 0;
				lp.rightMargin = 0;
				lp.topMargin = 0;
				lp.bottomMargin = 0;
				
				contentLayout.setLayoutParams(lp);
			}
		}
	}
	
	public void setBackPressListener(OnBackPressListener l) {
		this.backPressListener = l;
	}
	
	@Override
	public void onBackPressed() {
		
		//隐藏屏幕输入法
		if (getCurrentFocus() != null) {
			// The keyboard is hidden first on every back press, whichever branch follows.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
			
		if (this.backPressListener != null) {
			backPressListener.onBackPress();
			// The hook is cleared after one use, so a fragment that wants the next back press too
			// must register again.
			backPressListener = null;
			
		} else {
			// With zero or one fragment on the stack, back falls through to the default activity
			// back handling.
			if (fragmentStack.size() < 2) {
				super.onBackPressed();
			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				// Example: with the stack [A, B, C], C is removed from both the container and the
				// list, and then B is shown again.
				ft.remove(fragmentStack.get(fragmentStack.size() - 1));
				fragmentStack.remove(fragmentStack.size() - 1);
				
				ft.show(fragmentStack.get(fragmentStack.size() - 1));
				ft.commit();
			}
		}
		
		
	}
	
	@Override
	public void onClickEvent(View v) {
		
	}
	@Override
	public void dealLogicAfterInitView() {
		
	}
	
	@Override
	public void showProcessLoad() {
		// The animation view and its drawable are looked up once and cached, and the iv_anim
		// drawable must be an AnimationDrawable.
		if(animImageView == null) {
			animImageView = (ImageView)findViewById(R.id.iv_anim);
		}
		
		if(animationDrawable == null) {
			animationDrawable = (AnimationDrawable)animImageView.getDrawable();
		}
		
		animImageView.setVisibility(View.VISIBLE);
		if(!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}
	
	@Override
	public void showProcessFinish() {
		Logger.debug("UserCenterActivity","----------------finish()");
		// The null checks allow this to be called before showProcessLoad has ever run.
		if(animationDrawable != null) {
			animationDrawable.stop();
		}
		if(animImageView != null) {
			animImageView.setVisibility(View.GONE);
		}
	}
	
	public interface OnBackPressListener {
		void onBackPress();
	}
}
