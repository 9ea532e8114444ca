package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The live stream service, reporting the network state through ILiveStreamServiceCallBack.
 * LiveStreamServiceStub implements it.
 */
public interface ILiveStreamService extends IInterface {

    long createLiveStream() throws RemoteException;

    int playLiveStream(long liveId, String url) throws RemoteException;

    int pushLiveStream(long liveId, String url) throws RemoteException;

    int releaseLiveStream(long liveId) throws RemoteException;

    void setCallback(ILiveStreamServiceCallBack cb) throws RemoteException;

    int setLiveStream(long liveId, String md5Id) throws RemoteException;

    int setLiveStreamConfig(long liveId, int width, int height, boolean videoEnable, int bps, int fps) throws RemoteException;

    int setLiveVideoFrameDegree(long liveId, int degree) throws RemoteException;

    int stopLiveStream(long liveId) throws RemoteException;

    int switchLiveStreamCamera(long liveId, int camera) throws RemoteException;

    void unRegisterCallBack(ILiveStreamServiceCallBack cb) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements ILiveStreamService {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ILiveStreamService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static ILiveStreamService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveStreamService) {
                return (ILiveStreamService) local;
            }
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
