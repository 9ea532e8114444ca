/*
 * Stores one screen-code update result, a message id, reason code and string, so that call can
 * hand them to onUpdateConferenceDeviceScreenCode on the IShareMeetingRPCCallback it receives.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class UpdateConferenceDeviceScreenCodeCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public UpdateConferenceDeviceScreenCodeCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Arguments go out in constructor order, msgId then reason then confConfigInfo; a
         * RemoteException from the callback is not caught and reaches the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onUpdateConferenceDeviceScreenCode(serialNum, code, jsonString);

        }
    }
