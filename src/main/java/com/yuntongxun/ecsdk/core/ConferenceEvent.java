/*
 * Wraps one conference push message as an IEvent, for the subscriber's notifyUI.
 */
package com.yuntongxun.ecsdk.core;

/**
 * 视频会议推送事件消息
 */
public class ConferenceEvent implements  IEvent{
    private ECPushMsgInner pushMsgInner;

    public ConferenceEvent(ECPushMsgInner pushMsgInner) {
        this.pushMsgInner = pushMsgInner;
    }

    public ECPushMsgInner getPushMsgInner(){
        return pushMsgInner;
    }

    @Override
    public String name() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return this.getClass().getSimpleName();
    }
}
