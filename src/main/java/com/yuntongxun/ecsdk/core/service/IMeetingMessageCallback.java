package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.NoticeEntry;

/**
 * Receives the pushes of the older meeting API. MeetingMessageCallback implements it.
 */
public interface IMeetingMessageCallback extends IInterface {

    void onMeetingPermission(String msg) throws RemoteException;

    void onReceiveMeetingMsg(String meetingType, NoticeEntry msg) throws RemoteException;

    void onVideoRatioChanged(VideoRatio videoRatio) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IMeetingMessageCallback {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IMeetingMessageCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IMeetingMessageCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMeetingMessageCallback) {
                return (IMeetingMessageCallback) local;
            }
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
