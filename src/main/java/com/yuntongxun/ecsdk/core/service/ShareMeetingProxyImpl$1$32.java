/*
 * Stores a JSON string plus two integers, callType and eventType, and delivers them through
 * onHandleThreeNotification to whichever IShareMeetingRPCCallback reaches call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$32 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final String jsonString;
    final int callType;
    final int eventType;

    ShareMeetingProxyImpl$1$32(ShareMeetingProxyImpl$1 outer, String jsonString, int callType, int eventType) {
        this.outer = outer;
        this.jsonString = jsonString;
        this.callType = callType;
        this.eventType = eventType;
    }

    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        // The string precedes both ints, and callType precedes eventType, matching constructor
        // order; a RemoteException from the callback is not caught here.
        callback.onHandleThreeNotification(this.jsonString, this.callType, this.eventType);
    }
}
