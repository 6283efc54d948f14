/*
 * Account binding screen with two switches, the SINA and QQ items. initData loads each switch from
 * a boolean preference ("QQ", "SINA", both true when unset). Each toggle updates the switch, saves
 * the new state under the same key and shows the item's name in a toast, so the choice survives
 * leaving the screen.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 分享账号绑定
 */
public class ShareBundFragment extends BaseFragment implements UserItemView.OnSwitchToggleListener{

	@ViewInject(R.id.uv_bund_sina)
	private UserItemView sinaItem;

	@ViewInject(R.id.uv_bund_qq)
	private UserItemView qqItem;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.shareitem, null); 
		ViewUtils.inject(this, view);	
		return view;
	}

	@Override
	public void initData(Bundle arguments) {
		UserCenterActivity activity = (UserCenterActivity) getActivity();
		activity.setTitie(0,"系统设置", "账号绑定", "", -1000);
		activity.requestPadding(true);
		PreferenceHelper.getInstance();
		// Defaulting to true means a fresh install shows both bindings switched on.
		qqItem.setSwitchState(PreferenceHelper.getBoolean("QQ", true));
		PreferenceHelper.getInstance();
		sinaItem.setSwitchState(PreferenceHelper.getBoolean("SINA", true));
		qqItem.setOnViewClickListener(this);
		sinaItem.setOnViewClickListener(this);
	}

	@Override
	protected final void handleClick(View v) {
	}
	
	 @Override
	    public final boolean onSwitchToggle(View v, boolean isCheck) {
        switch (v.getId()) {
            case R.id.uv_bund_sina:
                showToast("新浪微博");
                // The switch is set to the state passed in and that same value is written, keeping
                // the view and the preference equal.
                sinaItem.setSwitchState(isCheck);
                PreferenceHelper.getInstance();
                PreferenceHelper.putBoolean("SINA", isCheck);
                break;
                
            case R.id.uv_bund_qq:
                showToast("QQ");
                qqItem.setSwitchState(isCheck);
                PreferenceHelper.getInstance();
                PreferenceHelper.putBoolean("QQ", isCheck);
                break;
                
            default:
                break;
        }
        return false;
	    }
	 
}
