/*
 * Runs an Android camera through the old Camera API for a call. It points the camera's preview at
 * a SurfaceView holder, a TextureView's SurfaceTexture or an offscreen SurfaceTexture, then sets
 * preview size, format and frame rate. Each NV21 frame that comes back is passed to an optional
 * local listener and to the call service. StartCapture stores the requested size in a CaptureEntry
 * and runs tryStartCapture under captureLock. Surface callbacks later restart capture from that
 * stored entry. Frame delivery and start/stop share previewBufferLock around isCaptureRunning and
 * expectedFrameSize, and any frame whose length differs from expectedFrameSize is dropped.
 */
package com.yuntongxun.ecsdk.core.video;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.RemoteException;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;
import com.yuntongxun.ecsdk.core.voip.CaptureCapabilityAndroid;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serves as the camera's buffered preview callback and, for plain SurfaceViews, as the holder
 * callback that restarts capture when the surface changes.
 */
@SuppressWarnings("deprecation")
public class RPCVideoCaptureAndroid implements Camera.PreviewCallback ,SurfaceHolder.Callback {

    final static String TAG = ECLogger.getLogger(RPCVideoCaptureAndroid.class);

    /**
     * Used only in a log message when the camera is missing.
     */
    private  int id = 0;
    /**
     * Passed with every frame to the call service and reset to 0 by release.
     */
    private  long context = 0;
    /**
     * Opened by the caller; this class releases it in release and then sets it to null.
     */
    private  Camera camera = null;
    /**
     * Rotation given to the local frame listener, set in SetPreviewRotation as (360 - rotation) %
     * 360, so rotation 90 gives 270.
     */
    private int mRotation = 0;
    private final static int MAGIC_TEXTURE_ID = 10;

    /**
     * Its bitsPerPixel sizes the callback buffers: NV21 uses 12 bits, so 640x480 gives
     * 640*480*12/8 = 460800 bytes.
     */
    private int PIXEL_FORMAT = ImageFormat.NV21;
    PixelFormat pixelFormat = new PixelFormat();
    /**
     * Number of buffers queued per start; each one is queued again after its frame is handled.
     */
    private final int numCaptureBuffers = 3;
    /**
     * When not -1, replaces the computed display orientation in SetPreviewRotation on every
     * branch.
     */
    public static int CustomeRa = -1;

    //surface
    CaptureEntry mCaptureEntry;
    SurfaceHolder mSurfaceHolder;
    SurfaceTexture mSurfaceTexture;

    /**
     * Serializes StartCapture and the two surface callbacks. SetPreviewRotation calls StartCapture
     * while holding previewBufferLock, and tryStartCapture then locks previewBufferLock again,
     * which works only because the lock is reentrant.
     */
    ReentrantLock captureLock = new ReentrantLock();
    /**
     * Guards isCaptureRunning and expectedFrameSize against onPreviewFrame.
     */
    public ReentrantLock previewBufferLock = new ReentrantLock();
    // True if the capture device is running.
    boolean isCaptureStarted =false;
    boolean isCaptureRunning = false;
    boolean isSurfaceReady = false;

    /**
     * Frames whose length differs from this are dropped. In filter-render mode it becomes
     * width*height*4.
     */
    private int expectedFrameSize = 0;
    /**
     * Set once this object is the buffered preview callback; from then on each delivered buffer
     * goes back to the camera.
     */
    private boolean ownsBuffers = false;
    /**
     * Gates the local listener only; remote delivery is gated by isTransRemote.
     */
    private boolean mNeedCapture = true;
    private boolean isTransRemote = true;
    private AndroidVideoCaptureDevice currentDevice = null;

    private ICallService mCallService = null;

    /**
     * When set, preview goes to vieSurfaceTexture and no frame callback is registered.
     */
    private boolean mUseFilterRender = false;

    private OnCameraPreviewFrameCallback mOnPreviewFrameCallback;

    private SurfaceView mCaptureSurfaceView;
    private TextureView mTextureView;

    private SurfaceTexture vieSurfaceTexture = null;

