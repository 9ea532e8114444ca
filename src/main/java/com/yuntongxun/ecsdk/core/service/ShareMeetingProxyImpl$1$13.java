/*
 * Freezes a serial number, code and JSON string at construction; each call passes the three values
 * in order to the given callback's onSetMemberRole and lets a RemoteException propagate.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class SetMemberRoleWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    SetMemberRoleWrapper(final int arg2, final int arg3, final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onSetMemberRole(serialNum,code,jsonString);
    }
}
