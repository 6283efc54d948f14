package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TerminalClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment this$0;

    TerminalClickListener(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this$0.terminalText.setText(this$0.terminalNames[position]);
        // One terminal_id is written to savedProvinceId, terminalId and savedTerminalId, so all
        // three agree after a terminal pick.
        this$0.savedProvinceId = this$0.terminalList.get(position).terminal_id;
        this$0.terminalId = this$0.savedProvinceId;
        this$0.savedTerminalId = this$0.savedProvinceId;
        this$0.districtDialog.dismiss();
    }
}