    /**
     * A value of -1 means the field has not been set; StartCapture fills all three.
     */
    public static class CaptureEntry {
        int width = -1;
        int height = -1;
        int frameRate = -1;
    }

    /**
     * The device supplies the orientation and front-camera type used when setting parameters and
     * rotation.
     */
    public RPCVideoCaptureAndroid(int id, long context,
                                  Camera in, AndroidVideoCaptureDevice device, ICallService callService) {
        this.id = id;
        this.context = context;
        this.camera = in;
        this.currentDevice = device;
        this.mCallService = callService;
    }

    /**
     * Same as the public overload with local frame delivery enabled.
     */
    private int StartCapture(int width, int height, int frameRate) {
        return StartCapture(width, height, frameRate, true);
    }

    /**
     * Ceiling division of expectedFrameSize: 460800 with length 100000 gives 4 with remainder
     * 60800, so the result is 5.
     */
    private int getSplitLength(int length) {
        int yu = expectedFrameSize % length;
        int einzel = expectedFrameSize / length;
        return (yu > 0 ? einzel + 1 :einzel );
    }

    /**
     * Chooses the preview target in this order: SurfaceView, then TextureView, then an offscreen
     * texture.
     */
    private void initSurfaceHolder() {
        if (mCaptureSurfaceView != null) {
            // ECCaptureView reports holder changes through mCallback, and its current creation
            // state becomes isSurfaceReady.
            if (mCaptureSurfaceView instanceof ECCaptureView) {
                ECLogger.i(TAG, "initSurfaceHolder mCaptureSurfaceView instanceof ECCaptureView");
                ECCaptureView captureView = (ECCaptureView) mCaptureSurfaceView;
                captureView.setSurfaceChangeCallback(mCallback);
                mSurfaceHolder = captureView.getSurfaceHolder();
                isSurfaceReady = captureView.isSurfaceCreate();
            } else {
                ECLogger.i(TAG, "initSurfaceHolder mCaptureSurfaceView not instanceof ECCaptureView");
                mSurfaceHolder = mCaptureSurfaceView.getHolder();
                // surfaceChanged will then route into mCallback.
                mSurfaceHolder.addCallback(this);
                // If a texture is created here, tryStartCapture uses it in preference to the
                // holder.
                if (ECOpenGlView.UseOpenGL2(mCaptureSurfaceView) && Build.VERSION.SDK_INT >= 11
                        && mSurfaceTexture == null) {
                    mSurfaceTexture = new SurfaceTexture(MAGIC_TEXTURE_ID);
                }
            }
        } else if (mTextureView != null) {
            ECLogger.i(TAG, "initSurfaceHolder mCaptureSurfaceView is null mTextureView isn't null");
            // Clearing the holder means the TextureView's SurfaceTexture must arrive, through the
            // callback or setTextureViewAvailable, before the preview has a target.
            mSurfaceHolder = null;
            if (mTextureView instanceof ObservableTextureView) {
                ((ObservableTextureView) mTextureView).setTextureChangeCallback(mOnTextureChangeCallback);
            }
        } else {
            ECLogger.i(TAG, "initSurfaceHolder mCaptureSurfaceView is null mTextureView is null");
            mSurfaceHolder = null;
            // Without any view, an offscreen texture still lets the camera preview and deliver
            // frames; setPreviewTexture needs API 11.
            if (Build.VERSION.SDK_INT >= 11 && mSurfaceTexture == null) {
                mSurfaceTexture = new SurfaceTexture(MAGIC_TEXTURE_ID);
            }
        }
    }

