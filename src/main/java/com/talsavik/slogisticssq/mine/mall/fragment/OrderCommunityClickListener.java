/*
 * Records the picked community and clears only the terminal level: the chosen, selected and
 * pending terminal ids and the two terminal names, with the terminal label reset to the prompt
 * text.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OrderCommunityClickListener implements AdapterView.OnItemClickListener {
	final EditAddressForOrderFragment fragment;

	OrderCommunityClickListener(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.communityText.setText(fragment.communityNames[position]);
		fragment.terminalText.setText("请选择");
		// communityNames and communities must share order, since one position indexes both.
		fragment.selectedCommunityId=fragment.communities.get(position).id;
		fragment.chosenTerminalId = null;
		fragment.selectedTerminalId=null;
		fragment.selectedTerminalName=null;
		fragment.pendingTerminalId = null;
		fragment.pendingTerminalName = null;
		fragment.districtDialog.dismiss();
	}
}
