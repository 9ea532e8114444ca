/*
 * Captures a single JSON string and passes it to onReceiveSpeakingMembers on the
 * IShareMeetingRPCCallback handed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$33 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final String jsonString;

    ShareMeetingProxyImpl$1$33(ShareMeetingProxyImpl$1 outer, String jsonString) {
        this.outer = outer;
        this.jsonString = jsonString;
    }

    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        // No serial number or code accompanies the string; any RemoteException from the callback
        // propagates to the caller.
        callback.onReceiveSpeakingMembers(this.jsonString);
    }
}
