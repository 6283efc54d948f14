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
        // One terminal_id is written to savedProvinceId, terminalId and savedTerminalId, so all
        // three agree after a terminal pick.
        fragment.savedProvinceId = fragment.terminalList.get(position).terminal_id;
        fragment.terminalId = fragment.savedProvinceId;
        fragment.savedTerminalId = fragment.savedProvinceId;
        fragment.districtDialog.dismiss();
    }
}
