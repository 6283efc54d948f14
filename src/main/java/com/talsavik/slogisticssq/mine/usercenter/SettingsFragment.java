/*
 * Shows the system settings switches and applies each toggle. The message, sound and privacy
 * switches are restored from preferences, defaulting to on, and each toggle stores its new state.
 * Sound changes the push library's silence window, messages switch the push alias, and privacy
 * only stores its value. The fast-take item instead asks the server for the express password, with
 * fastTaking blocking a second request until resetSubmitState clears it. The change-password item
 * opens ChangePwdFragment.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.mine.usercenter.fragment.ChangePwdFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 系统设置
 */
public class SettingsFragment extends BaseFragment implements UserItemView.OnSwitchToggleListener{

	@ViewInject(R.id.uv_fastTake)
	private UserItemView fastTakeItem;
	
	@ViewInject(R.id.uv_sound)
	private UserItemView soundItem;
	
	@ViewInject(R.id.uv_msg)
	private UserItemView msgItem;
	
	@ViewInject(R.id.uv_privacy)
	private UserItemView privacyItem;
	
	@ViewInject(R.id.uv_changepwd)
	private UserItemView changePwdItem;

	private Handler handler= new SettingsHandler(this);

	UserCenterActivity userCenter;
	/**
	 * True from the moment the express-password request is sent until resetSubmitState clears it.
	 */
	boolean fastTaking = false;

	static void resetSubmitState(SettingsFragment fragment) {
		fragment.fastTaking = false;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.settings, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		userCenter = (UserCenterActivity) getActivity();
		userCenter.setTitie(0,"个人中心","系统设置","",-1000);
		userCenter.requestPadding(true);
		fastTakeItem.setOnViewClickListener(this);
		soundItem.setOnViewClickListener(this);
		msgItem.setOnViewClickListener(this);
		privacyItem.setOnViewClickListener(this);
		changePwdItem.setOnViewClickListener(this);
		
		// The fast-take item is not restored here: that switch triggers a request rather than
		// storing a preference.
		msgItem.setSwitchState(PreferenceHelper.getInstance().getBoolean("msg", true));
		soundItem.setSwitchState(PreferenceHelper.getInstance().getBoolean("sound", true));
		privacyItem.setSwitchState(PreferenceHelper.getInstance().getBoolean("privacy", true));
				
	}

	@Override
	protected final void handleClick(View v) {
		switch(v.getId()){
		}
	}

	@Override
	public final boolean onSwitchToggle(View v, boolean isOpened) {
		switch(v.getId()){
		
		case R.id.uv_fastTake:
			// A pending request only brings the progress dialog back, and with no logged-in user
			// nothing is sent.
			if(fastTaking)
				this.showProgressDialog();
			else if(SoftApplication.softApplication.getUserInfo()==null)
				showToast("未登录");
			else{
				this.showProgressDialog();
				fastTaking = true;
				super.getNetWorkDate(ServerRequestFactory.getInstance()
						.getExpressPassword(SoftApplication.softApplication.getUserInfo().user_id), 
						new ExpressPwdCallback(this));
			}
			break;
		case R.id.uv_sound:
			soundItem.setSwitchState(isOpened);
			PreferenceHelper.getInstance().putBoolean("sound", isOpened);
			if(isOpened){
				showToast("开启声音");
				// A silence window from 0:00 to 0:00 is empty, so push notifications are not
				// silenced.
				JPushInterface.setSilenceTime(context, 0, 0, 0, 0);
			}
			else{
				showToast("关闭声音");
				// A silence window from 0:00 to 23:59 covers almost the whole day.
				JPushInterface.setSilenceTime(context, 0, 0, 23, 59);
			}
			break;
		case R.id.uv_msg:
			msgItem.setSwitchState(isOpened);
			PreferenceHelper.getInstance().putBoolean("msg", isOpened);
			if(isOpened){
				showToast("开启消息通知");
				// Turning messages on or off changes the push alias, which decides which
				// notifications reach the device.
				SoftApplication.softApplication.setAlias_Customer();
			}
			else{
				showToast("关闭消息通知");
				SoftApplication.softApplication.setAlias_Default();
			}
			break;
		case R.id.uv_privacy:
			privacyItem.setSwitchState(isOpened);
			PreferenceHelper.getInstance().putBoolean("privacy", isOpened);
			if(isOpened)
				showToast("开启隐私设置");
			else
				showToast("关闭隐私设置");	
			break;
		case R.id.uv_changepwd:
			Bundle bundle = new Bundle();
			userCenter.openFragment(ChangePwdFragment.class.getName(), true, bundle);
			break;
		}
		// The method returns false in every case.
		return false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When this fragment becomes visible again, it re-applies its title and padding, since the
		// activity's title bar is shared with other fragments.
		if(!hidden){
			UserCenterActivity mActivity = (UserCenterActivity) getActivity();
			mActivity.setTitie(0,"个人中心","系统设置","",-1000);
			mActivity.requestPadding(true);
		}
	}
}
