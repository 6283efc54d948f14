/*
 * Click handler for a choose-address row's edit icon; it passes the row position fixed at bind
 * time to the adapter's chooseListener through onAddressSelected.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;

final class EditAddressClickListener implements View.OnClickListener
{
    final AddressChooseAdapter outerAdapter;

    final int position;

    EditAddressClickListener(AddressChooseAdapter outerAdapter, int position)
    {
        this.outerAdapter = outerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        outerAdapter.chooseListener.onAddressSelected(position);
    }
}
