/*
 * Watches pwdTextEdit, which NumberKeyboard fills with the four digits. After a change, if the
 * fourth box is non-empty, it starts a thread running DelayedMessageRunnable, so doEt4 runs about
 * 100 ms later through the activity's handler. Changes made while the fourth box is empty, such as
 * the clearing in doEt4, start nothing.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PwdTextWatcher implements TextWatcher {
    final PwdSetActivity activity;

    PwdTextWatcher(PwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.pwdFourEdit.getText() != null && this.activity.pwdFourEdit.getText().toString().length() > 0)
            (new Thread(new DelayedMessageRunnable(this))).start();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
