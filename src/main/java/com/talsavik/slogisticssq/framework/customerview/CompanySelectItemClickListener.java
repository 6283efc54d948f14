/*
 * Forwards each list-row tap to the owning CompanySelectPopupWindow's abstract onItemSelected with
 * the tapped position, leaving selection handling to its subclass.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.view.View;
import android.widget.AdapterView;

final class CompanySelectItemClickListener implements
		AdapterView.OnItemClickListener {

	final CompanySelectPopupWindow owner;

	CompanySelectItemClickListener(CompanySelectPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.onItemSelected(position);
	}
}
