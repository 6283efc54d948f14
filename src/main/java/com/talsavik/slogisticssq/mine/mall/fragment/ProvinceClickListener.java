package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment this$0;

    ProvinceClickListener(AddAddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Choosing a province clears every lower level. The texts go back to the prompt and the
        // ids are nulled, so no earlier city or terminal is kept.
        this$0.provinceText.setText(this$0.provinceNames[position]);
        this$0.cityText.setText("请选择");
        this$0.areaText.setText("请选择");
        this$0.communityText.setText("请选择");
        this$0.terminalText.setText("请选择");
        this$0.provinceId = this$0.provinceList.get(position).area_id;
        this$0.cityId = null;
        this$0.areaId = null;
        this$0.communityId = null;
        this$0.savedProvinceId = null;
        this$0.terminalId = null;
        this$0.savedTerminalId = null;
        this$0.districtDialog.dismiss();
    }
}
