/*
 * Stores a serial number, result code and JSON string at construction and later hands them
 * unchanged to onDeleteMeeting on the IShareMeetingRPCCallback passed into call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$2 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$2(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Because the captured fields are final, repeated calls replay identical values; a
     * RemoteException from the callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onDeleteMeeting(this.serialNum, this.code, this.jsonString);
    }
}