    /**
     * Steps run in order: local listener, call service, then the buffer is queued back to the
     * camera. A stale-size or stopped frame returns before the buffer is queued again.
     */
    private void passCameraData(byte[] data,int size) {
        if (!isCaptureRunning || size != expectedFrameSize) {
            return;
        }

        if (mOnPreviewFrameCallback != null && mNeedCapture) {
            mOnPreviewFrameCallback.onPreviewFrame(data, mCaptureEntry.width, mCaptureEntry.height, mRotation);
        }

        if (mCallService != null && isTransRemote) {
            try {
                // Frames at or above this size go in fixed-size chunks. Each call carries the full
                // frame size; the flag is true for every leading chunk and false for the final
                // remainder. Smaller frames go in one call with false.
                if (size >= 0x7FFFFF9B) {
                    final int MAX_BUFFER_SIZE = 0x7FFFFF9B / 2;
                    int restBufferSize = MAX_BUFFER_SIZE;
                    int offset = 0;
                    int divideCount = size / MAX_BUFFER_SIZE;
                    int remainBufferSize = size - (divideCount * MAX_BUFFER_SIZE);

                    for (int i = 0; i < divideCount; ++i) {
                        byte[] newBuffer = new byte[restBufferSize];
                        System.arraycopy(data, offset, newBuffer, 0, restBufferSize);
                        mCallService.onProvideCameraFrame(newBuffer, size, context, true);
                        offset += MAX_BUFFER_SIZE;
                    }
                    byte[] newBuffer = new byte[remainBufferSize];
                    System.arraycopy(data, offset, newBuffer, 0, remainBufferSize);
                    mCallService.onProvideCameraFrame(newBuffer, size, context, false);
                } else {
                    mCallService.onProvideCameraFrame(data, size, context, false);
                }
            } catch (RemoteException e) {
                ECLogger.e(TAG, "onPreviewFrame found an exception byte size is" + expectedFrameSize);
                ECLogger.printErrStackTrace(TAG, e, "onPreviewFrame RemoteException :");
            }
        }
        // Without queuing the buffer again, the pool of three would drain and frames would stop
        // arriving.
        if (ownsBuffers && camera != null) {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * Reads the Y plane column by column, top to bottom, then the interleaved chroma pairs column
     * pair by column pair. The result then goes through rotateYUV420Degree180, which depends only
     * on total size, so passing the original width and height is enough.
     */
    private byte[] rotateYUV420Degree270(byte[] data, int imageWidth, int imageHeight) {
        int nWidth = 0, nHeight = 0;
        int wh = 0;
        int uvHeight = 0;
        if (imageWidth != nWidth || imageHeight != nHeight) {
            nWidth = imageWidth;
            nHeight = imageHeight;
            wh = nWidth * nHeight;
            uvHeight = imageHeight >> 1; // uvHeight = height / 2
        }
        byte[] newData = new byte[wh * 3 / 2];
        int k = 0;
        for (int i = 0; i < imageWidth; i++) {
            int nPos = 0;
            for (int j = 0; j < imageHeight; j++) {
                newData[k] = data[nPos + i];
                k++;
                nPos += imageWidth;
            }
        }
        for (int i = 0; i < imageWidth; i += 2) {
            int nPos = wh;
            for (int j = 0; j < uvHeight; j++) {
                newData[k] = data[nPos + i];
                newData[k + 1] = data[nPos + i + 1];
                k += 2;
                nPos += imageWidth;
            }
        }
        return rotateYUV420Degree180(newData, imageWidth, imageHeight);
    }

    /**
     * Luma: each source column is read bottom to top, so for a 4x2 image the output starts
     * data[4], data[0], data[5], data[1].
     */
    private byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        byte[] newData = new byte[imageWidth * imageHeight * 3 / 2];
        int pos = 0;
        // Rotate the Y luma
        for (int i = 0; i < imageWidth; i++) {
            for (int j = imageHeight - 1; j >= 0; j--) {
                newData[pos++] = data[j * imageWidth + i];
            }
        }
        // Rotate the U and V color components, filled from the end of the buffer
        int posChroma = imageHeight * imageWidth;
        int posUV = newData.length - 1;
        for (int i = imageWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < imageHeight / 2; j++) {
                newData[posUV--] = data[posChroma + j * imageWidth + i];
                newData[posUV--] = data[posChroma + j * imageWidth + (i - 1)];
            }
        }
        return newData;
    }

    /**
     * Picks up a texture that became available before the change callback was registered.
     */
    private void setTextureViewAvailable() {
        if (mTextureView != null && mTextureView.isAvailable()) {
            mSurfaceTexture = mTextureView.getSurfaceTexture();
        }
    }

