/*
 * Watches an input field and starts a DelayedMessageTask thread whenever the fourth digit field
 * holds text, so SetPwdHandler checks the entry shortly after.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PwdInputWatcher implements TextWatcher
{

    final SetLockPwdActivity activity;

    PwdInputWatcher(SetLockPwdActivity setLockPwdActivity)
    {
        this.activity = setLockPwdActivity;
        
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
        
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        
        
    }

    public final void afterTextChanged(Editable s) {
        
        // The length check stops SetPwdHandler's own clearing of pwdFourEdit from starting another
        // task, since the cleared text is empty.
        if (activity.pwdFourEdit.getText() != null && activity.pwdFourEdit.getText().toString().length()>0) {
            new Thread(new DelayedMessageTask(this)).start();
        }
    }

}
