/*
 * Carries a summary-list result, message id, reason code and string, keeping the first two under
 * their constructor names, and replays them to onGetConferenceSummaryList.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceSummaryListCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int tcpMsgIdOut;
        final int reason;
        final String jsonString;

        /**
         * The string parameter is named confRecord but lands in jsonString; the other two fields
         * are assigned through this from parameters of the same name.
         */
        public GetConferenceSummaryListCall(ShareMeetingProxyImpl proxy, int tcpMsgIdOut, int reason, String confRecord ) {
            this.proxy = proxy;
            this.tcpMsgIdOut = tcpMsgIdOut;
            this.reason = reason;
            jsonString = confRecord;
        }

        /**
         * Sends the stored values unchanged and in constructor order; a RemoteException from the
         * callback propagates out of this method.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onGetConferenceSummaryList(tcpMsgIdOut, reason, jsonString);
        }
    }
