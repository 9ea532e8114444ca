/*
 * Stores one room-booking setting result, a message id, reason code and string, for delivery to
 * onGetConferenceRoomBookSetting on an IShareMeetingRPCCallback when call runs.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceRoomBookSettingCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        GetConferenceRoomBookSettingCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Passes the three values straight through with no checks, so null strings stay null; any
         * RemoteException from the callback propagates to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceRoomBookSetting(serialNum, code, jsonString);
        }
    }
