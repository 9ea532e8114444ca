package com.yuntongxun.ecsdk.booter;

import android.content.Context;

import com.yuntongxun.ecsdk.core.jni.PlatformComm;

/**
 * The timers the connector keeps (PlatformComm runs them).
 */
public final class Alarm {

    /** The id of the connector's keep-alive alarm. */
    public static final int KEEP_ALIVE_ID = 1304;

    /** Told when an alarm fires; true when it was handled. */
    public interface OnAlarmCallback {
        boolean onAlarm(long triggerKey);
    }

    private Alarm() {
    }

    /** Stops the keep-alive alarm. */
    public static void stopAlarm(Context context) {
        PlatformComm.stopAlarm(KEEP_ALIVE_ID);
    }
}
