package com.yuntongxun.ecsdk.pcloud;

/**
 * Handed with each captured video buffer of a call: names the call whose encoder the buffer goes
 * back to.
 */
public class VideoDataCB {

    public final String callId;

    public VideoDataCB(String callId) {
        this.callId = callId;
    }
}
