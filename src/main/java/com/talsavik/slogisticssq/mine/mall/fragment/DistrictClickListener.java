/*
 * Applies an area picked from the district dialog to AddAddressFragment. It writes the area name
 * and area_id, then resets community and terminal to the placeholder text and null ids, leaving
 * province and city as they were.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DistrictClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment fragment;

    DistrictClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.areaText.setText(fragment.areaNames[position]);
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        fragment.areaId = fragment.areaList.get(position).area_id;
        fragment.communityId = null;
        fragment.chosenTerminalId = null;
        fragment.terminalId = null;
        fragment.savedTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