    /**
     * Expects the caller to hold captureLock. Returns -1 if the camera or entry is missing or any
     * step throws, and 0 once the preview has started.
     */
    final int tryStartCapture() {
        if (camera == null || mCaptureEntry == null) {
            ECLogger.e(TAG, "Camera not initialized %d" + id);
            return -1;
        }

        // TextureView.isAvailable and getSurfaceTexture need API 14.
        if (Build.VERSION.SDK_INT >= 14) {
            setTextureViewAvailable();
        }

        int width = mCaptureEntry.width;
        int height = mCaptureEntry.height;
        int frameRate = mCaptureEntry.frameRate;

        ECLogger.d(TAG,"tryStartCapture width: " + width + ",height:" + height
                + ",frame rate:" + frameRate
                + ",isCaptureRunning:" + isCaptureRunning
                + ",isSurfaceReady:" + isSurfaceReady
                + ",isCaptureStarted:"+isCaptureStarted);

        try {
            if (!mUseFilterRender) {
                if (mSurfaceTexture != null && Build.VERSION.SDK_INT >= 11)
                    camera.setPreviewTexture(mSurfaceTexture);
                else
                    camera.setPreviewDisplay(mSurfaceHolder);
            } else {
                camera.setPreviewTexture(vieSurfaceTexture);
            }

            CaptureCapabilityAndroid CaptureCapabilityAndroid = new CaptureCapabilityAndroid();
            CaptureCapabilityAndroid.width = width;
            CaptureCapabilityAndroid.height = height;
            CaptureCapabilityAndroid.maxFPS = frameRate;
            // Fills pixelFormat.bitsPerPixel, which bufSize uses below.
            PixelFormat.getPixelFormatInfo(PIXEL_FORMAT, pixelFormat);

            // Get the local preview capabilities for the Camera (by default)
            // and change it to the requested ones.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(CaptureCapabilityAndroid.width,
                    CaptureCapabilityAndroid.height);
            parameters.setPreviewFormat(PIXEL_FORMAT);
            parameters.setPreviewFrameRate(CaptureCapabilityAndroid.maxFPS);
            ECLogger.i(TAG, "set rotation:"+currentDevice.orientation);
            parameters.setRotation(currentDevice.orientation);
            // Mobile capture definition method than the camera.
            parameters.set("orientation", "portrait");
            parameters.set("rotation", currentDevice.orientation);
            final String focusMode = "continuous-video";
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // Continuous-video focus is set only when the device reports no front-camera type and
            // the mode is supported.
            if (supportedFocusModes != null && supportedFocusModes.contains(
                    focusMode) && Build.VERSION.SDK_INT >= 14) {
                if (currentDevice.frontCameraType == RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.None) {
                    parameters.setFocusMode(focusMode);
                    camera.cancelAutoFocus();
                }
            }
            camera.setParameters(parameters);

            int bufSize = width * height * pixelFormat.bitsPerPixel / 8;
            byte[] buffer = null;
            for (int i = 0; i < numCaptureBuffers; i++) {
                buffer = new byte[bufSize];
                camera.addCallbackBuffer(buffer);
            }

            // Size and running flag change together so a frame arriving meanwhile is checked
            // against the new size.
            previewBufferLock.lock();
            expectedFrameSize = bufSize;
            ECLogger.i(TAG, "expectedFrameSize=" + bufSize);
            isCaptureRunning = true;
            previewBufferLock.unlock();

            // Only the non-filter path registers buffered callbacks and reuses buffers.
            if (!mUseFilterRender) {
                camera.setPreviewCallbackWithBuffer(this);
                ownsBuffers = true;
            } else {
                // 分辨率*32位（RGBA格式帧缓冲无Alpha通道)
                expectedFrameSize = width * height * 4;
            }
            ECLogger.i(TAG, "camera.startPreview");
            camera.startPreview();
        } catch (Exception ex) {
            ECLogger.printErrStackTrace(TAG, ex, "Failed to start camera");
            return -1;
        }

