/*
 * Receives the outcome of the self-pickup terminal picker for the address editor. Picking a
 * terminal only records its id. Cancelling unchecks the self-pickup and default boxes, reloads the
 * area list, hides and collapses the self-pickup window, and clears the check mark on every
 * terminal item before redrawing the list.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class EditAddressDialogListener implements AddAddressFragment.AddressSelectListener {
	final EditAddressFragment fragment;

	EditAddressDialogListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelectDone(String terminalId, String terminalName) {
		fragment.selectedTerminalId=terminalId;
	}

	@Override
	public final void onSelectCancel() {
		fragment.selfPickCheck.setChecked(false);
		fragment.defaultCheck.setChecked(false);
		fragment.fetchAreaList();
		fragment.hideSelfPickTerminalWindow();
		fragment.selfPickLayout.setVisibility(View.GONE);
		fragment.divider.setVisibility(View.GONE);
		for (TerminalResponse.Terminal terminal : fragment.terminalItems) {
			terminal.checkStatus = false;
		}
		fragment.terminalAdapter.notifyDataSetChanged();
	}
}
