/*
 * Holds a UI callback handler for conference events until destory clears it. notifyUI checks that
 * the handler is still set and then logs the dispatch.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * 视频会议事件派发管理
 */
public class ConfenenceEventSubscriber {
    public static final String TAG = ECLogger.getLogger(ConfenenceEventSubscriber.class);
    private UICallBackHandler callback;

    private ConfenenceEventSubscriber(){

    }
    public ConfenenceEventSubscriber(UICallBackHandler callback){
        this.callback = callback;
        ECLogger.d(TAG,"init ConfenenceEventSubscriber");
    }

    public void destory(){
        this.callback = null;
    }

    /**
     * After destory the callback is null, so this call only logs an error and returns.
     */
    public void notifyUI(ConferenceEvent event){
        if (callback == null){
            ECLogger.e(TAG, "notify ui error callback is null");
            return;
        }
        ECLogger.d(TAG, "notify ui in ConfenenceEventSubscriber");
    }
}
