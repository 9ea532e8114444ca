/*
 * Captures a content string and a long time value, then replays them through callBackContent on
 * the IShareMeetingRPCCallback passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ShareMeetingProxyImpl$1$4 implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final ShareMeetingProxyImpl$1 outer;
    final String content;
    final long dataTime;

    ShareMeetingProxyImpl$1$4(ShareMeetingProxyImpl$1 outer, String content, long dataTime) {
        this.outer = outer;
        this.content = content;
        this.dataTime = dataTime;
    }

    /**
     * The long is passed as is, with no conversion; a RemoteException from the callback is not
     * caught here.
     */
    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException {
        callback.callBackContent(this.content, this.dataTime);
    }
}
