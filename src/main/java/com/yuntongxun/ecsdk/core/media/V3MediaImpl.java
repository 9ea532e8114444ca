/*
 * Builds and drives local call media on top of WebRTC and the JMediaV3 native bridge. The
 * constructor sets up the shared EGL context, the hardware video codecs and the Java audio device
 * module; the camera, video source, video track and audio track are created lazily on the first
 * preview start. Camera frames go from the capturer delegate through a SurfaceTextureHelper into
 * the video source. From there they may pass through a VideoProcessor that renders the OES texture
 * to an RGBA texture for an app listener, then reach ProxyVideoSink renderers held in a concurrent
 * map by key. Screen sharing runs a parallel chain with its own capturer, helper, source and
 * track. Tracks are registered with the native side by source-type index when built and removed on
 * teardown.
 */
package com.yuntongxun.ecsdk.core.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.yuntongxun.ecsdk.EglBaseProvider;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.gl.EglBase;
import com.yuntongxun.ecsdk.core.gl.SurfaceTextureHelper;
import com.yuntongxun.ecsdk.core.glrender.JGlUtil;
import com.yuntongxun.ecsdk.core.glrender.OESRenderer;
import com.yuntongxun.ecsdk.core.jni.JMediaV3;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.YuntxApplicationContext;
import com.yuntongxun.ecsdk.core.video.CameraCapturer;
import com.yuntongxun.ecsdk.core.video.CameraCapturerCompat;
import com.yuntongxun.ecsdk.core.video.ScreenCapturer;
import com.yuntongxun.ecsdk.core.video.VideoCapturerDelegate;
import com.yuntongxun.ecsdk.core.video.VideoDimensions;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.AudioDecoderFactoryFactory;
import org.webrtc.AudioEncoderFactoryFactory;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.BuiltinAudioDecoderFactoryFactory;
import org.webrtc.BuiltinAudioEncoderFactoryFactory;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.YuvConverter;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * 媒体库接口
 */

public class V3MediaImpl extends V3Media implements ScreenCapturer.Listener {
    /**
     * Key prefix for the local user's sink proxies; getSinkProxy appends a source suffix to it.
     */
    public static final String TAG_RENDER_ID_CURRENT = "com.yuntongxun.render.self";
    static final String TAG = ECLogger.getLogger(V3MediaImpl.class);

    private Context mContext;
    private EglBaseProvider eglBase;
    private VideoTrack mVideoTrack, mScreenTrack;
    private VideoSource mVideoSource, mScreenSource;
    private AudioTrack mAudioTrack;
    private AudioSource mAudioSource;
    VideoCapturerDelegate mVideoCapturerDelegate;
    CameraCapturerCompat mCapturerCompat;
    private OnFrameListener mOnFrameListener;
    private AudioDeviceModule mAudioDeviceModule;
    private ScreenCapturer mScreenCapturer;
    private VideoCapturerDelegate mScreenCapturerDelegate;
    private SurfaceTextureHelper mScreenSurfaceHelper;
    /**
     * Set by every constructor call, so it holds the most recently built instance.
     */
    private static V3MediaImpl INSTANCE;
    /**
     * Render proxies keyed by account plus "_Screen" or "_Video". The concurrent map lets
     * renderers be added or removed while frames flow. stopPreview(true) disposes and clears every
     * entry, remote ones included.
     */
    private Map<String, ProxyVideoSink> mRenderSinks = new ConcurrentHashMap<>();
    /**
     * Preferred camera. initMediaEngine flips it to the other camera if the device rejects it.
     */
    private CameraCapturer.CameraSource mCameraSource = CameraCapturer.CameraSource.FRONT_CAMERA;
    /**
     * Returned by isAudioMicEnabled. The audio track built in initMediaEngine starts disabled
     * whatever this holds, and only a later setAudioMicEnabled call applies it.
     */
    private boolean enableAudio = true;
    private boolean enableVideo = true;
    /**
     * True from a successful startCapture in startPreview until stopCapture succeeds in
     * stopPreview.
     */
    private boolean isStartPreview = false;
    private boolean isPublishedScreen = false;

    /**
     * Read only by createJavaAudioDevice, where false just logs a warning; the Java module is
     * built either way.
     */
    private boolean useOpenSLES = true;

