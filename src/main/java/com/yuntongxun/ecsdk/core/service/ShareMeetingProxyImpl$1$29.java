/*
 * Keeps a serial number, result code and JSON string from construction and passes them unchanged
 * to onConferenceStartPublishVoice on the IShareMeetingRPCCallback handed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$29 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$29(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Arguments keep their constructor order, and a RemoteException thrown by the callback passes
     * straight through to whoever invokes call.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onConferenceStartPublishVoice(this.serialNum, this.code, this.jsonString);
    }
}
