/*
 * Handles a tap on one company row: when a listener is set, the popup is dismissed first, then the
 * listener receives the company at this row's position.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.view.View;

final class ExpressCompanyClickListener implements View.OnClickListener {

	private final int position;
	private final ExpressCompanyPopup.ExpressCompanyAdapter adapter;

	ExpressCompanyClickListener(ExpressCompanyPopup.ExpressCompanyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.popup.listener != null) {
			adapter.popup.dismiss();
			adapter.popup.listener.onCompanySelected(adapter.popup.companies.get(position));
		}
	}

}
