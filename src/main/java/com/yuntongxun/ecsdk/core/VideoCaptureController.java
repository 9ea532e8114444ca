/*
 * Links the call service and local video capture. The constructor registers mCallServiceCallback
 * with ICallService. The service then calls back through it to allocate a camera, start and stop
 * capture, rotate the preview, release the camera and grab screen frames. Views, the preview-frame
 * callback, the filter flag and the need-capture flag are stored here and pushed into the capture
 * implementation once allocateCamera has made one. Screen frames go back to the service through
 * transfData, taken either from a custom listener or from the activity's window drawing cache.
 */
package com.yuntongxun.ecsdk.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.ScreenShareVO;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.service.ICallServiceCallback;
import com.yuntongxun.ecsdk.core.video.OnCameraPreviewFrameCallback;
import com.yuntongxun.ecsdk.core.video.RPCVideoCaptureAndroid;
import com.yuntongxun.ecsdk.core.video.RPCVideoCaptureDeviceInfoAndroid;
import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

import java.util.List;

public class VideoCaptureController {

    static final String TAG = ECLogger.getLogger(VideoCaptureController.class);
    /**
     * The callback is registered on this service, it is passed into camera allocation, and every
     * screen frame is sent through its transfData.
     */
    ICallService mCallService;

    /**
     * Passed to StartCapture on each start. stopCapture sets it back to true, so a false from
     * setNeedCapture lasts only until the next stop.
     */
    boolean mNeedCapture = true;
    /**
     * A snapshot taken by setSurfaceReady. startCapture checks it to call markSurfaceReady before
     * starting.
     */
    boolean isSurfaceReady = false;

    private TextureView mCaptureTextureView;
    SurfaceView mCaptureSurfaceView;

    RPCVideoCaptureDeviceInfoAndroid mVideoCaptureDevice;

    RPCVideoCaptureAndroid mVideoCaptureAndroidImpl;

    private OnCameraPreviewFrameCallback mOnPreviewFrameCallback;

    Activity activity;
    ECVoIPSetupManager.OnCustomScreenShareListener captureListener;

    boolean mUseFilterRender = false;


    public VideoCaptureController(ICallService service) {
        mCallService = service;
        try {
            mCallService.setCallback(mCallServiceCallback);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
        }
        ECLogger.d(TAG, "VideoCaptureController init");
    }

    /**
     * Does nothing until allocateCamera has produced an implementation. If both views are set, the
     * texture view wins, and only that path applies the filter-render flag.
     */
    final void initCaptureSurface() {
        if (mVideoCaptureAndroidImpl == null) {
            ECLogger.d(TAG, "setCaptureSurface fail , Capture interface null.");
            return;
        }
        mVideoCaptureAndroidImpl.setOnCameraPreviewFrameCallback(mOnPreviewFrameCallback);
        if (mCaptureTextureView != null) {
            mVideoCaptureAndroidImpl.setUseFilterRender(mUseFilterRender);
            mVideoCaptureAndroidImpl.initCaptureSurface(mCaptureTextureView);
        } else if (mCaptureSurfaceView != null) {
            if (mVideoCaptureAndroidImpl != null) {
                mVideoCaptureAndroidImpl.initCaptureSurface(mCaptureSurfaceView);
            }
        }

    }

