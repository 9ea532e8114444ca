/*
 * Keeps a serial number, code and JSON string fixed from construction and, on each call, replays
 * them unchanged onto the supplied callback's onGetConferenceInfoList; a RemoteException from it
 * propagates.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class GetConferenceInfoListWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String jsonString;

    GetConferenceInfoListWrapper(final int arg2, final int arg3,final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onGetConferenceInfoList(serialNum, code, jsonString);
    }
}
