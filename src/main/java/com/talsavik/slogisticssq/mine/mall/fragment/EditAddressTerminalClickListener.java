/*
 * Records the terminal picked from the dialog list. The id is copied into terminalId,
 * selectedTerminalId and previousTerminalId, so all three agree until a higher level is picked
 * again and clears them.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class EditAddressTerminalClickListener implements AdapterView.OnItemClickListener {
	final EditAddressFragment fragment;

	EditAddressTerminalClickListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.terminalText.setText(fragment.terminalNames[position]);
		fragment.terminalId=fragment.terminals.get(position).terminal_id;
		fragment.selectedTerminalId=fragment.terminalId;
		fragment.previousTerminalId=fragment.terminalId;
		fragment.districtDialog.dismiss();
	}
}
