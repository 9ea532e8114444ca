/*
 * Stores one message id, reason code and string and, when call runs, hands them unchanged to
 * onConfereceCommon on the given IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ConfereceCommonCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        ConfereceCommonCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String strInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = strInfo;
        }

        /**
         * The fields are final, so calling this again, or on another callback, delivers the same
         * three values; a RemoteException from the callback passes straight to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onConfereceCommon(serialNum, code, jsonString);

        }
    }
