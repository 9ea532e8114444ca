/*
 * Serves the ICallService Binder interface for video capture. Camera frames and screen data
 * arriving over Binder go to the locally set VideoCaptureAndroid or ScreenCaptureAndroid.
 * Capture-control calls go out through a static VideoCaptureStubCallback, which reaches the
 * ICallServiceCallback stored by setCallback. The constructor writes itself into INSTANCE, which
 * that callback reads, so the most recently constructed stub is the one whose callback receives
 * control calls.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;
import com.yuntongxun.ecsdk.core.voip.ScreenCaptureAndroid;
import com.yuntongxun.ecsdk.core.voip.VideoCaptureAndroid;

import java.util.List;

public class VideoCaptureStub extends ICallService.Stub {
    protected static VideoCaptureStub INSTANCE = null;
    private static final String TAG = ECLogger.getLogger(VideoCaptureStub.class);
    private static final ICallServiceCallback sCallbackProxy = new VideoCaptureStubCallback();
    ICallServiceCallback mICallServiceCallback;
    private ScreenCaptureAndroid mScreenCaptireAndroid;
    private VideoCaptureAndroid mVideoCaptureAndroid;

    // Reassembly buffer for frames too large to arrive in one piece.
    private byte[] buffer;
    /**
     * Holds the frame length the buffer was allocated for; a different length forces a new
     * allocation.
     */
    private int length_rec = 0;
    /**
     * Marks the slot for the next non-final chunk, and is reset to zero once a frame is delivered
     * or a small frame arrives.
     */
    private int chunkIndex = 0;

    public VideoCaptureStub() {
        INSTANCE = this;
    }

    /**
     * Control calls route through sCallbackProxy to INSTANCE's callback, so setCallback must
     * already have been called on the latest instance.
     */
    public boolean allocateCamera(int id, long context, String deviceUniqueId, List<AndroidVideoCaptureDevice>
            devices) throws RemoteException {
        return sCallbackProxy.allocateCamera(id, context, deviceUniqueId, devices);
    }

    public void beginScreenCapture() throws RemoteException {
        sCallbackProxy.beginScreenCapture();
    }

    public ScreenCaptureAndroid getCap() {
        return this.mScreenCaptireAndroid;
    }

    @Override
    public void onDrawNative(long obj) {
    }

    @Override
    public int onCreateOpenGLNative(long obj, int x, int y) {
        return -1;
    }

    @Override
    public void onProvideCameraFrame(byte[] data, int length, long rotation, boolean b) {
        VideoCaptureAndroid videoCapture = this.mVideoCaptureAndroid;
        if(videoCapture != null){
            // Frames of at least Integer.MAX_VALUE - 100 bytes arrive in chunks of
            // Integer.MAX_VALUE / 2 - 50 = 1073741773 bytes, and b set to true means more chunks
            // follow.
            if(length >= Integer.MAX_VALUE - 100){
                synchronized(Object.class){
                    // Gives the offset slot for the final chunk. For example, a length of
                    // 2147483600 gives an index of 2147483600 / 1073741773 = 2, so the last piece
                    // lands at offset 2147483546.
                    int index = length / (Integer.MAX_VALUE / 2 - 50);
                    if (buffer == null || length_rec != length) {

                        buffer = new byte[length];
                        length_rec = length;
                    }
                    // Non-final chunks are placed by the running chunkIndex and the final chunk by
                    // index, after which the whole buffer is delivered.
                    if(b){
                        System.arraycopy(data,0,buffer,chunkIndex * (Integer.MAX_VALUE / 2 - 50),data.length);
                        chunkIndex++;
                    }else{
                        System.arraycopy(data,0,buffer,index * (Integer.MAX_VALUE / 2 - 50),data.length);
                        chunkIndex = 0;
                        videoCapture.onCameraFrame(buffer, length, rotation);
                    }
                }
            }else{
                // Small frames bypass the buffer and are delivered directly.
                chunkIndex = 0;
                videoCapture.onCameraFrame(data, length, rotation);
            }
        }
    }

    public void release() throws RemoteException {
        sCallbackProxy.release();
    }

    @Override
    public void setCallback(ICallServiceCallback callback) {
        this.mICallServiceCallback = callback;
    }

    public void setPreviewRotation(int rotation) throws RemoteException {
        sCallbackProxy.setPreviewRotation(rotation);
    }

    public void setScreenCaptureImpl(ScreenCaptureAndroid mScreenCaptireAndroid) {
        this.mScreenCaptireAndroid = mScreenCaptireAndroid;
    }

    public void setVideoCaptureAndroid(VideoCaptureAndroid mVideoCaptureAndroid) {
        this.mVideoCaptureAndroid = mVideoCaptureAndroid;
    }

    public int startCapture(int value, int width, int height) throws RemoteException {
        return sCallbackProxy.startCapture(value, width, height);
    }

    public int stopCapture() throws RemoteException {
        return sCallbackProxy.stopCapture();
    }

    @Override
    public void transfData(byte[] data, int length, int rotation, int realWidth) {
        ScreenCaptureAndroid screenCapture = this.mScreenCaptireAndroid;
        // Screen data is dropped while no ScreenCaptureAndroid is set.
        if (screenCapture != null) {
            screenCapture.transfData(data, length, rotation, realWidth);
        }
    }
}
