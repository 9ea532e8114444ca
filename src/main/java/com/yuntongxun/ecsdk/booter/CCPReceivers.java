/*
 * Holds two receivers declared in the manifest. AlarmReceiver runs an inexact wake-up that repeats
 * every five minutes of elapsed time and, on each broadcast, asks CoreServiceHelper to check the
 * service. reKeepAwaker starts that alarm, and stopAwaker or stopBumper cancel alarms by action.
 * ConnectionReceiver forwards network changes to the core service when one exists.
 */
package com.yuntongxun.ecsdk.booter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * The SDK's broadcast receivers (declared in the app's manifest).
 */
public final class CCPReceivers {

    private static final String TAG = ECLogger.getLogger(CCPReceivers.class);

    private CCPReceivers() {
    }

    /**
     * Wakes the SDK at intervals so its service keeps running while the app keeps the connection
     * up without the native keep-alive.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        static final String ACTION_AWAKER = "com.yuntongxun.ecsdk.booter.AWAKER";
        static final String ACTION_BUMPER = "com.yuntongxun.ecsdk.booter.BUMPER";
        /**
         * 5 * 60 * 1000 = 300000 ms, used both as the first delay and as the repeat interval.
         */
        private static final long AWAKER_INTERVAL = 5 * 60 * 1000L;

        /**
         * The same context, request code 0 and action give an equal PendingIntent, which is how
         * cancel finds the alarm that reKeepAwaker set.
         */
        private static PendingIntent pending(Context context, String action) {
            Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
            return PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /**
         * A null context or a missing AlarmManager makes this do nothing.
         */
        private static void cancel(Context context, String action) {
            if (context == null) {
                return;
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pending(context, action));
            }
        }

        /** Starts the repeating wake-up again. */
        public static void reKeepAwaker(Context context) {
            if (context == null) {
                return;
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
                // device; inexact timing lets the system batch firings. Calling again replaces the
                // earlier schedule, because the PendingIntent matches.
                am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + AWAKER_INTERVAL, AWAKER_INTERVAL,
                        pending(context, ACTION_AWAKER));
            }
        }

        public static void stopAwaker(Context context) {
            cancel(context, ACTION_AWAKER);
        }

        public static void stopBumper(Context context) {
            cancel(context, ACTION_BUMPER);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ECLogger.d(TAG, "[AlarmReceiver] %s", intent == null ? null : intent.getAction());
            // Whatever the action, the receiver does the same service check, tagged "alarm".
            CoreServiceHelper.checkService(context, "alarm");
        }
    }

    /** Tells the SDK's service that the network changed. */
    public static class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ECLogger.d(TAG, "[ConnectionReceiver] network changed");
            // Without a running core service, the change is only logged.
            if (ECClientService.getCoreService() != null) {
                ECClientService.getCoreService().notifyConnectChanged();
            }
        }
    }
}
