package com.talsavik.slogisticssq.mine.expresstake.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

/**
 * On code 0 the row is removed locally by selectedPosition instead of reloading the list, so page
 * counters and totals stay unchanged.
 */
final class DeleteResponseCallback implements HttpRequestTask.ResponseCallback {
	final ExpresssendTakeFragment fragment;

	DeleteResponseCallback(ExpresssendTakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object data, String json) {
		SubBaseResponse response = (SubBaseResponse)data;
		fragment.dismissProgressDialog();
		if(response != null) {
			if(response.code == 0) {
				fragment.displayedList.remove(fragment.selectedPosition);
				fragment.adapter.setItems(fragment.displayedList);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.showToast(response.msg);
			}
		} else {
			fragment.showToast("服务器连接错误");
		}
	}

}
