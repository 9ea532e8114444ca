/*
 * Wraps a device-from-code lookup result, a message id, reason code and string, and delivers it to
 * onGetConferenceDeviceFromCode on a supplied IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceDeviceFromCodeCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public GetConferenceDeviceFromCodeCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * The stored values go out unchanged and in constructor order; any RemoteException the
         * callback raises is passed to the code that invoked this wrapper.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceDeviceFromCode(serialNum, code, jsonString);

        }
    }
