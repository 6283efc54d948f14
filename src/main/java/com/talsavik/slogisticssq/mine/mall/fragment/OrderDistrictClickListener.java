/*
 * Records the district picked on the order-flow screen. It resets the community and terminal
 * labels and clears the community id together with every terminal id and name slot, so only
 * province and city survive from earlier choices.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OrderDistrictClickListener implements AdapterView.OnItemClickListener {
	final EditAddressForOrderFragment fragment;

	OrderDistrictClickListener(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.areaText.setText(fragment.areaNames[position]);
		fragment.communityText.setText("请选择");
		fragment.terminalText.setText("请选择");
		// One position indexes both areaNames and areas.
		fragment.selectedAreaId = fragment.areas.get(position).area_id;
		fragment.selectedCommunityId= null;
		fragment.chosenTerminalId = null;
		fragment.pendingTerminalId = null;
		fragment.pendingTerminalName = null;
		fragment.selectedTerminalId = null;
		fragment.selectedTerminalName = null;
		fragment.districtDialog.dismiss();
	}
}
