package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CommunityClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment this$0;

    CommunityClickListener(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the terminal hangs off the community, so only its text and ids are reset.
        this$0.communityText.setText(this$0.communityNames[position]);
        this$0.terminalText.setText("请选择");
        // Communities are keyed by id, not area_id as the area levels are.
        this$0.communityId = this$0.communityList.get(position).id;
        this$0.savedProvinceId = null;
        this$0.terminalId = null;
        this$0.savedTerminalId = null;
        this$0.districtDialog.dismiss();
    }
}
