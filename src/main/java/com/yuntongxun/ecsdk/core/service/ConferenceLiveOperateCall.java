/*
 * Keeps the five results of a live-operate event (message id, two strings, a reason code and a
 * router value) so they can be delivered later to an IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ConferenceLiveOperateCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final String conf;
        final int reason;
        final String data;
        final int router;

        public ConferenceLiveOperateCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, String confMsgInfo, int reasonCode, String strData, int iRouter) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            conf = confMsgInfo;
            reason = reasonCode;
            data = strData;
            router = iRouter;
        }

        /**
         * Arguments go out in the order id, conf, reason, data, router, so the string after the id
         * is conf and the string after the reason is data; any RemoteException from the callback
         * reaches the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onConferenceLiveOperate(serialNum, conf, reason, data, router);

        }
    }
