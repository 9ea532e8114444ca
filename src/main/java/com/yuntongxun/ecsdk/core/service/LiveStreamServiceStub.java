/*
 * Exposes native live stream control over Binder and relays native stream network status to remote
 * listeners. Every control method passes its arguments directly to the matching static
 * INativeLiveStream method and returns its result. Streams are addressed by the long handle that
 * createLiveStream returns. setServiceImpl attaches the static liveCallBack stub to a
 * LiveStreamProcesser. That stub broadcasts each status event to the listeners registered on the
 * instance held in sInatance, until destory clears that reference.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.INativeLiveStream;
import com.yuntongxun.ecsdk.core.jni.live.LiveStreamProcesser;

public class LiveStreamServiceStub extends ILiveStreamService.Stub {

    final RemoteCallbackList<ILiveStreamServiceCallBack> mCallbackList = new RemoteCallbackList<ILiveStreamServiceCallBack>();

    static final String TAG = ECLogger.getLogger(LiveStreamServiceStub.class);
    /**
     * Set by the constructor and cleared by destory. liveCallBack reads it, so broadcasts go to
     * the latest live instance or to nobody.
     */
    static LiveStreamServiceStub sInatance;

    private LiveStreamProcesser mLiveStreamProcesser;

    public LiveStreamServiceStub() {
        sInatance = this;
    }

    /**
     * Passing null stores null and attaches nothing. A non-null processor is given the shared
     * static liveCallBack.
     */
    public void setServiceImpl(LiveStreamProcesser mLiveStreamProcesser) {
        this.mLiveStreamProcesser = mLiveStreamProcesser;
        if (mLiveStreamProcesser != null) {
            mLiveStreamProcesser.setLiveStreamCallback(liveCallBack);
        }
    }

    /**
     * kill unregisters every listener and disables the list, so later setCallback calls no longer
     * add listeners. Clearing sInatance makes any further broadcast return at once.
     */
    public void destory() {
        if (mCallbackList != null) {
            mCallbackList.kill();
        }
        mLiveStreamProcesser = null;
        sInatance = null;
    }

    private static final ILiveStreamServiceCallBack liveCallBack = new ILiveStreamServiceCallBack.Stub() {

        // Synchronized on the shared static stub, so broadcasts never overlap. RemoteCallbackList
        // allows only one beginBroadcast at a time.
        private synchronized void broadcastCallback(ServiceCallbackWrapper wrapper) {
            RemoteCallbackList<ILiveStreamServiceCallBack> callbackList = sInatance == null ? null : sInatance.mCallbackList;
            if (callbackList == null)
                return;
            ECLogger.d(TAG, "broadcastCallback -- ILiveStreamServiceCallBack");
            final int n = callbackList.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    try {
                        wrapper.call(callbackList.getBroadcastItem(i));
                    } catch (RemoteException e1) {
                        // Remote failures are logged per listener and the loop continues. The list
                        // itself drops listeners whose process has died.
                        ECLogger.printErrStackTrace(TAG, e1, "Caught RuntimeException in broadcast", e1);
                    } catch (RuntimeException e2) {
                        ECLogger.printErrStackTrace(TAG, e2, "Caught RuntimeException in broadcast", e2);
                    }
                }
            } finally {
                callbackList.finishBroadcast();
            }
        }

        @Override
        public final void onLiveStreamNetworkStatus(final long liveId, final int state) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveStreamServiceCallBack cb) throws RemoteException {
                    cb.onLiveStreamNetworkStatus(liveId, state);
                }
            });
        }


    };


    /**
     * The returned value is the liveId handle that every other method here takes to identify the
     * stream.
     */
    @Override
    public long createLiveStream() {
        return INativeLiveStream.createLiveStream();
    }

    @Override
    public int releaseLiveStream(long liveId) {
        return INativeLiveStream.releaseLiveStream(liveId);
    }

    @Override
    public int setLiveStreamConfig(long liveId, int width, int height, boolean videoEnable, int bps,
                                   int fps) {
        return INativeLiveStream.setLiveStreamConfig(liveId, width, height, videoEnable, bps, fps);
    }

    @Override
    public int setLiveStream(long liveId, String md5Id) {
        return INativeLiveStream.setLiveStream(liveId, md5Id);
    }

    @Override
    public int setLiveVideoFrameDegree(long liveId, int degree) {
        return INativeLiveStream.setLiveVideoFrameDegree(liveId, degree);
    }

    @Override
    public int pushLiveStream(long liveId, String url) {
        return INativeLiveStream.pushLiveStream(liveId, url);
    }

    @Override
    public int playLiveStream(long liveId, String url) {
        return INativeLiveStream.playLiveStream(liveId, url);
    }

    @Override
    public int stopLiveStream(long liveId) {
        return INativeLiveStream.stopLiveStream(liveId);
    }

    @Override
    public int switchLiveStreamCamera(long liveId, int camera) {
        return INativeLiveStream.switchLiveStreamCamera(liveId, camera);
    }

    @Override
    public void setCallback(ILiveStreamServiceCallBack cb) {
        // Listeners are keyed by binder, so a repeat registration keeps one entry and each status
        // event is delivered to it once.
        mCallbackList.register(cb);
    }

    @Override
    public void unRegisterCallBack(ILiveStreamServiceCallBack cb) {
        mCallbackList.unregister(cb);
    }


    interface ServiceCallbackWrapper {
        void call(ILiveStreamServiceCallBack cb) throws RemoteException;
    }

}
