/*
 * Keeps a serial number, code and JSON string fixed from construction and, whenever call runs,
 * replays them in order onto the supplied callback's onConferenceGetAppSetting, letting any
 * RemoteException propagate.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class ConferenceGetAppSettingWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper
{
    final int serialNum;
    final int code;
    final String jsonString;
    ConferenceGetAppSettingWrapper(final int arg2,final int arg3,final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(IShareMeetingRPCCallback callback) throws RemoteException
    {
        callback.onConferenceGetAppSetting(serialNum,code,jsonString);
    }
}
