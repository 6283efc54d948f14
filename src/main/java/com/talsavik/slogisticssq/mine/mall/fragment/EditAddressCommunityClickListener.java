/*
 * Records the community picked from the dialog and resets only the terminal choice below it,
 * leaving province, city and district as they were.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EditAddressCommunityClickListener implements AdapterView.OnItemClickListener {
	final EditAddressFragment fragment;

	EditAddressCommunityClickListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.communityText.setText(fragment.communityNames[position]);
		fragment.terminalText.setText("请选择");
		// The list position indexes both communityNames and communities, so the two must line up.
		fragment.communityId=fragment.communities.get(position).id;
		fragment.terminalId=null;
		fragment.selectedTerminalId=null;
		fragment.previousTerminalId=null;
		fragment.districtDialog.dismiss();
	}
}
