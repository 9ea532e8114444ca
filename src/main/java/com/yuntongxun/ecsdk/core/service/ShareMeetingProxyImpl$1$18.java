/*
 * Captures a serial number, result code and JSON string when constructed, then replays them as one
 * onGetConferenceMemberInfo call on whichever IShareMeetingRPCCallback is passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$18 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$18(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * The fields are final, so every callback this is applied to gets the same three values; a
     * RemoteException from the callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onGetConferenceMemberInfo(this.serialNum, this.code, this.jsonString);
    }
}
