/*
 * Handles a pickup-point pick, the last level of the address cascade. It shows the name and writes
 * the chosen terminal_id into the saved, current and default terminal ids alike, then closes the
 * shared dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 自提点
 */
final class TerminalItemClickListener implements AdapterView.OnItemClickListener {
    final AddAddressForOrderFragment fragment;

    TerminalItemClickListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.terminalText.setText(fragment.terminalNames[position]);
        // terminalNames and terminals share the same positions.
        fragment.savedTerminalId = fragment.terminals.get(position).terminal_id;
        fragment.terminalId = fragment.savedTerminalId;
        fragment.defaultTerminalId = fragment.savedTerminalId;
        fragment.districtDialog.dismiss();
    }
}
