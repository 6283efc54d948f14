/*
 * Records the terminal picked on the order-flow screen. Its id goes into chosenTerminalId,
 * selectedTerminalId and pendingTerminalId, and its terminal_name into both name slots, so the
 * selected and pending pairs match until a higher level is picked and clears them.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OrderTerminalClickListener implements AdapterView.OnItemClickListener {
	final EditAddressForOrderFragment fragment;

	OrderTerminalClickListener(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.terminalText.setText(fragment.terminalNames[position]);
		fragment.chosenTerminalId = fragment.terminals.get(position).terminal_id;
		fragment.selectedTerminalId = fragment.chosenTerminalId;
		fragment.selectedTerminalName = fragment.terminals.get(position).terminal_name;
		fragment.pendingTerminalId = fragment.chosenTerminalId;
		fragment.pendingTerminalName = fragment.terminals.get(position).terminal_name;
		fragment.districtDialog.dismiss();
	}
}
