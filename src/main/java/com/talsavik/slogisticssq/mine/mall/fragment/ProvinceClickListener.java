/*
 * Applies a province picked from the district dialog to AddAddressFragment. It shows the province
 * name, stores its area_id, and resets city, area, community and terminal to the placeholder text
 * with null ids, so no lower choice made under another province survives.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment fragment;

    ProvinceClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.provinceText.setText(fragment.provinceNames[position]);
        fragment.cityText.setText("请选择");
        fragment.areaText.setText("请选择");
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        // position must index provinceList in step with provinceNames, or the stored id will not
        // match the name shown.
        fragment.provinceId = fragment.provinceList.get(position).area_id;
        fragment.cityId = null;
        fragment.areaId = null;
        fragment.communityId = null;
        fragment.chosenTerminalId = null;
        fragment.terminalId = null;
        fragment.savedTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
