/*
 * Holds a history-update result as a message id, reason code and string and replays them to
 * onUpdateHistoryConference on whichever IShareMeetingRPCCallback call is given.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class UpdateHistoryConferenceCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public UpdateHistoryConferenceCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Values are fixed at construction, so repeated calls deliver the same three; a
         * RemoteException thrown by the callback propagates to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onUpdateHistoryConference(serialNum, code, jsonString);

        }
    }
