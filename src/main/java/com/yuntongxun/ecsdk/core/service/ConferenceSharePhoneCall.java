/*
 * Holds a message id, reason code and string from a share-phone result so that call can pass them
 * to onConferenceSharePhone on any IShareMeetingRPCCallback it is given.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ConferenceSharePhoneCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        ConferenceSharePhoneCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * The values are fixed at construction, so every call delivers the same id, code and
         * string; a RemoteException from the callback goes to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onConferenceSharePhone(serialNum, code, jsonString);

        }
    }
