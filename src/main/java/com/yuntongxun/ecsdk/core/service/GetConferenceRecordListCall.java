/*
 * Captures a record-list result as a message id, reason code and string, keeping the message id
 * and reason under their constructor names, and later passes them to onGetConferenceRecordList.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceRecordListCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int tcpMsgIdOut;
        final int reason;
        final String jsonString;

        /**
         * The string arrives as confRecord and is stored in jsonString; the other two fields take
         * the parameters of the same name through this.
         */
        public GetConferenceRecordListCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confRecord ) {
            this.proxy = proxy;
            this.tcpMsgIdOut = tcpMsgIdOut;
            this.reason = reason;
            jsonString = confRecord;
        }

        /**
         * Forwards the values unchanged and in constructor order; a RemoteException from the
         * callback propagates out of this method.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceRecordList(tcpMsgIdOut, reason, jsonString);
        }
    }
