package com.yuntongxun.ecsdk.pcloud;

/**
 * Handed with each captured audio buffer of a call: names the call whose encoder the buffer goes
 * back to.
 */
public class VoiceDataCB {

    public final String callId;

    public VoiceDataCB(String callId) {
        this.callId = callId;
    }
}
