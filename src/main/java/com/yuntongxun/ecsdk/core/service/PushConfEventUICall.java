/*
 * Holds a single string and, when call runs, passes it to pushConfEventUI on the given
 * IShareMeetingRPCCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class PushConfEventUICall implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
        final ShareMeetingProxyImpl proxy;
        final String msg;

        /**
         * Unlike the result wrappers, this one carries no message id or reason code, only the
         * string given as tList.
         */
        public PushConfEventUICall(ShareMeetingProxyImpl proxy, String tList) {
            this.proxy = proxy;
            msg = tList;
        }

        /**
         * A RemoteException from the callback goes to the caller.
         */
        public void call(IShareMeetingRPCCallback callback) throws RemoteException {
            callback.pushConfEventUI(msg);

        }
    }
