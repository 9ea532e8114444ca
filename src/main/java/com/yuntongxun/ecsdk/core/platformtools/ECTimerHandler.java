package com.yuntongxun.ecsdk.core.platformtools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A timer on the caller's looper (the main looper when the caller has none). When it expires the
 * callback runs; a looping timer starts again while the callback returns true.
 */
public class ECTimerHandler extends Handler {

    public interface CallBack {
        boolean onTimerExpired();
    }

    private static final int MSG_TIMER = 1;

    private final CallBack mCallBack;
    private final boolean mLooping;
    private long mInterval;

    public ECTimerHandler(CallBack callBack, boolean looping) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        mCallBack = callBack;
        mLooping = looping;
    }

    public void startTimer(long delayMillis) {
        mInterval = delayMillis;
        stopTimer();
        sendEmptyMessageDelayed(MSG_TIMER, delayMillis);
    }

    public void stopTimer() {
        removeMessages(MSG_TIMER);
    }

    public boolean stopped() {
        return !hasMessages(MSG_TIMER);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TIMER || mCallBack == null) {
            return;
        }
        if (mCallBack.onTimerExpired() && mLooping) {
            sendEmptyMessageDelayed(MSG_TIMER, mInterval);
        }
    }
}
