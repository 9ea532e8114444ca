/*
 * Keeps one process-wide listener slot, reached through getInstance. The field is volatile, so a
 * listener set on one thread is seen at once by the thread delivering callbacks. The slot stays
 * null until set.
 */
package com.yuntongxun.wbsssdk.core;

import com.yuntongxun.wbsssdk.OnReceiveWbssNotifyListener;

/**
 * Holds the application's notify listener for the room and document callbacks.
 */
public class AppDataCache {

    private static final AppDataCache sInstance = new AppDataCache();

    private volatile OnReceiveWbssNotifyListener listener;

    public static AppDataCache getInstance() {
        return sInstance;
    }

    public OnReceiveWbssNotifyListener getListener() {
        return listener;
    }

    public void setListener(OnReceiveWbssNotifyListener listener) {
        this.listener = listener;
    }
}
