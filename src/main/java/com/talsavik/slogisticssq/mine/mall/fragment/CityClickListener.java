/*
 * Applies a city picked from the district dialog to AddAddressFragment. It shows the city name,
 * stores its area_id, and resets area, community and terminal to the placeholder text and null ids
 * before closing the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CityClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment fragment;

    CityClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes both cityNames and cityList, so the two must share order and size.
        fragment.cityText.setText(fragment.cityNames[position]);
        fragment.areaText.setText("请选择");
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        fragment.cityId = fragment.cityList.get(position).area_id;
        fragment.areaId = null;
        fragment.communityId = null;
        fragment.chosenTerminalId = null;
        fragment.terminalId = null;
        fragment.savedTerminalId = null;
        fragment.districtDialog.dismiss();
    }

}
