/*
 * Keeps the message id, reason code and string of a room-booking list result and hands them to
 * onGetConferenceRoomBookList on whichever IShareMeetingRPCCallback call receives.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceRoomBookListCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        GetConferenceRoomBookListCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Values are fixed when the wrapper is built, so each call sends the same three; a
         * RemoteException from the callback reaches the caller unhandled.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceRoomBookList(serialNum, code, jsonString);

        }
    }
