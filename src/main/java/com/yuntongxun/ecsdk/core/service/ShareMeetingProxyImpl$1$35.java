/*
 * Keeps a serial number, result code and JSON string from construction and forwards them unchanged
 * to onConferenceStopScreenSharing on whichever IShareMeetingRPCCallback is passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$35 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$35(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Arguments keep their constructor order, and any RemoteException thrown by the callback
     * passes straight through to the caller of call.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onConferenceStopScreenSharing(this.serialNum, this.code, this.jsonString);
    }
}
