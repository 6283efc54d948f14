/*
 * Handles a province pick, the top level of the address cascade. It shows the name, resets every
 * lower label to the prompt text and clears the city, area, community and terminal ids, so each
 * lower level must be chosen again. It then closes the shared dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 省份选择
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AddAddressForOrderFragment fragment;

    ProvinceItemClickListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.provinceText.setText(fragment.provinceNames[position]);
        fragment.cityText.setText("请选择");
        fragment.areaText.setText("请选择");
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        // For example, picking position 2 takes provinceNames[2] for the label and
        // provinceAreas.get(2).area_id for the id, so both sequences must be in the same order.
        fragment.provinceId = fragment.provinceAreas.get(position).area_id;
        fragment.cityId = null;
        fragment.areaId = null;
        fragment.communityId = null;
        fragment.savedTerminalId = null;
        fragment.terminalId = null;
        fragment.defaultTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
