/*
 * Captures an update-abstract result, message id, reason code and string, and delivers it to
 * onUpdateConferenceAbstract on whichever IShareMeetingRPCCallback is passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class UpdateConferenceAbstractCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public UpdateConferenceAbstractCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * The final fields make every call send the same values, so one instance can be replayed
         * to several callbacks; a RemoteException from one propagates to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onUpdateConferenceAbstract(serialNum, code, jsonString);

        }
    }
