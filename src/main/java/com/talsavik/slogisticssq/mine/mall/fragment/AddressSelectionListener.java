/*
 * Reacts to the self-pickup point picker. Cancelling unchecks the self-pick box, lets the fragment
 * handle that change, hides the self-pick section and its divider, and unmarks every terminal.
 * Finishing only records the chosen terminal id.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

/**
 * 自提点选择
 */
final class AddressSelectionListener implements AddAddressFragment.AddressSelectListener {
    final AddAddressFragment fragment;

    AddressSelectionListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectCancel() {
        fragment.selfPickCheck.setChecked(false);
        fragment.handlerSelfPick();
        fragment.selfPickLayout.setVisibility(View.GONE);
        fragment.dividerView.setVisibility(View.GONE);
        // Clears checkStatus on each terminal so the list shows none selected; the adapter is then
        // told to redraw.
        for (TerminalResponse.Terminal t : fragment.terminals) {
            t.checkStatus = false;
        }
        fragment.terminalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectDone(String terminalId, String terminalName) {
        fragment.terminalId = terminalId;
    }
}
