/*
 * Records the province picked on the order-flow screen and resets every lower level. The four
 * label texts go back to the prompt, and the city, district and community ids plus all terminal id
 * and name slots become null, so each level must be chosen again before a terminal is set.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OrderProvinceClickListener implements AdapterView.OnItemClickListener {
	final EditAddressForOrderFragment fragment;

	OrderProvinceClickListener(EditAddressForOrderFragment fragment) {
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
		fragment.selectedProvinceId = fragment.provinces.get(position).area_id;
		fragment.selectedCityId = null;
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
