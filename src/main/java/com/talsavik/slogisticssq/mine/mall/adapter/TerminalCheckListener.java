/*
 * Treats a tap on a terminal CheckBox as select-only, reporting a new selection to the adapter's
 * AddressSelectListener.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

final class TerminalCheckListener implements View.OnClickListener {
    final TerminalAdapter terminalAdapter;
    final CheckBox checkBox;
    final int position;

    TerminalCheckListener(TerminalAdapter terminalAdapter, int i, CheckBox checkBox) {
        this.terminalAdapter = terminalAdapter;
        this.position = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // For an unchecked item, onSelectCancel runs first; then the item is marked checked and
        // onSelectDone receives its terminal_id and terminal_name.
        if (!this.terminalAdapter.getItems().get(this.position).checkStatus) {
            this.terminalAdapter.addressListener.onSelectCancel();
            this.terminalAdapter.getItems().get(this.position).checkStatus = true;
            this.checkBox.setChecked(true);
            this.terminalAdapter.addressListener.onSelectDone(this.terminalAdapter.getItems().get(this.position).terminal_id, this.terminalAdapter.getItems().get(this.position).terminal_name);
            return;
        }
        // The CheckBox toggles itself before onClick runs, so a tap on an already checked item
        // would clear it; it is forced back on and the model stays checked.
        this.checkBox.setChecked(true);
    }
}
