/*
 * Handles the server reply to saving account details. On success it confirms, stores the chosen
 * sex locally when one was picked, and refreshes the fragment. A nonzero code shows the server's
 * message, and a null reply reports a connection error.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.TextUtil;

final class AccountSaveResponseCallback implements HttpRequestTask.ResponseCallback {
    final AccountFragment fragment;
    
	AccountSaveResponseCallback(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	/**
	 * 对保存附加信息的响应返回
	 */
	@Override
	public final void onResult(Object response, String responseBody) {
		SubBaseResponse save_response = (SubBaseResponse)response;
		// 取消进度提示
		fragment.dismissProgressDialog();
		
		if(save_response != null){
			if(save_response.code == 0) {
				fragment.showToast("信息修改成功");
				
				//保存数据成功后修改本地保存的性别信息
				if(!TextUtil.isBlank(fragment.selectedSex)){
					SoftApplication.softApplication.getUserInfo().userSex = fragment.selectedSex;
				}
				
				// 刷新信息
				fragment.refreshUserInfo(); 
			}else {
				fragment.showToast(save_response.msg);
			}
			
		}else 
			fragment.showToast("服务器连接错误");
		
		// These two resets run after every branch, success or not, so the next save starts without
		// the previous pending code or sex choice.
		AccountFragment.clearPendingCode(fragment);
		AccountFragment.clearSelectedSex(fragment);
	}
}
