/*
 * Handles message 1000 on the thread that built it and runs a two-step lock password entry. The
 * first entry is stored in strLockPwdOne and the second is compared with it. All four digit fields
 * are cleared after each entry.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SetPwdHandler extends Handler
{

    final SetLockPwdActivity activity;

    SetPwdHandler(SetLockPwdActivity setLockPwdActivity)
    {
        super();
        this.activity = setLockPwdActivity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1000:
            if (activity.pwdFourEdit.getText() != null && activity.pwdFourEdit.getText().toString().length()>0) {
                // Example: with nothing stored, entering 1234 stores it. Entering 1234 again shows
                // the success toast and resets the stored value to null. Entering 1243 instead
                // shows the failure toast and keeps 1234 for the next try.
                if (activity.strLockPwdOne == null || activity.strLockPwdOne.length() != 4) {
                    activity.strLockPwdOne = activity.pwdTextEdit.getText().toString();
                }else{
                    if (activity.pwdTextEdit.getText().toString().equals(activity.strLockPwdOne)) {
                        Toast.makeText(activity, "解锁密码设置成功", Toast.LENGTH_SHORT).show();
                        activity.strLockPwdOne = null;
                    } else {
                        Toast.makeText(activity, "解锁密码设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Clearing runs after every entry, so each attempt starts from empty fields.
                activity.pwdOneEdit.setText("");
                activity.pwdTwoEdit.setText("");
                activity.pwdThreeEdit.setText("");
                activity.pwdFourEdit.setText("");
            }
            break;
        default:
            break;
        }
    }

}