        isCaptureRunning = true;
        return 0;
    }

    /**
     * Returns at once when capture is both running and started. The restart below therefore
     * happens only when the running flag is set while the started flag is clear.
     */
    public void SetPreviewRotation(int rotation) {
        ECLogger.v(TAG, "SetPreviewRotation:" + rotation);
        if (isCaptureRunning && isCaptureStarted) {
            ECLogger.v(TAG, "SetPreviewRotation: then return");
            return;
        }
        if (camera != null) {

            // Held across the restart; see captureLock for why the nested lock works.
            previewBufferLock.lock();
            int width = 0, height = 0, frameRate = 0;
            boolean isRunning = isCaptureRunning;

            if (isRunning && mCaptureEntry != null) {
                width = mCaptureEntry.width;
                height = mCaptureEntry.height;
                frameRate = mCaptureEntry.frameRate;
            }

            int degrees = 0;
            // Example: rotation 90 gives degrees 270 and mRotation 270. In the other branch,
            // rotation 90 gives degrees 90 and mRotation 270, except on the Evolver brand, where
            // degrees stays 0.
            if(currentDevice.frontCameraType == RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.Android23) {
                degrees = (360 - rotation) % 360;
                mRotation = degrees;
                if (Build.MODEL.trim().equalsIgnoreCase("Nexus 6P") ){
                    ECLogger.e(TAG,"6p");
                     degrees = 270;
                }
                if(CustomeRa != -1) {
                    ECLogger.d(TAG, "SetPreviewRotation custom " + CustomeRa);
                    degrees = CustomeRa;
                }
            } else {
                if (Build.BRAND.equalsIgnoreCase("rockchip")) {
                }

                if (Build.BRAND.equalsIgnoreCase("lovekids")) {
                    mRotation = 0;
                }

                if (Build.BRAND.equalsIgnoreCase("Evolver")) {
                    mRotation = 0;
                } else {
                    degrees = rotation;
                }
                mRotation = (360 - rotation) % 360;
                if(CustomeRa != -1) {
                    degrees = CustomeRa;
                    ECLogger.d(TAG, "SetPreviewRotation custom2 " + CustomeRa);
                }
            }

            camera.setDisplayOrientation(degrees);
            ECLogger.d(TAG, "SetPreviewRotation after " + mRotation);
            ECLogger.d(TAG, "SetPreviewRotation after2 " + degrees);

            if (isCaptureRunning) {
                StartCapture(width, height, frameRate);
            }
            previewBufferLock.unlock();
        }
    }

    /**
     * initSurfaceHolder runs before captureLock is taken. The new entry replaces the old one even
     * if the start fails, so later restarts reuse it.
     */
    public int StartCapture(int width, int height, int frameRate, boolean needCapture) {
        ECLogger.d(TAG,"StartCapture width " + width + " height " + height + " frame rate "
                + frameRate);
        if (!mUseFilterRender) {
            initSurfaceHolder();
        }
        captureLock.lock();
        mNeedCapture = needCapture;
        isCaptureStarted = true;
        mCaptureEntry = new CaptureEntry();
        mCaptureEntry.width = width;
        mCaptureEntry.height = height;
        mCaptureEntry.frameRate = frameRate;
        int result = tryStartCapture();
        captureLock.unlock();
        return result;
    }

    /**
     * Clears the running flag under the lock before stopping, so frames still in flight are
     * dropped. If the camera is null, the exception is caught and -1 is returned with
     * isCaptureStarted unchanged.
     */
    public int StopCapture() {
        ECLogger.d(TAG,"StopCapture");
        try {
            previewBufferLock.lock();
            isCaptureRunning = false;
            previewBufferLock.unlock();
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
        } catch (Exception ex) {
            ECLogger.e(TAG,"Failed to stop camera");
            return -1;
        }
        isCaptureStarted = false;
        return 0;
    }

    public void initCaptureSurface(SurfaceView view) {
        mCaptureSurfaceView = view;
        initSurfaceHolder();
    }

    public void initCaptureSurface(TextureView textureView) {
        mTextureView = textureView;
        initSurfaceHolder();
    }

    public boolean isSurfaceReady() {
        return isSurfaceReady;
    }

    public void markSurfaceReady() {
        isSurfaceReady = true;
    }

    private int sCount = 0;
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        sCount++;
        previewBufferLock.lock();
        // Clears the lowest bit of the first byte before the frame is forwarded.
        data[0] = (byte)(data[0] & 0b11111110);
        passCameraData(data, data.length);
        previewBufferLock.unlock();
    }

    /**
     * After this, setCapture returns early because the camera is null; remote delivery is
     * re-enabled for any later use.
     */
    public void release() {
        ECLogger.d(TAG, "camera release begin");
        mCaptureSurfaceView = null;
        isTransRemote = true;
        if (camera != null) {
            camera.release();
            this.camera = null;
            ECLogger.d(TAG, "camera release end");
        }
        context = 0;
    }

    /**
     * Reverses the luma bytes. Chroma is then walked from the end in pairs with the two bytes
     * swapped back, so pairs V0 U0 V1 U1 become V1 U1 V0 U0.
     */
    public byte[] rotateYUV420Degree180(byte[] data, int imageWidth, int imageHeight) {
        byte[] newData = new byte[imageWidth * imageHeight * 3 / 2];

        int i = 0;
        int count = 0;

        // 旋转Y
        for (i = imageWidth * imageHeight - 1; i >= 0; i--)
        {
            newData[count] = data[i];
            count++;
        }

        i = imageWidth * imageHeight * 3 / 2 - 1;
        byte tmp;
        // 旋转U V
        int start = imageWidth * imageHeight;
        while (i >= start) {
            tmp = data[i];
            newData[count++] = data[i-1];
            newData[count++] = tmp;
            i -= 2;
        }

        return newData;
    }

    /**
     * Restarting expects an earlier StartCapture to have set mCaptureEntry; the restart always
     * enables local delivery.
     */
    public void setCapture(boolean capret) {
        if (camera == null) {
            return;
        }
        ECLogger.i(TAG,"setCapture enable = " + capret);
        if (capret) {
            StartCapture(mCaptureEntry.width, mCaptureEntry.height,
                    mCaptureEntry.frameRate);
        } else {
            StopCapture();
        }
    }

    public void setIsTransRemote(boolean isTransRemote) {
        this.isTransRemote = isTransRemote;
    }

    public void setNeedCapture(boolean needCapture) {
        mNeedCapture = needCapture;
    }

    public void setOnCameraPreviewFrameCallback(OnCameraPreviewFrameCallback callback) {
        mOnPreviewFrameCallback = callback;
    }

    public void setUseFilterRender(boolean isUseFilterRender) {
        mUseFilterRender = isUseFilterRender;
    }

    /**
     * Reached from ECCaptureView and from surfaceChanged. It stops any running capture and starts
     * again with the stored entry against the new holder. StopCapture removes the frame callback,
     * and tryStartCapture registers it again.
     */
    private final OnSurfaceHolderChangedCallback mCallback = new OnSurfaceHolderChangedCallback() {
        @Override
        public void onSurfaceHolderChanged(final SurfaceHolder surfaceHolder) {
            ECLogger.d(TAG, "onSurfaceHolderChanged");
            captureLock.lock();
            isSurfaceReady = true;
            mSurfaceHolder = surfaceHolder;
            if (isCaptureRunning) {
                StopCapture();
            }
            if (mCaptureEntry != null) {
                isCaptureStarted = true;
                tryStartCapture();
            }
            captureLock.unlock();
        }
    };

    /**
     * Same restart as mCallback, with the new SurfaceTexture as the target.
     */
    private ObservableTextureView.OnTextureChangeCallback mOnTextureChangeCallback = new ObservableTextureView.OnTextureChangeCallback() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface) {
            captureLock.lock();
            isSurfaceReady = true;
            mSurfaceTexture = surface;
            if (isCaptureRunning) {
                StopCapture();
            }
            if (mCaptureEntry != null) {
                isCaptureStarted = true;
                tryStartCapture();
            }
            captureLock.unlock();
        }
    };

    /**
     * Readiness and restart wait for surfaceChanged, which always follows creation.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCallback != null) {
            mCallback.onSurfaceHolderChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
    }

}
