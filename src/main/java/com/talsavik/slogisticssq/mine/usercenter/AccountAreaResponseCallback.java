/*
 * Handles the server reply to the account fragment's area lookup, always dismissing the progress
 * dialog first. On code 0 it copies the province, city and borough codes into the shared user info
 * and shows the joined names in the area row. A null response is reported as a server connection
 * failure, and a nonzero code as an area lookup failure.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaResponse;
import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;

final class AccountAreaResponseCallback implements HttpRequestTask.ResponseCallback {
    final AccountFragment fragment;
    
	AccountAreaResponseCallback(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	/**
	 * 如果是个人地址信息，则展示到界面上
	 */
	@Override
	public final void onResult(Object response, String responseBody) {
		// responseBody is not used. A null response counts as a connection failure.
		AreaResponse area_response = (AreaResponse)response;
		// 取消进度提示
		fragment.dismissProgressDialog();
		
		if(area_response != null){
			Logger.info("AccountFragment", Integer.toString(area_response.code));
			if(area_response.code == 0) {
				// With code 0 but no areaInfo, neither the user info nor the row changes, and no
				// message is shown.
				if(area_response.areaInfo != null){
					SoftApplication.softApplication.getUserInfo().provinceCode = area_response.areaInfo.provinceCode;
					SoftApplication.softApplication.getUserInfo().cityCode = area_response.areaInfo.cityCode;
					SoftApplication.softApplication.getUserInfo().boroughCode = area_response.areaInfo.boroughCode;
					
					// The names are joined with no separator, so province P, city C and borough B
					// display as PCB.
					String area = CommonUtil.nullToEmpty(area_response.areaInfo.provinceName) +
							CommonUtil.nullToEmpty(area_response.areaInfo.cityName) + 
							CommonUtil.nullToEmpty(area_response.areaInfo.boroughName);
					fragment.areaItem.setMessage(area);
				}
			}else {
				fragment.showToast("地址信息获取失败");
			}
		}else {
			fragment.showToast("连接服务器失败");
		}
	}
}
