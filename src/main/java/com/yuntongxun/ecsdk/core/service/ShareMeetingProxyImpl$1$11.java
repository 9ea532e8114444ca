/*
 * Holds one serial number, code and JSON string, all final, and on each call hands them in that
 * order to the supplied callback's onLockConference; a RemoteException from it propagates.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class LockConferenceWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    LockConferenceWrapper(final int arg2, final int arg3, final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onLockConference(serialNum,code,jsonString);
    }
}
