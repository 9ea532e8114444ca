/*
 * Captures the outcome of a send-command request, a message id, a reason code and a string, for
 * later delivery to onConferenceSendCmd on an IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ConferenceSendCmdCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        ConferenceSendCmdCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confMsgInfo) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            code = reason;
            jsonString = confMsgInfo;
        }


        /**
         * Forwards the three captured values unchanged; a RemoteException from the callback is not
         * caught here but propagates to whoever runs this wrapper.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onConferenceSendCmd(serialNum, code, jsonString);
        }
    }
