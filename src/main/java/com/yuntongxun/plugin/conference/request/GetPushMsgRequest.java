/*
 * Request body built only through setters: nothing here reads the fields back or checks them, so
 * any field that is not set stays null.
 */
package com.yuntongxun.plugin.conference.request;

import java.util.List;

/**
 * Body of /pbs/IM/pushMsg: a push message (e.g. a conference-live notice) from one sender to a
 * list of receivers.
 */
public class GetPushMsgRequest {

    private String appId;
    private String sender;
    private List<String> receiver;
    private String pushType;
    private String msgType;
    private String receiverType;
    private String msgContent;
    private String msgDomain;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * The caller's list is kept by reference, so changes made to it after setReceiver also change
     * this request's receivers.
     */
    public void setReceiver(List<String> receiver) {
        this.receiver = receiver;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDomain(String msgDomain) {
        this.msgDomain = msgDomain;
    }
}
