/*
 * Handler-based timer. startTimer posts an empty message under an id drawn from a shared counter,
 * and handleMessage runs the callback. When the callback returns true on a looping timer,
 * handleMessage reposts after the stored period; otherwise the timer runs once. stopTimer removes
 * pending messages for that id, and stopped reports whether none is queued.
 */
package com.yuntongxun.plugin.live.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class LiveTimerHandler extends Handler {
    String TAG = LiveTimerHandler.class.getName();

    /**
     * Counter shared by all instances; createWhat hands out ids 1 through 0x2001, then wraps back
     * to 1.
     */
    private static int HANDLER_WHAT = 0;
    private final int mWhat;
    public final static int MAX_WHAT = 0x2000;
    private long mDelayMillis = 0;
    private final boolean mHandle;
    private final CallBack mHandlerCallback;

    public interface CallBack {
        boolean onTimerExpired();
    }

    public LiveTimerHandler(Looper looper, CallBack callBack, boolean isLoop) {
        super(looper);
        this.mWhat = createWhat();
        this.mHandlerCallback = callBack;
        this.mHandle = isLoop;
    }


    /**
     * super() binds to the calling thread's Looper, so this constructor needs a thread that has
     * one.
     */
    public LiveTimerHandler(CallBack mCallBack, boolean onLoop) {
        super();
        this.mWhat = createWhat();
        this.mHandlerCallback = mCallBack;
        this.mHandle = onLoop;
    }

    private static int createWhat() {
        if (HANDLER_WHAT > MAX_WHAT) HANDLER_WHAT = 0;
        return ++HANDLER_WHAT;
    }

    @Override
    protected void finalize() throws Throwable {
        stopTimer();
        super.finalize();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != mWhat && mHandlerCallback == null) {
            LogUtil.w(TAG, "LiveTimeHandler stop");
            return;
        }
        boolean execute = mHandlerCallback.onTimerExpired();
        if (execute && mHandle) {
            sendEmptyMessageDelayed(mWhat, mDelayMillis);
        } else {
            LogUtil.w(TAG, "LiveTimeHandler stop ,TimerExpired %b ; mHandle is %b", execute, mHandle);
        }
    }

    public void startTimer(long newDelayMillis) {
        startTimer(newDelayMillis, newDelayMillis);
    }

    /**
     * The first message fires after newDelayMillis and later repeats use delay. For example,
     * startTimer(0, 1000) calls back at once, then every second while the callback returns true.
     */
    public void startTimer(long newDelayMillis, long delay) {
        this.mDelayMillis = delay;
        stopTimer();
        sendEmptyMessageDelayed(mWhat, newDelayMillis);
    }


    public void stopTimer() {
        removeMessages(mWhat);
    }

    public boolean stopped() {
        return !hasMessages(mWhat);
    }

}
