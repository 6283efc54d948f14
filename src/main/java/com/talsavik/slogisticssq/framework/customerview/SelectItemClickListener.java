/*
 * Forwards each list-row tap to the owning SelectPopupWindow's abstract onItemSelected with the
 * tapped position for its subclass to handle.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {

	final SelectPopupWindow owner;

	SelectItemClickListener(SelectPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onItemSelected(position);
	}
}
