/*
 * Receives the outcome of address selection on the order form. Cancelling turns off self-pick and
 * clears every terminal's check mark, while finishing only records the chosen terminal id.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class OrderAddressSelectListener implements AddAddressFragment.AddressSelectListener {
    final AddAddressForOrderFragment fragment;

    OrderAddressSelectListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectCancel() {
        fragment.selfPickCheckBox.setChecked(false);
        AddAddressForOrderFragment.clearSelfPick(fragment);
        fragment.selfPickLayout.setVisibility(View.GONE);
        fragment.divider.setVisibility(View.GONE);
        // Each terminal is unchecked before the adapter is told to redraw, so the list ends with
        // no selection shown.
        for (TerminalResponse.Terminal terminal : fragment.terminalList) {
            terminal.checkStatus = false;
        }
        fragment.terminalAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onSelectDone(String id, String terminalName) {
        // Only the id is kept; the terminal name passed in is not stored.
        fragment.terminalId = id;
    }
}
