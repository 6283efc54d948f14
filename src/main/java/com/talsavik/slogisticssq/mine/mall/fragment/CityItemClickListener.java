/*
 * Handles a city pick in the shared district dialog. It shows the chosen name and resets the area,
 * community and terminal labels to the prompt text. It stores the city's area_id and clears every
 * id below city level, including all three terminal ids, before closing the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选择
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AddAddressForOrderFragment fragment;

    CityItemClickListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both cityNames and cityAreas, so the two must be built in the same
        // order.
        fragment.cityText.setText(fragment.cityNames[position]);
        fragment.areaText.setText("请选择");
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        fragment.cityId = fragment.cityAreas.get(position).area_id;
        fragment.areaId = null;
        fragment.communityId = null;
        fragment.savedTerminalId = null;
        fragment.terminalId = null;
        fragment.defaultTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
