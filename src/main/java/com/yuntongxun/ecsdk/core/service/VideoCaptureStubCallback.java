/*
 * Relays each capture-control call unchanged to the ICallServiceCallback held by
 * VideoCaptureStub.INSTANCE, looking that instance up at call time instead of keeping a reference.
 * A VideoCaptureStub must be constructed and given a callback through setCallback before any
 * method here runs.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;

import java.util.List;

final class VideoCaptureStubCallback extends ICallServiceCallback.Stub {
    VideoCaptureStubCallback() {
    }

    @Override
    public final boolean allocateCamera(int id, long context, String deviceUniqueId, List<AndroidVideoCaptureDevice>
            devices) throws RemoteException {
        return VideoCaptureStub.INSTANCE.mICallServiceCallback.allocateCamera(id, context, deviceUniqueId, devices);
    }

    @Override
    public final void beginScreenCapture() throws RemoteException {
        VideoCaptureStub.INSTANCE.mICallServiceCallback.beginScreenCapture();
    }

    @Override
    public final void release() throws RemoteException {
        VideoCaptureStub.INSTANCE.mICallServiceCallback.release();
    }

    @Override
    public final void setPreviewRotation(int rotation) throws RemoteException {
        VideoCaptureStub.INSTANCE.mICallServiceCallback.setPreviewRotation(rotation);
    }

    @Override
    public final int startCapture(int value, int width, int height) throws RemoteException {
        // The int result is whatever the registered callback returns; nothing here interprets it.
        return VideoCaptureStub.INSTANCE.mICallServiceCallback.startCapture(value, width, height);
    }

    @Override
    public final int stopCapture() throws RemoteException {
        return VideoCaptureStub.INSTANCE.mICallServiceCallback.stopCapture();
    }
}
