/*
 * Key listener that BaseFragment.showProgressDialog2 attaches to its progress dialog: it returns
 * true to consume the search and home key codes, and returns false for every other key, back
 * included, so default handling applies.
 */
package com.talsavik.slogisticssq.framework.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {

    final BaseFragment fragment;

     LoadingDialogKeyListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int keyCode1 = keyCode;
        switch (keyCode1) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
        }
        return false;
    }
}
