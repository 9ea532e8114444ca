/*
 * Carries the message id, reason code and string of an abstract-list query result and replays them
 * to onGetConferenceAbstractList on whichever IShareMeetingRPCCallback is passed in.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceAbstractListCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public GetConferenceAbstractListCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Each call sends the same final values, so one instance can serve several callbacks; a
         * RemoteException from any of them stops that call and reaches the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceAbstractList(serialNum, code, jsonString);

        }
    }
