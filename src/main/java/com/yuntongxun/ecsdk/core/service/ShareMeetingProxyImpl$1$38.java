/*
 * Holds a serial number, result code and JSON string from construction and passes them to
 * onBookConferenceRoom on the IShareMeetingRPCCallback given to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$38 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$38(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Because the fields are final, repeated calls replay identical values; a RemoteException from
     * the callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onBookConferenceRoom(this.serialNum, this.code, this.jsonString);
    }
}
