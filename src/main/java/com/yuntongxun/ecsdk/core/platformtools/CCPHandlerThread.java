/*
 * Wraps a Runnable so each run is timed: the constructor captures a display name, token, handler,
 * the given thread's name, id and priority, and the add time. run measures wall-clock milliseconds
 * and thread CPU nanoseconds around the task, then reports to a ThreadCallback; dump prints the
 * fields in a detailed or short form.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.os.Debug;
import android.os.Handler;

public class CCPHandlerThread implements Runnable {

	final Runnable mRunnable;

	final String taskName;

	final Object token;

	long addTime;

	long delayTime;

	long usedTime;

	long cpuTime;

	final Handler mHandler;

	String threadName;

	long threadId;

	int priority;

	final Thread mThread;

	boolean started = false;

	public interface ThreadCallback {
		void onComplete(Runnable task, CCPHandlerThread self);

		boolean printLog(Runnable task, Thread thread, long usedTime, long cpuTime);
	}

	final ThreadCallback mInnerCallback;

	private static final String mDetailLog = 
			"taskName = %s" + 
					"|token = %s" + 
					"|handler = %s" + 
					"|threadName = %s" + 
					"|threadId = %d" + 
					"|priority = %d" + 
					"|addTime = %d" + 
					"|delayTime = %d" + 
					"|usedTime = %d" + 
					"|cpuTime = %d" + 
					"|started = %b";

	private static final String mSimpleLog = "taskName = %s"
			+ "|addTime = %d" + 
			"|delayTime = %d" + 
			"|usedTime = %d" + 
			"|cpuTime = %d" + 
			"|started = %b";

	public CCPHandlerThread(Runnable r, Object token, Handler handler, Thread t,
			ThreadCallback callback) {
		mRunnable = r;
		String rName = mRunnable.getClass().getName();

		String toStr = mRunnable.toString();
		// The name is the class name plus "_" and the text after the first "|" in toString when
		// "|" is past index 0; e.g. class a.B with toString "x|send" gives "a.B_send".
		if (!ECSDKUtils.isNullOrNil(toStr)) {
			int index = toStr.indexOf("|");
			if (index > 0) {
				rName += "_" + toStr.substring(index + 1);
			}
		}

		taskName = rName;

		this.token = token;
		this.mHandler = handler;
		this.mThread = t;
		// With a null thread, threadName stays null and threadId and priority stay 0.
		if (t != null) {
			this.threadName = t.getName();
			this.threadId = t.getId();
			this.priority = t.getPriority();
		}
		this.mInnerCallback = callback;
		this.addTime = System.currentTimeMillis();
	}

	public String dump(boolean detail) {
		return detail ? String.format(mDetailLog, taskName, token, mHandler,
				threadName, threadId, priority, addTime, delayTime, usedTime,
				cpuTime, started) : String.format(mSimpleLog, taskName, addTime,
				delayTime, usedTime, cpuTime, started);
	}

	@Override
	public void run() {
		// usedTime and cpuTime first hold start readings and become durations after the task; if
		// the task throws, they keep the start values and no callback runs.
		usedTime = System.currentTimeMillis();
		cpuTime = Debug.threadCpuTimeNanos();
		this.started = true;
		mRunnable.run();
		usedTime = System.currentTimeMillis() - usedTime;
		cpuTime = Debug.threadCpuTimeNanos() - cpuTime;
		if (mInnerCallback == null) {
			return;
		}
		mInnerCallback.onComplete(mRunnable, this);
		// printLog is handed this wrapper, not the bare runnable.
		mInnerCallback.printLog(this, mThread, usedTime, cpuTime);
	}

}
