package com.yuntongxun.plugin.common.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A timer on the main thread: after each period it calls back, and it goes on while the callback
 * returns true and the handler repeats.
 */
public class ECTimerHandler extends Handler {

    public interface CallBack {
        /** Returns true to keep the timer running. */
        boolean onTimerExpired();
    }

    private static final int MSG_TIMER = 1;

    private final CallBack mCallBack;
    private final boolean mLoop;
    private long mDelay;

    public ECTimerHandler(CallBack callBack, boolean loop) {
        super(Looper.getMainLooper());
        this.mCallBack = callBack;
        this.mLoop = loop;
    }

    public void startTimer(long delay) {
        mDelay = delay;
        stopTimer();
        sendEmptyMessageDelayed(MSG_TIMER, delay);
    }

    public void stopTimer() {
        removeMessages(MSG_TIMER);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TIMER || mCallBack == null) {
            return;
        }
        if (mCallBack.onTimerExpired() && mLoop) {
            sendEmptyMessageDelayed(MSG_TIMER, mDelay);
        }
    }
}
