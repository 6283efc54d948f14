/*
 * Pickup password settings screen. Toggling the change-password item first asks the server for the
 * user's current pickup password, and PwdSetQueryCallback then decides where to go. The changing
 * flag, shared with that callback, keeps a second query from starting while one is pending.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 取件密码设置
 */
public class PwdSetFragment extends BaseFragment implements UserItemView.OnSwitchToggleListener{

	@ViewInject(R.id.uv_changPwd)
	private UserItemView changePwdItem;
	UserCenterActivity activity;
	
	/**
	 * True from sending the query until the callback resets it.
	 */
	boolean changing=false;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pwd_set_fragment, null); 
		ViewUtils.inject(this, view);	
		return view;
	}

	@Override
	public void initData(Bundle arguments) {
		activity = (UserCenterActivity) getActivity();
		activity.setTitie(0,"系统设置", "取件密码", "", -1000);
		activity.requestPadding(true);
		changePwdItem.setOnViewClickListener(this);
	}

	@Override
	protected final void handleClick(View v) {
	 
		}
    @Override
    public final boolean onSwitchToggle(View v, boolean isCheck) {
        
	        switch (v.getId()) {
            case R.id.uv_changPwd:
                // A toggle during a pending query only shows the progress dialog again; no new
                // request is sent.
                if(changing){
                    showProgressDialog();
                } else {
                    // Without user info there is no id to query, so the user is told they are not
                    // logged in.
                    if (SoftApplication.softApplication.getUserInfo() != null) {
                        showProgressDialog();
                        changing=true;
                        getNetWorkDate(ServerRequestFactory.getInstance().getExpressPassword(SoftApplication.softApplication.getUserInfo().user_id), new PwdSetQueryCallback(this));                           
                    } else {
                        showToast("未登录");
                    }
                }
                break;
          
    
            default:
                break;
        }
        return false;
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the title is restored and padding is requested as
		// false, while initData requests true.
		if (!hidden) {
			UserCenterActivity activity = (UserCenterActivity) getActivity();
			activity.setTitie(0,"系统设置", "取件密码", "", -1000);
			activity.requestPadding(false);
		}
	}
}
