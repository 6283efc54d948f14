/*
 * Copies the text of a confirm-order message box into the message field of the StoreBuy it was
 * built for whenever the text changes. Only afterTextChanged does any work, and it writes the
 * whole current text, so the StoreBuy holds the latest full message.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse.StoreBuy;

final class MessageTextWatcher implements TextWatcher
{
    final ConfirmOrderAdapter outerAdapter;

    final StoreBuy storeBuy;

    MessageTextWatcher(ConfirmOrderAdapter outerAdapter, StoreBuy storeBuy)
    {
        this.outerAdapter = outerAdapter;
        this.storeBuy = storeBuy;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        storeBuy.message = s.toString();
    }
}
