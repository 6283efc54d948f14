/*
 * Singleton broadcast receiver for the action "com.snooker.common". sendBroadCastReceiver puts an
 * int under "r_name" and broadcasts it. onReceive reads that int back only when a listener is set
 * and its registered id is not -1, and compares it with that id.
 */
package com.talsavik.slogisticssq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonReceiver extends BroadcastReceiver
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CommonReceiver instance;

    public static String RECEIVER_ACTION = "com.snooker.common";
    public static String RECEIVER_NAME = "r_name";
    public static int WHICH = 0;

    // 接口
    private CommonListener listener;
    // 记录接口的身份
    private int listenerWhich = -1;

    private CommonReceiver()
    {
    }

    public static CommonReceiver getInstance()
    {
        if (instance == null)
            instance = new CommonReceiver();
        return instance;
    }

    public static void sendBroadCastReceiver(Context mContext, int i)
    {
        Intent intent = new Intent(RECEIVER_ACTION);
        intent.putExtra(RECEIVER_NAME, i);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
            if (listener != null)
            {
                // getInt returns 0 when "r_name" is absent, so an intent without it matches a
                // listener registered with id 0.
                int what = intent.getExtras().getInt(RECEIVER_NAME);
                switch (listenerWhich)
                {
                    // -1 is the initial value and means no id has been registered.
                    case -1:
                        break;
                    default:
                        if (listenerWhich == what)
                        {
                            // CommonListener declares no callback to invoke
                        }
                        break;
                }
            }
    }

    /**
     * Replaces any previous listener and id, so the receiver holds one pair at a time.
     */
    public void setOnReceiverListener(CommonListener listener, int which)
    {
        this.listener = listener;
        this.listenerWhich = which;
    }

    public interface CommonListener
    {
    }
}
