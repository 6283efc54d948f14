/*
 * Key listener for the dialog built in BaseFragment.showProgressDialog(): it consumes the search
 * and home key codes by returning true, and leaves every other key, back included, to default
 * handling.
 */
package com.talsavik.slogisticssq.framework.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

    ProgressDialogKeyListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    final BaseFragment fragment;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return false;
        }
    }
}