    /**
     * Order matters here. eglBase must be set before initHareWareCodecFactory, because its codec
     * factories read getEglBaseContext. mContext must also be set first, because the audio device
     * module is built from it.
     */
    public V3MediaImpl(Context context, String appKey) {
        ECLogger.d(TAG, "V3MediaImpl init context %s , appKey %s ", context, appKey);
        eglBase = EglBaseProvider.instance(this);
        INSTANCE = this;
        mContext = context;
        initHareWareCodecFactory();
    }

    /**
     * Builds the WebRTC Java audio device with hardware echo cancelling and noise suppression
     * requested. Record and playback errors are only logged, so a failed microphone or speaker is
     * not reported to callers from here.
     */
    private AudioDeviceModule createJavaAudioDevice() {
        if (!useOpenSLES) {
            ECLogger.w(TAG, "External OpenSLES ADM not implemented yet.");
        }

        return JavaAudioDeviceModule.builder(mContext)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(new JavaAudioDeviceModule.AudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordInitError(String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioRecordInitError: " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(
                            JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordError(String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioRecordError: " + errorMessage);
                    }
                })
                .setAudioTrackErrorCallback(new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackInitError(String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(
                            JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackError(String errorMessage) {
                        ECLogger.e(TAG, "onWebRtcAudioTrackError: " + errorMessage);
                    }
                })
                .createAudioDeviceModule();
    }

    /**
     * Capture-thread helper for the camera chain. initMediaEngine creates it, the video processor
     * reads its transform matrix and handler on every frame, and stopPreview(true) disposes and
     * nulls it.
     */
    SurfaceTextureHelper surfaceTextureHelper;

    /**
     * getRealMetrics gives the full display size including system bars; publishedScreen derives
     * the capture size from it.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) YuntxApplicationContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    @Override
    public void setLocalVideoEnabled(boolean enablevideo) {
        this.enableVideo = enablevideo;
        if (mVideoTrack != null) {
            mVideoTrack.setEnabled(enablevideo);
        }
        ECLogger.d(TAG, "setLocalVideoEnabled %b", enableVideo);
    }

    @Override
    public boolean isLocalVideoEnabled() {
        return this.enableVideo;
    }

    @Override
    public boolean isFrontCamera() {
        if (mCapturerCompat == null) {
            return false;
        }
        return mCapturerCompat.getCameraSource() == CameraCapturer.CameraSource.FRONT_CAMERA;
    }

    @Override
    public boolean isAudioMicEnabled() {
        return this.enableAudio;
    }

    @Override
    public boolean isScreenSharing() {
        return isPublishedScreen;
    }

    @Override
    public void setAudioMicEnabled(boolean enableAudio) {
        this.enableAudio = enableAudio;
        if (mAudioTrack != null) {
            mAudioTrack.setEnabled(enableAudio);
        }
        ECLogger.d(TAG, "setAudioMicEnabled %b", enableAudio);
    }

    @Override
    public void setSpeakerMute(boolean isMute) {
        if (mAudioDeviceModule != null) {
            mAudioDeviceModule.setSpeakerMute(isMute);
        }
    }

    @Override
    public void setOnFrameListener(OnFrameListener onFrameListener) {
        ECLogger.d(TAG, "setOnCameraPreviewFrameCallback --" + onFrameListener);
        this.mOnFrameListener = onFrameListener;
    }

    /**
     * Null until the first constructor has run.
     */
    public static V3MediaImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return eglBase.getRootEglBase().getEglBaseContext();
    }

    @Override
    public void onScreenCaptureError(String errorDescription) {
        ECLogger.i(TAG, "onScreenCaptureError errorDescription:%s", errorDescription);
    }

