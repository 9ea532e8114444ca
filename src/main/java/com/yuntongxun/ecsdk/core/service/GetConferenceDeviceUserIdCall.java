/*
 * Stores the message id, reason code and string of a device-user-id result so that call can hand
 * them to onGetConferenceDeviceUserId on a given IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceDeviceUserIdCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public GetConferenceDeviceUserIdCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * No value is transformed or checked here, a null string is forwarded as null; a
         * RemoteException from the callback propagates to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceDeviceUserId(serialNum, code, jsonString);

        }
    }
