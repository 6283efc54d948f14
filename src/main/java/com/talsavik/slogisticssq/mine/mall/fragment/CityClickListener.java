package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CityClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment this$0;

    CityClickListener(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This is the same reset as for a province, one level down. The chosen province stays.
        this$0.cityText.setText(this$0.cityNames[position]);
        this$0.areaText.setText("请选择");
        this$0.communityText.setText("请选择");
        this$0.terminalText.setText("请选择");
        // position indexes both cityNames and cityList, so they must hold the same entries in the
        // same order.
        this$0.cityId = this$0.cityList.get(position).area_id;
        this$0.areaId = null;
        this$0.communityId = null;
        this$0.savedProvinceId = null;
        this$0.terminalId = null;
        this$0.savedTerminalId = null;
        this$0.districtDialog.dismiss();
    }

}
