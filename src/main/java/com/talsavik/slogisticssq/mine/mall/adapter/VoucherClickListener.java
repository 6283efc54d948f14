/*
 * Click handler for a store's voucher text on the confirm-order screen; it passes the StoreBuy
 * captured at bind time to the adapter's StoreBuySelectionListener through onStoreBuySelected. The
 * row position is stored alongside it.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;

import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse.StoreBuy;

final class VoucherClickListener implements View.OnClickListener
{
    final ConfirmOrderAdapter outerAdapter;

    final StoreBuy storeBuy;

    final int position;

    VoucherClickListener(ConfirmOrderAdapter outerAdapter, StoreBuy storeBuy, int position)
    {
        this.outerAdapter = outerAdapter;
        this.storeBuy = storeBuy;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        outerAdapter.listener.onStoreBuySelected(storeBuy);
    }
}
