/*
 * Records the picked province and resets every lower level (city, district, community and
 * terminal), both the label texts and the stored ids, then closes the picker.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EditAddressProvinceClickListener implements AdapterView.OnItemClickListener {
	final EditAddressFragment fragment;

	EditAddressProvinceClickListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.provinceText.setText(fragment.provinceNames[position]);
		fragment.cityText.setText("请选择");
		fragment.areaText.setText("请选择");
		fragment.communityText.setText("请选择");
		fragment.terminalText.setText("请选择");		
		// Example: picking position 2 shows provinceNames[2] and takes the id from
		// provinces.get(2), so both must be built from the same list.
		fragment.provinceId = fragment.provinces.get(position).area_id;
		fragment.cityId = null;
		fragment.areaId = null;
		fragment.communityId=null;
		fragment.terminalId=null;
		fragment.selectedTerminalId=null;
		fragment.previousTerminalId =null;
		fragment.districtDialog.dismiss();
	}
}
