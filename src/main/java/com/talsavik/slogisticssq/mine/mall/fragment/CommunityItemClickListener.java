/*
 * Handles a street pick in the shared district dialog. It shows the name, resets the terminal
 * label and stores the community id. It clears the saved, current and default terminal ids so an
 * earlier pick no longer applies, then closes the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 街道列表选择
 */
final class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    final AddAddressForOrderFragment fragment;

    CommunityItemClickListener(AddAddressForOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // communityNames and communities are indexed by the same position and must stay in the
        // same order.
        fragment.communityText.setText(fragment.communityNames[position]);
        fragment.terminalText.setText("请选择");
        // save community id
        fragment.communityId = fragment.communities.get(position).id;
        fragment.savedTerminalId = null;
        fragment.terminalId = null;
        fragment.defaultTerminalId = null;
        fragment.districtDialog.dismiss();
    }
}
