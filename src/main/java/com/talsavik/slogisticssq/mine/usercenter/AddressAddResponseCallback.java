/*
 * Handles the server reply to adding an address. On code 0 it confirms, raises the global
 * sAddressUpdate flag and calls the host activity's onBackPressed. Otherwise it shows the server's
 * message or a connection failure.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class AddressAddResponseCallback implements HttpRequestTask.ResponseCallback {
    final AddressDetailFragment fragment;
    
	AddressAddResponseCallback(AddressDetailFragment addressDetailFragment) {
		fragment = addressDetailFragment;
	}

	/**
	 * 对地址添加的响应结果进行返回
	 */
	@Override
	public final void onResult(Object response, String responseBody) {
		SubBaseResponse addresses_response = (SubBaseResponse)response;
		//取消进度提示
		fragment.dismissProgressDialog();
		
		if(addresses_response != null){
			if(addresses_response.code == 0) {
				fragment.showToast("地址添加成功");
				//地址添加成功后标记地址已更新
				SoftApplication.sAddressUpdate = true;
				fragment.getActivity().onBackPressed();
			}else {
				fragment.showToast(addresses_response.msg);
			}
		}else {
			fragment.showToast("连接服务器失败");
		}
	}
}
