/*
 * Wraps every Runnable posted through this Handler in a CCPHandlerThread and reports to an
 * ECTaskHandlerCallback. The callback gets onTaskAdded when a task is queued, and onTaskRunEnd and
 * onLog when the wrapper calls back through ThreadCallback. Messages that carry no Runnable go to
 * the callback's handleMessage. With a null callback every report is dropped, and printLog answers
 * false.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The Handler behind CCPHandler. Each posted Runnable is wrapped in a CCPHandlerThread, which
 * times its run; the owner hears of each task added, each run's end and its timing, and gets the
 * plain messages.
 */
public class ECInnerHandler extends Handler implements CCPHandlerThread.ThreadCallback {

    public interface ECTaskHandlerCallback {
        boolean onLog(Message msg, Runnable r, Thread t, long time, long cpu);

        void handleMessage(Message msg);

        void onTaskAdded(Runnable r, CCPHandlerThread thread);

        void onTaskRunEnd(Runnable r, CCPHandlerThread thread);
    }

    private final ECTaskHandlerCallback mTaskCallback;
    private final Looper mLooper;

    public ECInnerHandler(ECTaskHandlerCallback callback) {
        super();
        mTaskCallback = callback;
        // Without a looper argument the Handler binds to the calling thread's looper, so getLooper
        // yields that looper.
        mLooper = getLooper();
    }

    public ECInnerHandler(Callback callback, ECTaskHandlerCallback taskCallback) {
        super(callback);
        mTaskCallback = taskCallback;
        mLooper = getLooper();
    }

    public ECInnerHandler(Looper looper, ECTaskHandlerCallback callback) {
        super(looper);
        mTaskCallback = callback;
        mLooper = looper;
    }

    public ECInnerHandler(Looper looper, Callback callback, ECTaskHandlerCallback taskCallback) {
        super(looper, callback);
        mTaskCallback = taskCallback;
        mLooper = looper;
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        Runnable task = msg.getCallback();
        // Messages without a Runnable, and ones already wrapped, are queued as they are, so a task
        // is never wrapped twice.
        if (task == null || task instanceof CCPHandlerThread) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
        // The wrapper gets the looper's thread, and this handler serves as both its Handler and
        // its ThreadCallback.
        CCPHandlerThread thread = new CCPHandlerThread(task, msg.obj, this, mLooper.getThread(), this);
        // The replacement takes over what, arg1, arg2 and obj; the caller's original message is
        // never queued.
        Message wrapped = Message.obtain(this, thread);
        wrapped.what = msg.what;
        wrapped.arg1 = msg.arg1;
        wrapped.arg2 = msg.arg2;
        wrapped.obj = msg.obj;
        if (mTaskCallback != null) {
            mTaskCallback.onTaskAdded(task, thread);
        }
        return super.sendMessageAtTime(wrapped, uptimeMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages without a Runnable reach here, because dispatch runs a message's callback
        // instead of handleMessage.
        if (mTaskCallback != null) {
            mTaskCallback.handleMessage(msg);
        }
    }

    @Override
    public void onComplete(Runnable task, CCPHandlerThread self) {
        if (mTaskCallback != null) {
            mTaskCallback.onTaskRunEnd(task, self);
        }
    }

    @Override
    public boolean printLog(Runnable task, Thread thread, long usedTime, long cpuTime) {
        // Timing reports carry no Message, so onLog gets null for it.
        return mTaskCallback != null && mTaskCallback.onLog(null, task, thread, usedTime, cpuTime);
    }
}
