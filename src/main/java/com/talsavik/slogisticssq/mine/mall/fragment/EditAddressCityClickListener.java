/*
 * When a city is picked from the list, records its id and clears every level below it, so no
 * district, community or terminal from the old city stays selected.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EditAddressCityClickListener implements AdapterView.OnItemClickListener {
	final EditAddressFragment fragment;

	EditAddressCityClickListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// One position indexes both cityNames and cities, so the two must stay in the same order
		// and length.
		fragment.cityText.setText(fragment.cityNames[position]);
		fragment.areaText.setText("请选择");
		fragment.communityText.setText("请选择");
		fragment.terminalText.setText("请选择");
		fragment.cityId = fragment.cities.get(position).area_id;
		fragment.areaId = null;
		fragment.communityId=null;
		fragment.terminalId=null;
		fragment.selectedTerminalId=null;
		fragment.previousTerminalId =null;
		fragment.districtDialog.dismiss();
	}
}
