/*
 * Rotates through a list of screen layouts on a fixed schedule and calls onTask with one layout
 * per tick, then calls onFinish once after a set number of ticks. A java.util.Timer thread only
 * counts ticks and posts LOAD_PROGRESS messages; the Handler picks the next layout and runs the
 * callbacks on its own looper thread. When the count reaches the limit, closeTimer cancels the
 * Timer and posts CLOSE_PROGRESS, which triggers onFinish. startTimer must come after
 * construction, and it can run again after closeTimer.
 */
package com.yuntongxun.plugin.conference.helper;

import android.os.Handler;
import android.os.Message;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceLayoutBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ConfCountDownTimer {

    private static final String TAG = ConfCountDownTimer.class.getSimpleName();

    public static final int LOAD_PROGRESS = 0;
    public static final int CLOSE_PROGRESS = 1;

    /**
     * Ticks before the timer closes itself; the constructor rejects values below 1.
     */
    private int mTimes = -1;
    /**
     * Ticks posted since the last start, incremented on the Timer thread and reset to 0 by
     * closeTimer.
     */
    private int mTimerId = 0;
    private int mDelay;
    private int mPeriod;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Next position in screenBeanList. It is not reset by closeTimer, so a restarted timer
     * continues the rotation where it stopped.
     */
    private int layoutIndex = 0;
    private List<ConferenceLayoutBean.LayoutPosBean.ScreenBean> screenBeanList;
    public abstract void onTask(ConferenceLayoutBean.LayoutPosBean.ScreenBean screenBean_temp);

    public abstract void onFinish();


    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs this object; onTask and onFinish run there, not on the Timer thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_PROGRESS:
                    int timerId = msg.arg1;
                    LogUtil.e(TAG,
                            "Timer in processing. timerId: " + timerId);
                    // Wraps around: with 2 layouts, successive ticks use indexes 0, 1, 0, 1 and so
                    // on.
                    if(layoutIndex >= screenBeanList.size())
                        layoutIndex = 0;
                    ConferenceLayoutBean.LayoutPosBean.ScreenBean screenBean_temp = screenBeanList.get(layoutIndex);
                    LogUtil.e(" setConfLayout on ConfCountDownTimer handleMessage screenBean is " + screenBean_temp.toString() + " layoutIndex is " + layoutIndex);
                    onTask(screenBean_temp);
                    layoutIndex ++;
                    break;
                case CLOSE_PROGRESS:
                    LogUtil.e(TAG, "Timer closed.");
                    onFinish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Throws IllegalArgumentException when times is below 1 or the list is empty. A null list
     * fails with NullPointerException at size().
     */
    public ConfCountDownTimer(int delay, int period,
                              int times, List<ConferenceLayoutBean.LayoutPosBean.ScreenBean> screenBeanList) {
        if (times < 1) {
            throw new IllegalArgumentException("times can not smaller than 1");
        }
        mTimes = times;
        mDelay = delay;
        mPeriod = period;
        if (screenBeanList.size() < 1)
            throw new IllegalArgumentException("screenBeanList'size can not smaller than 1");
        this.screenBeanList = screenBeanList;
    }

    /**
     * Does nothing while a task is already scheduled. The first tick comes after delay ms, then
     * one every period ms.
     */
    public void startTimer() {
        LogUtil.e(TAG, "==========> Start timer!");
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = LOAD_PROGRESS;
                    // Pre-increment gives the first tick id 1. With times 3, the third tick posts
                    // id 3 and then closes the timer, so onTask runs three times before onFinish.
                    msg.arg1 = ++mTimerId;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    if (mTimes != -1 && mTimerId ==
                            mTimes) {
                        closeTimer();
                    }
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, mDelay , mPeriod);
        }
    }
    public synchronized void closeTimer() {
        LogUtil.e(TAG, "==========> Close timer!");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mTimerId = 0;
        // Queued after the last LOAD_PROGRESS, so the handler runs onFinish after the final
        // onTask.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(CLOSE_PROGRESS);
        }
    }

    /**
     * Replaces the internal handler; messages then go to the given handler, and this class's
     * onTask and onFinish are no longer called from them.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
