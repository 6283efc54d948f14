/*
 * Lets the user change the login password. The OK button checks the three fields in order: none
 * blank, new differs from old, new matches the confirmation. It stops at the first failure with a
 * toast; otherwise both passwords are MD5-hashed, a progress dialog is shown and the change
 * request is sent, with ChangePwdCallback handling the reply.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.TextUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改登录密码
 */
public class ChangePwdFragment extends BaseFragment{
	
	@ViewInject(R.id.et_oldPwd)
	private EditText oldPwdInput;
	
	@ViewInject(R.id.et_newPwd1)
	private EditText newPwdInput;
	
	@ViewInject(R.id.et_newPwd2)
	private EditText confirmPwdInput;
	
	@ViewInject(R.id.bt_ok)
	private Button submitButton;
	
	private String confirmPwd;
	String newPwd;
	
	private UserCenterActivity activity;
	
	@Override
	public View initView(LayoutInflater inflater) {
	    activity = (UserCenterActivity) getActivity();
        activity.setTitie(0,"系统设置", "修改密码", "", -1000);
		View view = inflater.inflate(R.layout.changepwd, null); 
		ViewUtils.inject(this, view);	
		submitButton.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void initData(Bundle arguments) {
	}

	@Override
	protected final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			String oldPwd = oldPwdInput.getText().toString();//原密码
			// Overwritten with its hash below; the callback later reads this field.
			newPwd = newPwdInput.getText().toString();//新密码
			confirmPwd = confirmPwdInput.getText().toString();//确认新密码
			
			// The checks run before hashing, so comparisons use the plain text; e.g. old "abc" and
			// new "abc" stop at the repeat check.
			if (TextUtil.isBlank(oldPwd) || TextUtil.isBlank(newPwd) || TextUtil.isBlank(confirmPwd)) {
				showToast("密码不能为空");
				break;
			}
			
			if (oldPwd.equals(newPwd)) {
				showToast("新旧密码不能重复");
				break;
			}
			
			if (!newPwd.equals(confirmPwd)) {
				showToast("新密码确认不一致");
				break;
			}
			try {
				oldPwd = Md5Util.md5(oldPwd);
				newPwd = Md5Util.md5(newPwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showProgressDialog();
			getNetWorkDate(ServerRequestFactory.getInstance().changePassword(oldPwd, newPwd), new ChangePwdCallback(this));
			break;
		default:
			break;
		}
	}
}
