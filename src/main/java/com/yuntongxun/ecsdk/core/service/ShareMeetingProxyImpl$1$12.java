/*
 * Stores a serial number, code and JSON string at construction, then on every call delivers them
 * unchanged to the given callback's onRejectInvite, with a RemoteException from it propagating.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class RejectInviteWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    RejectInviteWrapper(final int arg2,final int arg3,final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onRejectInvite(serialNum,code,jsonString);
    }
}
