/*
 * Records the district picked from the list and resets the community and terminal choices and
 * their label texts, since those belong to the previous district.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EditAddressDistrictClickListener implements AdapterView.OnItemClickListener {
	final EditAddressFragment fragment;

	EditAddressDistrictClickListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.areaText.setText(fragment.areaNames[position]);
		fragment.communityText.setText("请选择");
		fragment.terminalText.setText("请选择");
		
		// Position indexes both areaNames and areas, which must match in order.
		fragment.areaId =fragment.areas.get(position).area_id;
		fragment.communityId=null;
		fragment.terminalId=null;
		fragment.selectedTerminalId=null;
		fragment.previousTerminalId =null;
		fragment.districtDialog.dismiss();
	}
}
