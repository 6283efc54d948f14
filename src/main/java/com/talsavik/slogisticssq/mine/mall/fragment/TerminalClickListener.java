package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TerminalClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment fragment;

    TerminalClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.terminalText.setText(fragment.terminalNames[position]);
        // One terminal_id is written to chosenTerminalId, terminalId and savedTerminalId, so all
        // three agree after a terminal pick.
        fragment.chosenTerminalId = fragment.terminalList.get(position).terminal_id;
        fragment.terminalId = fragment.chosenTerminalId;
        fragment.savedTerminalId = fragment.chosenTerminalId;
        fragment.districtDialog.dismiss();
    }
}
