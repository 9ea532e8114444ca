/*
 * Keeps the message id, reason code and string of a conference-update result and forwards them to
 * onUpdateConference on an IShareMeetingRPCCallback when call is invoked.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class UpdateConferenceCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        UpdateConferenceCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Nothing is checked or converted, so null or empty strings pass through as given; any
         * RemoteException the callback throws reaches the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onUpdateConference(serialNum, code, jsonString);
        }
    }
