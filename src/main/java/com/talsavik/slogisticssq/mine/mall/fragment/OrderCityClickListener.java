/*
 * Records the city picked on the order-flow screen and clears everything beneath it: the district
 * and community ids, all three terminal id slots and both name slots, so none of them still points
 * into the previous city.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OrderCityClickListener implements AdapterView.OnItemClickListener {
	final EditAddressForOrderFragment fragment;

	OrderCityClickListener(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.cityText.setText(fragment.cityNames[position]);
		fragment.areaText.setText("请选择");
		fragment.communityText.setText("请选择");
		fragment.terminalText.setText("请选择");
		// One position indexes both cityNames and cities, so they must share order.
		fragment.selectedCityId = fragment.cities.get(position).area_id;
		fragment.selectedAreaId = null;
		fragment.selectedCommunityId = null;
		fragment.chosenTerminalId = null;
		fragment.selectedTerminalId = null;
		fragment.selectedTerminalName = null;
		fragment.pendingTerminalId = null;
		fragment.pendingTerminalName = null;
		fragment.districtDialog.dismiss();
	}
}
