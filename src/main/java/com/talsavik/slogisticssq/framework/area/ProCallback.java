/*
 * Applies a province list response to AreaPopupWindow: only a non-empty success stores the list
 * statically, sets a new province adapter and clears provinceLoadPending; anything else changes
 * nothing, so the next province tab click retries.
 */
package com.talsavik.slogisticssq.framework.area;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class ProCallback implements HttpRequestTask.ResponseCallback {
	final AreaPopupWindow popup;

	ProCallback(AreaPopupWindow popupWindow) {
		this.popup = popupWindow;
	}

	@Override
	public final void onResult(Object o, String responseBody) {
		ProResponse resp = (ProResponse) o;
		if(resp != null && resp.code == 0 && resp.proList != null && resp.proList.size() > 0) {
			AreaPopupWindow.proItems = resp.proList;
			popup.proAdapter = popup.new AreaAdapter(AreaPopupWindow.proItems);
			popup.areaGrid.setAdapter(popup.proAdapter);
			popup.provinceLoadPending = false;
		}
	}
}
