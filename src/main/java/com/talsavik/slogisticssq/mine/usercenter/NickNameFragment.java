/*
 * Edits the user's nickname, prefilled from the target_info argument, and saves it through the
 * title bar's right button. Saving sends a profile update that repeats the user's other stored
 * fields with the new nickname. The submitting flag stops a second save from starting while one is
 * pending. NickNameUpdateCallback receives the response, and the static resetSubmitState lets code
 * outside the instance clear the flag.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改昵称
 */
public class NickNameFragment extends BaseFragment{
	

	@ViewInject(R.id.iv_reset)
	private ImageView resetButton;

	@ViewInject(R.id.et_nickname)
	private EditText nickNameInput;

	String nickName;
	boolean submitting = false;

	static void resetSubmitState(NickNameFragment fragment) {
		fragment.submitting = false;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.nickname, null);
		ViewUtils.inject(this, view);
		// The reset icon is the only view given this listener, so every click reaching handleClick
		// clears the input.
		resetButton.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		UserCenterActivity mActivity = (UserCenterActivity)getActivity();
		Bundle bundle=getArguments();
		// With arguments the title's back text is 个人中心, and without them it is 我的聚盒.
		if(bundle!=null){
			   mActivity.setTitie(0,"个人中心","昵称","保存",-1000);
		       // The value is moved into the field and the cursor placed after its last character,
		       // so editing continues at the end.
		       String targetInfo = bundle.getSerializable("target_info").toString();
		       if(targetInfo!=null)
		    	   nickNameInput.setText(targetInfo);
		       // The cursor goes to the end of the text when the text is not empty.
		       if(targetInfo.length()>0)
		    	nickNameInput.setSelection(targetInfo.length());
		   }else
		       mActivity.setTitie(0,"我的聚盒","昵称","保存",-1000);
	}

	@Override
	protected final void handleClick(View v) {
		nickNameInput.setText("");
	}

	@Override
	public void onRightClick(){
		// While a save is pending, another tap only shows the progress dialog again.
		if(!submitting){
		nickName = nickNameInput.getText().toString();
		if(TextUtils.isEmpty(nickName)){
			showToast("昵称不能为空");
		}else{
			UserInfo user_info = SoftApplication.softApplication.getUserInfo();
			// A null sex is sent as an empty string, and the other profile fields are passed as
			// stored.
			RequestInfo mRequestInfo = ServerRequestFactory.getInstance().updateProfileWithRegion(user_info.account, 
					nickName, user_info.userSex == null ? "" : user_info.userSex, user_info.phone,
					user_info.provinceCode,user_info.cityCode,user_info.boroughCode);
			this.showProgressDialog();
			super.getNetWorkDate(mRequestInfo, new NickNameUpdateCallback(this));
			// The flag is set only once the request has been handed to getNetWorkDate; an empty
			// nickname leaves it false.
			submitting = true;
		}
	}else
		this.showProgressDialog();
}
}
