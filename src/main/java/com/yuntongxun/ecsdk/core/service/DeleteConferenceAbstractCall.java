/*
 * Packs one delete-abstract result, its message id, reason code and string, into a wrapper whose
 * call method hands them to onDeleteConferenceAbstract on an IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class DeleteConferenceAbstractCall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final int serialNum;
        final int code;
        final String jsonString;

        public DeleteConferenceAbstractCall(ShareMeetingProxyImpl proxy, int msgId, int reason, String confConfigInfo) {
            this.proxy = proxy;
            serialNum = msgId;
            code = reason;
            jsonString = confConfigInfo;
        }

        /**
         * Passes serialNum, code and jsonString in that order, matching the constructor arguments
         * msgId, reason and confConfigInfo; a RemoteException thrown by the callback propagates
         * out.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.onDeleteConferenceAbstract(serialNum, code, jsonString);

        }
    }
