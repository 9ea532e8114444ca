/*
 * Captures a boolean flag and a JSON string at construction and replays them through
 * onhandleLogicMemberVideo on the IShareMeetingRPCCallback passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$25 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final boolean isCancel;
    final String jsonString;

    ShareMeetingProxyImpl$1$25(ShareMeetingProxyImpl$1 outer, boolean isCancel, String jsonString) {
        this.outer = outer;
        this.isCancel = isCancel;
        this.jsonString = jsonString;
    }

    /**
     * Unlike the result-style wrappers, no serial number or code is carried; a RemoteException
     * from the callback is not caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.onhandleLogicMemberVideo(this.isCancel, this.jsonString);
    }
}
