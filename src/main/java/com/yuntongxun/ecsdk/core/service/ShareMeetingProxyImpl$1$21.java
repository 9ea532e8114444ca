/*
 * Keeps a serial number, result code and JSON string from construction and forwards them to
 * onConferenceInviteMember on the IShareMeetingRPCCallback supplied to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$21 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final int serialNum;
    final int code;
    final String jsonString;

    ShareMeetingProxyImpl$1$21(ShareMeetingProxyImpl$1 outer, int serialNum, int code, String jsonString) {
        this.outer = outer;
        this.serialNum = serialNum;
        this.code = code;
        this.jsonString = jsonString;
    }

    /**
     * The values are final, so each callback receives the same three arguments; a RemoteException
     * from the callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onConferenceInviteMember(this.serialNum, this.code, this.jsonString);
    }
}
