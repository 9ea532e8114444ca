/*
 * Holds a serial number, result code and JSON string fixed when constructed and replays them as
 * one onConferenceStartScreenSharing call on the IShareMeetingRPCCallback given to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$34 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$34(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * The fields are final, so repeated calls replay identical values; a RemoteException from the
     * callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onConferenceStartScreenSharing(this.serialNum, this.code, this.jsonString);
    }
}
