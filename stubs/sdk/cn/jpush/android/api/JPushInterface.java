// Stand-in for the JPush push SDK (cn.jpush.android.api): JPushInterface, the device side of the push service.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * The push service on the device. It keeps the settings the app gives it (alias, silence time)
 * and hands each push to the app as the broadcast the app's receiver reads, on the app's main
 * thread. Pushes are addressed to an alias, as the app's server sends them: one reaches the app
 * only while the service runs (after init, whose context it keeps) and the app has that alias.
 * Nothing else of a push service is rebuilt.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The context init was given; null until the service runs. */
    private static Context context;
    private static String alias = "";
    private static int[] silenceTime = {0, 0, 0, 0};

    /** Starts the service for the application. */
    public static synchronized void init(Context context) {
        JPushInterface.context = context;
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
     * Delivers a push addressed to toAlias, as the app's server sends it: action is one of the
     * ACTION_* values and extras the JSON text of the extras (EXTRA_EXTRA). The broadcast is sent
     * on the app's main thread.
     */
    public static void deliver(String toAlias, String action, String extras) {
        final Context app;
        synchronized (JPushInterface.class) {
            if (context == null || !alias.equals(toAlias)) {
                return;
            }
            app = context;
        }
        final Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        new Handler(app.getMainLooper()).post(() -> app.sendBroadcast(intent));
    }
}
