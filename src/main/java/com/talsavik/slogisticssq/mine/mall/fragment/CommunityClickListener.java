/*
 * Applies a community picked from the district dialog to AddAddressFragment. It stores the
 * community's id and clears the terminal text and all three terminal id fields, since a terminal
 * chosen under an earlier community no longer applies.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CommunityClickListener implements AdapterView.OnItemClickListener {
    final AddAddressFragment fragment;

    CommunityClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.communityText.setText(fragment.communityNames[position]);
        fragment.terminalText.setText("请选择");
        fragment.communityId = fragment.communityList.get(position).id;
        fragment.chosenTerminalId = null;
        fragment.terminalId = null;
        fragment.savedTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
