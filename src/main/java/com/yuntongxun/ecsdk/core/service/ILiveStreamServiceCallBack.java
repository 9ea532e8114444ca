package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the network state of live streams. LiveStreamController implements it.
 */
public interface ILiveStreamServiceCallBack extends IInterface {

    void onLiveStreamNetworkStatus(long liveStreamID, int networkStatus) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements ILiveStreamServiceCallBack {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ILiveStreamServiceCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static ILiveStreamServiceCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveStreamServiceCallBack) {
                return (ILiveStreamServiceCallBack) local;
            }
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