    @Override
    public void onFirstFrameAvailable() {
        ECLogger.i(TAG, "onScreen onFirstFrameAvailable");
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    public void publishedScreen(int screenCaptureIntentResult, Intent screenCaptureIntent) {
        ECLogger.i(TAG, "publishedScreen screenCaptureIntentResult:%d", screenCaptureIntentResult);
        if (isPublishedScreen) {
            unpublishedScreen();
        }
        mScreenCapturer = new ScreenCapturer(YuntxApplicationContext.getContext(), screenCaptureIntentResult, screenCaptureIntent, this);
        mScreenCapturerDelegate = new VideoCapturerDelegate(mScreenCapturer);
        mScreenSurfaceHelper = SurfaceTextureHelper.create("CaptureScreenThread", getEglBaseContext());
        long handle = JMediaV3.nativeCreateVideoSource(mScreenCapturerDelegate.isScreencast(), true);
        mScreenSource = new VideoSource(handle);
        mScreenTrack = new VideoTrack(JMediaV3.nativeCreateVideoTrack("kScreenLabel", handle));
        mScreenTrack.setEnabled(true);
        mScreenTrack.addSink(getSinkProxy(TAG_RENDER_ID_CURRENT,
                VideoSourceType.SCREEN.getIndex()));
        JMediaV3.nativeAddTrack(mScreenTrack.getNativeVideoTrack(), VideoSourceType.SCREEN.getIndex());

        // In landscape the size is fixed at 1280x720. In portrait the width is 720 and the height
        // follows the screen aspect; if that height passes 1080 it is capped and the width is
        // scaled down instead, then both sides are floored to a multiple of 8. For a 1080x2400
        // screen: height 2400*720/1080 = 1600 > 1080, so width = 1080*1080/2400 = 486 and height =
        // 1080, which aligns to 480x1080.
        int width = 0;
        int height = 0;
        DisplayMetrics dm = getDisplayMetrics();
        boolean isLandscape = (dm.widthPixels > dm.heightPixels);
        int defaultVideoShortLength = 720;
        int defaultVideoLongLength = 1280;
        int maxPortraitHeight = 1080;
        if (isLandscape) {
            width = defaultVideoLongLength;
            height = defaultVideoShortLength;
        } else {
            height = dm.heightPixels * defaultVideoShortLength / dm.widthPixels;
            width = defaultVideoShortLength;
            if (height > maxPortraitHeight) {
                width = dm.widthPixels * maxPortraitHeight / dm.heightPixels;
                height = maxPortraitHeight; // 垂直方向固定取这个高度
            }
            // align both sides to a multiple of 8
            width = width - (width % 8);
            height = height - (height % 8);
        }

        // The delegate must be initialized with the helper and the source's capturer observer
        // before startCapture, so captured frames have a destination.
        mScreenCapturerDelegate.initialize(mScreenSurfaceHelper, YuntxApplicationContext.getContext(), mScreenSource.getCapturerObserver());
        mScreenCapturerDelegate.startCapture(width, height, 10);

        isPublishedScreen = true;
        ECLogger.i(TAG, "publishedScreen width:%d height:%d, screenWidth:%d, screenHeight:%d", width, height, dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void unpublishedScreen() {
        ECLogger.i(TAG, "unpublishedScreen");
        if (mScreenCapturerDelegate != null) {
            // If stopCapture is interrupted, the delegate is kept, so a later call retries the
            // stop. The track, source and helper are kept as well.
            try {
                mScreenCapturerDelegate.stopCapture();
                mScreenCapturerDelegate = null;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (mScreenTrack != null) {
            // Removes the track under the same screen index publishedScreen added it with.
            JMediaV3.nativeRemoveTrack(mScreenTrack.getNativeVideoTrack(), VideoSourceType.SCREEN.getIndex());
        }
        mScreenTrack = null;
        mScreenCapturer = null;
        isPublishedScreen = false;

        ECLogger.i(TAG, "Closing screen video source.");
        if (mScreenSource != null) {
            mScreenSource.dispose();
            mScreenSource = null;
        }
        if (mScreenSurfaceHelper != null) {
            mScreenSurfaceHelper.dispose();
            mScreenSurfaceHelper = null;
        }
    }

    /**
     * Given to the camera SurfaceTextureHelper and to each processed TextureBufferImpl; released
     * when the capture GL context is destroyed.
     */
    YuvConverter mYuvConverter;

    OESRenderer mOESRenderer;
    V3Media.OnVideoFrameListener mProcessor;
    /**
     * Called by the camera helper when its GL context is created or destroyed, so the OES renderer
     * lives on the GL thread that delivers frames. The app's processor is told at both points so
     * it can set up or free its own GL resources.
     */
    private final V3Media.OnGLContextListener mOnGLContextListener = new V3Media.OnGLContextListener() {
        @Override
        public void onGLContextCreated() {
            mOESRenderer = new OESRenderer();
            mOESRenderer.init();
            if (mProcessor != null) {
                mProcessor.onGLContextCreated();
            }
        }

        @Override
        public void onGLContextDestroy() {
            if (mOESRenderer != null) {
                mOESRenderer.release();
            }
            if (mProcessor != null) {
                mProcessor.onGLContextDestroy();
            }
            if (mYuvConverter != null) {
                mYuvConverter.release();
            }
        }
    };

    /**
     * GL id of the RGBA texture made for the current frame. A value of -1 means none, which
     * releaseTexture treats as nothing to delete.
     */
    int mConvertedTextureId = -1;
    /**
     * 4x4 transform refilled from the SurfaceTexture for each frame and reused to avoid a
     * per-frame allocation.
     */
    final float[] mOesMatrix = new float[16];
    /**
     * Installed on the camera source only while an OnVideoFrameListener is set. It forwards each
     * frame, possibly replaced by the listener's output, to the sink the source assigned through
     * setSink.
     */
    private final VideoProcessor mVideoProcessor = new VideoProcessor() {
        VideoSink mSink;

        @Override
        public void onCapturerStarted(boolean b) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame videoFrame) {
            Log.e("devuser ", videoFrame.getRotation() + " devuser");
            int width, height;
            // The cast requires the capturer to deliver texture buffers.
            VideoFrame.TextureBuffer tBuffer = (VideoFrame.TextureBuffer) videoFrame.getBuffer();
            int degree = videoFrame.getRotation();
            boolean isConvert = false;
            // Rotation 0 or 180 swaps the buffer sides and makes the output rotation 270; any
            // other rotation keeps both. A 640x480 buffer at rotation 0 gives width 480, height
            // 640 and degree 270. At rotation 90 it stays 640x480 with degree 90.
            if (degree == 0 || degree == 180) {
                isConvert = true;
                width = tBuffer.getHeight();
                height = tBuffer.getWidth();
            } else {
                width = tBuffer.getWidth();
                height = tBuffer.getHeight();
            }

            degree = isConvert ? 270 : videoFrame.getRotation();
            int tex_oes = tBuffer.getTextureId();
            // Reading the listener once into a local means a concurrent
            // setOnLocalVideoFrameListener(null) cannot clear it between the check and the call.
            V3Media.OnVideoFrameListener processor = mProcessor;
            if (tex_oes > 0 && processor != null) {
                // Each frame frees the previous RGBA texture and allocates one at the current
                // size, so the processor always gets a texture that matches the frame.
                mConvertedTextureId = releaseTexture(mConvertedTextureId);
                mConvertedTextureId = JGlUtil.createTexture(width, height, GLES20.GL_RGBA);
                surfaceTextureHelper.getSurfaceTexture().getTransformMatrix(mOesMatrix);
                // Renders the OES texture into the RGBA texture with the SurfaceTexture transform
                // and the frame's rotation.
                mOESRenderer.setRotateAndFlip(videoFrame.getRotation(), 0, 0);
                mOESRenderer.doRender(tex_oes, mConvertedTextureId, width, height, mOesMatrix, null, null);

                int retTexture = processor.onProcessTexture(mConvertedTextureId, width, height);
                // Only a positive id that differs from the converted texture replaces the frame.
                // It is wrapped as an RGB texture buffer with the incoming transform, the capture
                // handler and the shared YUV converter. If the listener returns the converted
                // texture itself, or 0 or less, the original frame goes to the sink.
                if (retTexture > 0) {
                    if (retTexture != mConvertedTextureId) {
                        VideoFrame.TextureBuffer outBuffer = new TextureBufferImpl(
                                width, height, VideoFrame.TextureBuffer.Type.RGB, retTexture,
                                tBuffer.getTransformMatrix(), surfaceTextureHelper.getHandler(),
                                mYuvConverter, null);
                        VideoFrame vf = new VideoFrame(outBuffer, degree, videoFrame.getTimestampNs());
                        videoFrame = vf;
                    }
                }
            }
            // Frames are dropped until the source has set a sink.
            if (mSink != null) {
                mSink.onFrame(videoFrame);
            }
        }

        @Override
        public void setSink(VideoSink videoSink) {
            mSink = videoSink;
        }
    };

    /**
     * Deletes the GL texture when the id is 0 or more, and always returns -1 so callers can reset
     * their stored id by assigning the result. It must run on the thread whose GL context owns the
     * texture.
     */
    private int releaseTexture(final int preTextureId) {
        if (preTextureId >= 0) {
            int[] textures = new int[1];
            textures[0] = preTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        return -1;
    }

    @Override
    public void setOnLocalVideoFrameListener(OnVideoFrameListener onVideoFrameListener) {
        mProcessor = onVideoFrameListener;
        if (mVideoSource != null) {
            mVideoSource.setVideoProcessor(mProcessor != null ? mVideoProcessor : null);
        }
    }

    @Override
    public void initHareWareCodecFactory() {
        DefaultVideoEncoderFactory videoEncoderF = new DefaultVideoEncoderFactory(getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory videoDecoderF = new DefaultVideoDecoderFactory(getEglBaseContext());
        JMediaV3.nativeInitHareWareCodecFactory(videoEncoderF, videoDecoderF);


        this.mAudioDeviceModule = this.createJavaAudioDevice();
        AudioEncoderFactoryFactory encoderFactoryFactory = new BuiltinAudioEncoderFactoryFactory();
        AudioDecoderFactoryFactory decoderFactoryFactory = new BuiltinAudioDecoderFactoryFactory();
        JMediaV3.nativeInitAudioHareWareCodecFactory(this.mAudioDeviceModule.getNativeAudioDeviceModulePointer()
                , encoderFactoryFactory.createNativeAudioEncoderFactory(), decoderFactoryFactory.createNativeAudioDecoderFactory());
    }

    @Override
    public synchronized void startPreview() {
        startPreview(640, 480);
    }

    @Override
    public synchronized void startPreview(int width, int height) {
        ECLogger.i(TAG, "startPreview isStartPreview: %b, surfaceTextureHelper: %s thread: %s",
                isStartPreview,
                surfaceTextureHelper,
                Thread.currentThread().getName()
        );
        initMediaEngine();
        if (isStartPreview) {
            stopPreview(false);
        }
        ECLogger.e(TAG, "startPreview width: %d height: %s  thread: %s", width, height, Thread.currentThread().getName());

        mVideoCapturerDelegate.initialize(surfaceTextureHelper, YuntxApplicationContext.getContext(), mVideoSource.getCapturerObserver());
        if (VideoDimensions.isHardWare()) {
            mVideoCapturerDelegate.startCapture(1920, 1080, 15);
        } else {
            mVideoCapturerDelegate.startCapture(width, height, 18);
        }
        isStartPreview = true;
    }

    @Override
    public void startPreview(CameraCapturer.CameraSource cameraSource, VideoDimensions.VideoRatio previewRatio) {
        if (cameraSource != null) {
            mCameraSource = cameraSource;
        }
        int width = 640;
        int height = 480;
        switch (previewRatio) {
            case HD_1080P:
                width = 1920;
                height = 1080;
                break;
            case HD_720P:
                width = 1280;
                height = 720;
                break;
            case HD_480P:
            default:
                width = 640;
                height = 480;
                break;
        }
        startPreview(width, height);
    }

    @Override
    public synchronized void stopPreview(boolean release) {
        ECLogger.i(TAG, "Stopping capture release:%b thread:%s.", release, Thread.currentThread().getName());
        if (mVideoCapturerDelegate != null) {
            try {
                mVideoCapturerDelegate.stopCapture();
                isStartPreview = false;
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        } else {
            if (!release) {
                return;
            }
        }
        if (!release) {
            return;
        }

        ECLogger.d(TAG, "Closing audio source.");
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }
        // Nulling this makes the next initMediaEngine rebuild the whole camera chain.
        mCapturerCompat = null;
        if (mVideoTrack != null) {
            // The native side drops the track before its Java wrapper is disposed.
            JMediaV3.nativeRemoveTrack(mVideoTrack.getNativeVideoTrack(), VideoSourceType.CAMERA.getIndex());
            mVideoTrack.dispose();
            mVideoTrack = null;
        }
        ECLogger.d(TAG, "Closing video source.");
        if (mVideoSource != null) {
            mVideoSource.dispose();
            mVideoSource = null;
        }
        ECLogger.d(TAG, "Closing surfaceTextureHelper:%s .", surfaceTextureHelper);
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            ECLogger.d(TAG, "Closing surfaceTextureHelper:%s done.", surfaceTextureHelper);
            surfaceTextureHelper = null;
        }
        if (mRenderSinks != null) {
            Set<Map.Entry<String, ProxyVideoSink>> entries = mRenderSinks.entrySet();
            for (Map.Entry<String, ProxyVideoSink> entry : entries) {
                entry.getValue().dispose();
            }
            mRenderSinks.clear();
        }
        ECLogger.d(TAG, "Stopping capture done.");
    }

    @Override
    public void switchCamera() {
        if (mCapturerCompat != null) {
            mCapturerCompat.switchCamera();
        }
    }

    @Override
    public boolean isCameraPreviewing() {
        return isStartPreview;
    }

    /**
     * Returns early once the camera wrapper exists, so repeated starts reuse the chain. If the
     * preferred camera throws IllegalArgumentException, the other camera is stored and tried; a
     * second failure propagates.
     */
    private void initMediaEngine() {
        ECLogger.d(TAG, "initMediaEngine .");
        if (mCapturerCompat != null) {
            ECLogger.w(TAG, "initMediaEngine CapturerCompat not null.");
            return;
        }
        try {
            mCapturerCompat = new CameraCapturerCompat(YuntxApplicationContext.getContext(), mCameraSource);
        } catch (IllegalArgumentException ex) {
            ECLogger.d(TAG, "not support " + mCameraSource);
            mCameraSource = mCameraSource == CameraCapturer.CameraSource.BACK_CAMERA ? CameraCapturer.CameraSource.FRONT_CAMERA : CameraCapturer.CameraSource.BACK_CAMERA;
            mCapturerCompat = new CameraCapturerCompat(YuntxApplicationContext.getContext(), mCameraSource);
        }
        mVideoCapturerDelegate = new VideoCapturerDelegate(mCapturerCompat.getVideoCapturer());

        // The YUV converter and the OnGLContextListener go to the helper, so the OES renderer and
        // the processor hooks share its GL thread.
        mYuvConverter = new YuvConverter();
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread",
                getEglBaseContext(), true, mYuvConverter, mOnGLContextListener);
        long videoSourceHandle = JMediaV3.nativeCreateVideoSource(mVideoCapturerDelegate.isScreencast(), true);
        mVideoSource = new VideoSource(videoSourceHandle);
        // Attaches a listener that was set before the source existed.
        if (mProcessor != null) {
            mVideoSource.setVideoProcessor(mVideoProcessor);
        }

        // The video track starts in the state held by enableVideo. setLocalVideoEnabled
        // applies the flag only to a track that already exists.
        mVideoTrack = new VideoTrack(JMediaV3.nativeCreateVideoTrack("kVedioLabel", videoSourceHandle));
        mVideoTrack.setEnabled(enableVideo);
        ProxyVideoSink localSink = (ProxyVideoSink) getSinkProxy(TAG_RENDER_ID_CURRENT, VideoSourceType.CAMERA.getIndex());
        mVideoTrack.addSink(localSink);
        JMediaV3.nativeAddTrack(mVideoTrack.getNativeVideoTrack(), VideoSourceType.CAMERA.getIndex());

        long audioSourceHandle = JMediaV3.nativeCreateAudioSource(new MediaConstraints());
        mAudioSource = new AudioSource(audioSourceHandle);
        mAudioTrack = new AudioTrack(JMediaV3.nativeCreateAudioTrack("kAudioLable", audioSourceHandle));
        // The audio track starts disabled regardless of enableAudio; setAudioMicEnabled enables it
        // later.
        mAudioTrack.setEnabled(false);
        ECLogger.w(TAG, "initMediaEngine setup.");
    }


    @Override
    public int enableLoudSpeaker(boolean enable) {
        AudioManager audioManager = YuntxPushCore.getAudioManager().mAudioManager;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enable);
        }
        return 0;
    }

    @Override
    public boolean getLoudSpeakerStatus() {
        AudioManager audioManager = YuntxPushCore.getAudioManager().mAudioManager;
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    public static boolean isNativeReady() {
        // Always reports true.
        return true;
    }

    /**
     * Only 2 maps to "_Screen"; every other value, including the 1 used for local renderers, gives
     * "_Video". For example, account "user1" with type 2 yields the key "user1_Screen".
     */
    private String getSourceTypeDesc(int sourceType) {
        if (sourceType == 2) {
            return "_Screen";
        }
        return "_Video";
    }

    @Override
    public void addLocalRenderer(VideoSink videoSink) {
        if (videoSink == null) {
            ECLogger.e(TAG, "addRenderer fail , renderer nil.");
            return;
        }
        ProxyVideoSink proxy = (ProxyVideoSink) getSinkProxy(TAG_RENDER_ID_CURRENT, 1);
        if (proxy != null) {
            ECLogger.d(TAG, "addRenderer %s ", TAG_RENDER_ID_CURRENT);
            proxy.addSink(videoSink);
        }
    }

    @Override
    public void addRemoteRenderer(String account, int sourceType, VideoSink videoSink) {
        if (ECSDKUtils.isNullOrNil(account)) {
            ECLogger.e(TAG, "addRemoteRenderer fail , account nil.");
            return;
        }
        if (videoSink == null) {
            ECLogger.e(TAG, "addRemoteRenderer fail , renderer nil.");
            return;
        }
        ProxyVideoSink proxy = (ProxyVideoSink) getSinkProxy(account, sourceType);
        if (proxy != null) {
            ECLogger.d(TAG, "addRemoteRenderer %s ", account);
            proxy.addSink(videoSink);
        }
    }

    @Override
    public void removeLocalRenderer(VideoSink videoSink) {
        if (videoSink == null) {
            ECLogger.e(TAG, "removeLocalRenderer fail , renderer nil.");
            return;
        }
        ProxyVideoSink proxy = (ProxyVideoSink) getSinkProxy(TAG_RENDER_ID_CURRENT, 1);
        if (proxy != null) {
            ECLogger.d(TAG, "removeLocalRenderer %s ", TAG_RENDER_ID_CURRENT);
            proxy.removeSink(videoSink);
        }
    }

    @Override
    public void removeRemoteRenderer(String account, int sourceType, VideoSink videoSink) {
        if (ECSDKUtils.isNullOrNil(account)) {
            ECLogger.e(TAG, "removeRemoteRenderer fail , account nil.");
            return;
        }
        if (videoSink == null) {
            ECLogger.e(TAG, "removeRemoteRenderer fail , renderer nil.");
            return;
        }
        ProxyVideoSink proxy = (ProxyVideoSink) getSinkProxy(account, sourceType);
        if (proxy != null) {
            ECLogger.d(TAG, "removeRemoteRenderer %s ", account);
            proxy.removeSink(videoSink);
        }
    }

    /**
     * Unlike getSinkProxy, this never creates a proxy, and a missing key does nothing. The proxy
     * is taken out of the map before it is disposed.
     */
    public void removeProxySink(String account, int sourceType) {
        if (ECSDKUtils.isNullOrNil(account)) {
            return;
        }
        account = account + getSourceTypeDesc(sourceType);
        ProxyVideoSink proxy = mRenderSinks.remove(account);
        if (proxy != null) {
            proxy.dispose();
        }
    }

    @Override
    public VideoSink getSinkProxy(String account, int sourceType) {
        if (ECSDKUtils.isNullOrNil(account)) {
            return null;
        }
        account = account + getSourceTypeDesc(sourceType);
        ProxyVideoSink proxy = mRenderSinks.get(account);
        if (proxy == null) {
            proxy = new ProxyVideoSink(mOnFrameListener);
            mRenderSinks.put(account, proxy);
            proxy.setAccount(account);
        }
        return proxy;
    }
}
