/*
 * Handles terminal lookups for the address editor, and queryType decides where the result goes.
 * With "1" the terminals fill the self-pickup list shown in pageLayout; any other value fills the
 * picker dialog for the terminal level.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class EditAddressTerminalCallback implements HttpRequestTask.ResponseCallback {
	final String queryType;
	final EditAddressFragment fragment;
	
	EditAddressTerminalCallback(EditAddressFragment fragment, String queryType) {
		this.fragment = fragment;
		this.queryType = queryType;
	}
	
	
	@Override
	public final void onResult(Object dataResponse, String result) {
		TerminalResponse data = (TerminalResponse) dataResponse;
		fragment.dismissProgressDialog();
		if (data != null) {
			if (data.code == 0) {
				if("1".equals(queryType)){
					fragment.terminalItems=data.terminals;
					// updateTerminalList runs only for a non-empty list, but pageLayout is made
					// visible either way.
					if(fragment.terminalItems.size()>0){
						fragment.updateTerminalList();
					}
					fragment.pageLayout.setVisibility(View.VISIBLE);
				}else{
					fragment.terminals=data.terminals;
					fragment.createDistrictDialog();
					fragment.showTerminalList();
				}
			} else {
				// Any nonzero code shows the same generic failure toast as a missing reply.
				fragment.showToast("访问服务器失败");
			}
		} else {
			fragment.showToast("访问服务器失败");
		}		
	}
}
