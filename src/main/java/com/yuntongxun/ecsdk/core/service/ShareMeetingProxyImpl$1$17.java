/*
 * Stores a serial number, code and JSON string at construction and, every time call runs, replays
 * them in order onto the given callback's onUpdateConferenceMember, with any RemoteException
 * propagating.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class UpdateConferenceMemberWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    UpdateConferenceMemberWrapper(final int arg2, final int arg3, final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onUpdateConferenceMember(serialNum, code, jsonString);
    }

}
