package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DistrictClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment this$0;

    DistrictClickListener(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Province and city stay. Community and terminal are reset because they hang off the
        // chosen area.
        this$0.areaText.setText(this$0.areaNames[position]);
        this$0.communityText.setText("请选择");
        this$0.terminalText.setText("请选择");
        // The id is read from areaList at the same position as the shown name.
        this$0.areaId = this$0.areaList.get(position).area_id;
        this$0.communityId = null;
        this$0.savedProvinceId = null;
        this$0.terminalId = null;
        this$0.savedTerminalId = null;
        this$0.districtDialog.dismiss();
    }
}
