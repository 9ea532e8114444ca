/*
 * Holds a final serial number, code and JSON string and, whenever call runs, delivers them in that
 * order to the given callback's onMemberJoinConference, letting any RemoteException propagate.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

class MemberJoinConferenceWrapper implements ShareMeetingProxyImpl.ServiceCallbackWrapper {
    final int serialNum;
    final int code;
    final String  jsonString;

    MemberJoinConferenceWrapper(final int arg2,final int arg3,final String arg4)
    {
        serialNum = arg2;
        code = arg3;
        jsonString = arg4;
    }

    @Override
    public void call(final IShareMeetingRPCCallback mCallback) throws RemoteException
    {
        mCallback.onMemberJoinConference(serialNum, code, jsonString);
    }
}
