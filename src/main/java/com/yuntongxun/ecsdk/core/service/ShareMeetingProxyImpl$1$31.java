/*
 * Captures a JSON string and an integer state, then replays them through onHandleNotification on
 * the IShareMeetingRPCCallback passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$31 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final String jsonString;
    final int state;

    ShareMeetingProxyImpl$1$31(ShareMeetingProxyImpl$1 outer, String jsonString, int state) {
        this.outer = outer;
        this.jsonString = jsonString;
        this.state = state;
    }

    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        // The string comes before the int here, matching the constructor order; a RemoteException
        // from the callback is not caught.
        callback.onHandleNotification(this.jsonString, this.state);
    }
}
