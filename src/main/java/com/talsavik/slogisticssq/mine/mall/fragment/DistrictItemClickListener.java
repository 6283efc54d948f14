/*
 * Handles a district pick in the shared dialog. It shows the name, resets the community and
 * terminal labels and stores the district's area_id. It clears the community id and all three
 * terminal ids, since they were chosen under the old district, then closes the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 区县选择
 */
final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final AddAddressForOrderFragment fragment;

    DistrictItemClickListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // areaNames and areaList share the same positions.
        fragment.areaText.setText(fragment.areaNames[position]);
        fragment.communityText.setText("请选择");
        fragment.terminalText.setText("请选择");
        fragment.areaId = fragment.areaList.get(position).area_id;
        fragment.communityId = null;
        fragment.savedTerminalId = null;
        fragment.terminalId = null;
        fragment.defaultTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
