// Stand-in for the JPush push SDK (cn.jpush.android.api): JPushInterface, the device side of the push service.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * The push service on the device. It keeps the settings the app gives it (alias, silence time)
 * and hands each push to the app as the broadcast the app's receiver reads. Pushes are addressed
 * to an alias, as the app's server sends them: one reaches the app only while the service runs
 * (after init) and the app has that alias. Nothing else of a push service is rebuilt.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean started;
    private static String alias = "";
    private static int[] silenceTime = {0, 0, 0, 0};

    /** Starts the service for the application. */
    public static synchronized void init(Context context) {
        started = true;
    }

    /** Sets the alias that pushes are addressed to; "" receives none addressed to a user. */
    public static synchronized void setAlias(Context context, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
    }

    /** Notifications that arrive from startHour:startMinute to endHour:endMinute come without sound. */
    public static synchronized void setSilenceTime(Context context, int startHour, int startMinute, int endHour,
                                                   int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    /** The alias last set. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The silence time last set: start hour, start minute, end hour, end minute. */
    public static synchronized int[] getSilenceTime() {
        return silenceTime.clone();
    }

    /**
     * Delivers a push addressed to toAlias: action is one of the ACTION_* values, message the
     * custom message text (EXTRA_MESSAGE) and extras the JSON text of the extras (EXTRA_EXTRA);
     * either may be null. Returns whether the app was sent the broadcast.
     */
    public static boolean deliver(Context context, String toAlias, String action, String message, String extras) {
        synchronized (JPushInterface.class) {
            if (!started || toAlias == null || !toAlias.equals(alias)) {
                return false;
            }
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (message != null) {
            intent.putExtra(EXTRA_MESSAGE, message);
        }
        if (extras != null) {
            intent.putExtra(EXTRA_EXTRA, extras);
        }
        context.sendBroadcast(intent);
        return true;
    }
}
