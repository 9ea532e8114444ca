/*
 * Captures a serial number, result code and JSON string, then replays them as a single
 * onGetHistoryConferenceMemberInfoList invocation on whatever IShareMeetingRPCCallback reaches
 * call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$20 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$20(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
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
        callback.onGetHistoryConferenceMemberInfoList(this.serialNum, this.code, this.jsonString);
    }
}
