/*
 * Captures a serial number, code and JSON string once at construction; each call passes all three
 * unchanged, in that order, to the given callback's onCreateMeeting, and a RemoteException from it
 * propagates.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class CreateMeetingWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    CreateMeetingWrapper(final int arg2, final int arg3, final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException
    {
        callback.onCreateMeeting(serialNum,code,jsonString);
    }
}
