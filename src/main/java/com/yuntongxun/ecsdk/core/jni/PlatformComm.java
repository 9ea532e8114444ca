package com.yuntongxun.ecsdk.core.jni;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yuntongxun.ecsdk.booter.Alarm;

/**
 * Timers the native layer asks the platform for (the connector's keep-alive): startAlarm fires
 * the callback once, after triggerTime milliseconds, with the alarm id as trigger key; starting
 * an id again replaces its pending alarm.
 */
public class PlatformComm {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static final SparseArray<Runnable> sAlarms = new SparseArray<Runnable>();

	public static boolean startAlarm(final int id, int triggerTime, final Alarm.OnAlarmCallback callback) {
		Runnable fire = new Runnable() {
			@Override
			public void run() {
				synchronized (sAlarms) {
					if (sAlarms.get(id) != this) {
						return;
					}
					sAlarms.remove(id);
				}
				callback.onAlarm(id);
			}
		};
		synchronized (sAlarms) {
			stopAlarm(id);
			sAlarms.put(id, fire);
			return sHandler.postDelayed(fire, Math.max(0, triggerTime));
		}
	}

	public static boolean stopAlarm(int id) {
		Runnable pending;
		synchronized (sAlarms) {
			pending = sAlarms.get(id);
			sAlarms.remove(id);
		}
		if (pending == null) {
			return false;
		}
		sHandler.removeCallbacks(pending);
		return true;
	}
}
