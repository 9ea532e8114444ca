/*
 * Holds a serial number, result code and JSON string fixed when constructed and delivers them
 * through onUpdateConferenceRoomBook to the IShareMeetingRPCCallback given to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$40 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$40(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * Arguments go out in constructor order, and any RemoteException raised by the callback
     * propagates to the caller of call.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onUpdateConferenceRoomBook(this.serialNum, this.code, this.jsonString);
    }
}
