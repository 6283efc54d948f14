/*
 * Makes the stored view clickable again when run; BaseFragment.doAfter1S posts it 500 ms after
 * disabling that view, giving a short click debounce.
 */
package com.talsavik.slogisticssq.framework.fragment;

import android.view.View;

final class ClickEnableRunnable implements Runnable {

    ClickEnableRunnable(BaseFragment  baseFragment, View view) {
        this.fragment = baseFragment;
        this.view = view;
    }

    final BaseFragment fragment;
    final View view;

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
