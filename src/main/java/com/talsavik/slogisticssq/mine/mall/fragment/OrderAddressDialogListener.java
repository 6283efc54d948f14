/*
 * Receives the result of the self-pickup terminal picker on the order-flow address screen. A pick
 * stores both the terminal id and name. A cancel undoes the self-pickup choice: both check boxes
 * are cleared, the area list is fetched again, the window is hidden and its layout and divider
 * collapsed, and every terminal in terminalList loses its check mark before the adapter redraws.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class OrderAddressDialogListener implements AddAddressFragment.AddressSelectListener {
	final EditAddressForOrderFragment fragment;

	OrderAddressDialogListener(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelectDone(String terminalId, String terminalName) {
		fragment.selectedTerminalId = terminalId;
		fragment.selectedTerminalName = terminalName;
	}

	@Override
	public final void onSelectCancel() {
		fragment.selfPickCheck.setChecked(false);
		fragment.defaultCheckBox.setChecked(false);
		fragment.fetchAreaList();
		fragment.hideSelfPickTerminalWindow();
		fragment.selfPickLayout.setVisibility(View.GONE);
		fragment.divider.setVisibility(View.GONE);
		for (TerminalResponse.Terminal terminal : fragment.terminalList) {
			terminal.checkStatus = false;
		}
		fragment.terminalAdapter.notifyDataSetChanged();
	}
}