    /**
     * A RemoteException is printed and dropped, so the caller gets no sign that the frame failed.
     */
    public void pushScreenFrame(byte[] dataIn,
                                int length,
                                int width,
                                int height) {
        try {
            mCallService.transfData(dataIn, length, width, height);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCapture(boolean active) {
        if (mVideoCaptureAndroidImpl != null) {
            mVideoCaptureAndroidImpl.setCapture(active);
        }
    }

    /**
     * The views are stored even if no camera exists yet, and are applied later by the
     * initCaptureSurface call inside startCapture.
     */
    public void setCaptureSurface(SurfaceView view, TextureView textureView) {

        this.mCaptureSurfaceView = view;
        this.mCaptureTextureView = textureView;

        initCaptureSurface();
    }

    public void setNeedCapture(boolean isAvailable) {
        mNeedCapture = isAvailable;
        if (mVideoCaptureAndroidImpl != null)
            mVideoCaptureAndroidImpl.setNeedCapture(isAvailable);

    }

    /**
     * Only stored here; it reaches the capture implementation on the next initCaptureSurface.
     */
    public void setOnCameraPreviewFrameCallback(OnCameraPreviewFrameCallback callback) {
        ECLogger.d(TAG, "setOnCameraPreviewFrameCallback --" + callback);
        mOnPreviewFrameCallback = callback;
    }
    public void setScreenCaptureActivity(Activity activity ) {
        this.activity = activity ;
        ECLogger.d(TAG, "setScreenCaptureActivity =" + this.activity);
    }

    public void setScreenCaptureListener(ECVoIPSetupManager.OnCustomScreenShareListener mListener) {
        this.captureListener = mListener ;
    }

    public void setSurfaceReady() {
        isSurfaceReady = (mVideoCaptureAndroidImpl != null && mVideoCaptureAndroidImpl.isSurfaceReady());
    }

    public void setTransRemote(boolean needTrans) {
        if (mVideoCaptureAndroidImpl != null) {
            mVideoCaptureAndroidImpl.setIsTransRemote(needTrans);
        }
    }

    /**
     * 设置是否使用视频美化功能
     * @param enable 使用视频美化功能设定为 true
     */
    public void setVideoFilterEnable(boolean enable) {
        ECLogger.d(TAG,"setVideoFilterEnable " + enable);
        // Read by allocateCamera and by the texture-view path of initCaptureSurface, so an
        // existing camera sees the change only when the surface is reinitialised.
        mUseFilterRender = enable;
    }

    protected final ICallServiceCallback mCallServiceCallback = new ICallServiceCallback.Stub() {

        @Override
        public boolean allocateCamera(
                final int id,
                final long nativeContext,
                final String url,
                List<AndroidVideoCaptureDevice> deviceLst
        ) {
            ECLogger.d(TAG, "allocateCamera use videofilter " + VideoCaptureController.this.mUseFilterRender);
            // The device-info object is created once and reused. Each call overwrites
            // mVideoCaptureAndroidImpl with the latest allocation result, which may be null.
            if (mVideoCaptureDevice == null) {
                mVideoCaptureDevice = new RPCVideoCaptureDeviceInfoAndroid();
            }
            mVideoCaptureAndroidImpl = mVideoCaptureDevice.AllocateCamera(id, nativeContext, url, deviceLst, mCallService);

            if (VideoCaptureController.this.mVideoCaptureAndroidImpl != null) {
                VideoCaptureController.this.mVideoCaptureAndroidImpl.setUseFilterRender(VideoCaptureController.this.mUseFilterRender);
            }


            boolean isAvailable = (mVideoCaptureAndroidImpl != null);
            // On failure, only a capture view of type ECCaptureView is told through onCameraFail,
            // and false goes back to the service.
            if (!isAvailable) {
                if (mCaptureSurfaceView instanceof ECCaptureView) {
                    ECCaptureView RPCCaptureView = (ECCaptureView) mCaptureSurfaceView;
                    RPCCaptureView.onCameraFail();
                }
            }

            return isAvailable;
        }

        @Override
        public void beginScreenCapture() throws RemoteException {
            // This check comes first, so an activity is required even when a custom listener
            // supplies the frames.
            if (null==activity) {

                ECLogger.e(TAG,"beginScreenCapture error") ;
                return ;
            }

            // A custom listener replaces window capture entirely. A null object or an empty byte
            // array sends nothing for this call.
            if (null!=captureListener) {
                ScreenShareVO vo = captureListener.provideData();
                if (null==vo) {
                    return;
                }
                if (null==vo.getData() || vo.getData().length==0) {
                    return;
                }
                mCallService.transfData(vo.getData(),vo.getData().length,vo.getWidth(),vo.getHeight());
                return;
            }

            activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
            final Bitmap rotaBitmap = activity.getWindow().getDecorView().getDrawingCache();
            if (null == rotaBitmap) {
                ECLogger.e(TAG, "beginScreenCapture drawing cache null");
                return;
            }
            int width = rotaBitmap.getWidth() ;
            int height = rotaBitmap.getHeight() ;
            // The decor view's drawing-cache bitmap is converted to YUV420sp, and the bitmap's own
            // width and height describe the frame.
            byte[] data = VoipUtils.getYUV420sp(width ,height,rotaBitmap) ;
            mCallService.transfData(data,data.length,width,height);
        }

        @Override
        public void release() {
            ECLogger.d(TAG, "release VIDEO CAPTURE");
            if (null != mVideoCaptureAndroidImpl) {
                mVideoCaptureAndroidImpl.release();
                // Cleared after release, so startCapture and stopCapture return -1 and the setters
                // do nothing until the next allocateCamera.
                mVideoCaptureAndroidImpl = null;
            }
        }

        @Override
        public void setPreviewRotation(final int rotation) {
            if (mVideoCaptureAndroidImpl != null) {
                mVideoCaptureAndroidImpl.SetPreviewRotation(rotation);
            }
        }

        @Override
        public int stopCapture() {
            ECLogger.d(TAG, "stopCapture");
            if (null == mVideoCaptureAndroidImpl) {
                return -1;
            }
            mNeedCapture = true;
            return mVideoCaptureAndroidImpl.StopCapture();
        }

        @Override
        public int startCapture(int width, int height, int frameRate) {
            ECLogger.d(TAG, "startCapture");
            if (null == mVideoCaptureAndroidImpl) {
                return -1;
            }
            // Views or a preview callback set after allocation are applied here, right before
            // capture starts.
            initCaptureSurface();

            if (isSurfaceReady) {
                mVideoCaptureAndroidImpl.markSurfaceReady();
            }

            return mVideoCaptureAndroidImpl.StartCapture(width, height, frameRate, mNeedCapture);
        }

    };

}
