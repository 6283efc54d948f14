/*
 * Changes the four-digit pickup password. initData reads the current password value passed in the
 * "pwd" argument and the logged-in user's id. The OK button validates the three inputs; if all
 * pass, it shows a progress dialog and sends the MD5 digests of the old and new passwords, with
 * FastTakePwdChangeCallback handling the reply.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FastTakePwdChangeFragment extends BaseFragment{
	
	/**
	 * Comes from the "pwd" argument and is compared with the MD5 of the typed old password, so it
	 * holds a digest; null skips that comparison.
	 */
	private String oldPwd;
	/**
	 * Stays null when no user info is present.
	 */
	private String userId;
	 
	@ViewInject(R.id.et_oldPwd)
	private EditText oldPwdInput;
	
	@ViewInject(R.id.et_newPwd1)
	private EditText newPwdInput;
	
	@ViewInject(R.id.et_newPwd2)
	private EditText confirmPwdInput;
	
	@ViewInject(R.id.bt_ok)
	private Button submitButton;
	
	UserCenterActivity activity;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fast_pwd_change, null); 
		ViewUtils.inject(this, view);	
		return view;
	}
	
	@Override
	public void initData(Bundle arguments) {
	    activity = (UserCenterActivity) getActivity();
        activity.setTitie(0,"取件密码", "修改密码", "", -1000);
		submitButton.setOnClickListener(this);
		
		oldPwd=getArguments().getString("pwd");
		// The log shows "******" in place of any value and only tells null apart.
		Logger.debug("FastTakePwdChangeFragment", "旧密码:"+(oldPwd == null ? "null" : "******"));
		
		
		if (SoftApplication.softApplication.getUserInfo() != null) {
			userId = SoftApplication.softApplication.getUserInfo().user_id; 
		}
	}

	@Override
	public void onResume() {
	    
		super.onResume();
	}

	@Override
	protected final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			// Checks run in this order, and the first failure shows its toast and ends the click:
			// blank fields, a length other than four, an old password mismatch, new and
			// confirmation differing, new equal to old. For example, old "1234" with new "12345"
			// stops at the length check.
			String oldPwdText = oldPwdInput.getText().toString().trim();
			try {
				String pwd=Md5Util.md5(oldPwdText);
			String	newPwd = newPwdInput.getText().toString().trim();
				String nextnewPwd = confirmPwdInput.getText().toString().trim();
				
				if(TextUtils.isEmpty(oldPwdText)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(nextnewPwd)){
					showToast("请输入密码");
				break;
				}
				
				// Length is counted after trimming, so " 1234 " passes as "1234".
				if(oldPwdText.length()!=4||newPwd.length()!=4||nextnewPwd.length()!=4){
					showToast("只允许四位密码");
					break;
				}
				
				if(null!=oldPwd){
					if(!oldPwd.equals(pwd)){
						showToast("旧密码不正确");
						break;
					}
				}
				
				if(!newPwd.equals(nextnewPwd)){
					showToast("两次输入密码不一致");
					break;
				}
				
				if(oldPwdText.equals(newPwd)){
					showToast("新旧密码一样,无需修改");
					break;
				}
				showProgressDialog();
				try {
					getNetWorkDate(ServerRequestFactory.getInstance().addExpressPassword(userId,Md5Util.md5(oldPwdText),Md5Util.md5(newPwd)), new FastTakePwdChangeCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
