/*
 * Holds a conference-info result, message id, reason code and string, captured at construction and
 * replayed to onGetConferenceInfo on any IShareMeetingRPCCallback passed to call.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceInfoCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        GetConferenceInfoCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = tcpMsgIdOut;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Because the fields are final, repeated calls deliver identical values; a RemoteException
         * from the callback is not handled here and goes to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceInfo(serialNum, code, jsonString);
        }
    }
