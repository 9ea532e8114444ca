/*
 * Records a serial number, result code and JSON string when built and replays them through
 * onSearchConferenceRoomPlace on any IShareMeetingRPCCallback handed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$37 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$37(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Arguments go out in constructor order, and a RemoteException raised by the callback
     * propagates to whoever invokes call.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onSearchConferenceRoomPlace(this.serialNum, this.code, this.jsonString);
    }
}
