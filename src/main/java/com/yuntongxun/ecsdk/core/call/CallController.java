/*
 * Most methods forward a call from the public call-manager and setup-manager interfaces to one of
 * two remote services. IVoIPService handles call control and IVoIPSetupService handles media
 * settings, and most methods turn a RemoteException into a fallback return value. One shared
 * instance is built through getInstance, which registers a service callback; destroy unregisters
 * it and clears the instance. The setVideoView family records surfaces and renderers in two maps
 * keyed by a target name, then enableVideoView wires the capture surface into the
 * VideoCaptureController and reports the views to the setup service. Several async operations
 * store their listener in CallBackMgr under the serial number the service returns.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.Activity;
import android.app.PendingIntent;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.core.IVoipBridge;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.VideoCaptureController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.gl.EglBase;
import com.yuntongxun.ecsdk.core.gl.IVideoRenderer;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.model.CallBackMgr.ServiceCallbackEntry;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.YuntxApplicationContext;
import com.yuntongxun.ecsdk.core.service.IVoIPService;
import com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback;
import com.yuntongxun.ecsdk.core.service.IVoIPSetupService;
import com.yuntongxun.ecsdk.core.setup.AndroidDeviceIdFactory;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.video.IRender;
import com.yuntongxun.ecsdk.core.video.OnCameraPreviewFrameCallback;
import com.yuntongxun.ecsdk.core.video.OnSurfaceHolderChangedCallback;
import com.yuntongxun.ecsdk.core.video.RPCVideoCaptureAndroid;
import com.yuntongxun.ecsdk.core.video.SurfaceRenderer;
import com.yuntongxun.ecsdk.core.voip.AudioDeviceAndroid;
import com.yuntongxun.ecsdk.pcloud.AudioDataProxy;
import com.yuntongxun.ecsdk.pcloud.ILZYun;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.ecsdk.voip.video.ICapture;

import java.util.HashMap;

import com.yuntongxun.ecsdk.core.video.Camera2Capturer;
import com.yuntongxun.ecsdk.core.video.CameraCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;

/**
 * Besides the two manager interfaces, this object receives camera preview frames through
 * onPreviewFrame, so it must be registered on the capture controller before any local frames can
 * reach a renderer or frame listener.
 */
public class CallController implements ECVoIPCallManager, ECVoIPSetupManager, OnCameraPreviewFrameCallback, SurfaceRenderer.OnViewHolderListener {

    /**
     * Media engine created in the constructor; it stays null if creation throws. The loudspeaker
     * methods check for null, but initHareWareCodecFactory, getEglBaseContext and setCaptureView
     * assume it exists.
     */
    private V3Media v3;
    /**
     * Set through setBridge; the three-party member video request and cancel calls do nothing when
     * this is still null.
     */
    protected IVoipBridge bridge;
    /**
     * Call-control service, required non-null by the constructor; destroy sets it to null only
     * when unregistering the callback succeeds.
     */
    private IVoIPService mCallService;
    /**
     * Setup and media service; it stays null if registering the callback in the constructor throws
     * RemoteException, because the assignment comes after that call.
     */
    private IVoIPSetupService mCallSetupService;

    static final String TAG = ECLogger.getLogger(CallController.class);

    /**
     * Receives the failure event that makeCall builds locally when a call cannot be placed;
     * destroy clears it.
     */
    ECVoIPCallManager.OnVoIPListener mCallListener;
    ECVoIPCallManager.OnCallProcessDataListener mCallProcessDataListener;

    /**
     * Local capture surface handed to the capture controller by initCaptureSurface and checked by
     * selectCamera; setPreviewView sets it only for views that are not ECOpenGlView.
     */
    SurfaceView mCaptureSurface;
    /**
     * Remote surface; enableVideoView reports whether it is set, and makeCall binds it to the
     * callee's account before dialing.
     */
    SurfaceView mRemoteView;

    /**
     * Map key under which the local preview renderer and view are stored, kept separate from
     * remote account keys.
     */
    private static final String RENDER_SELF = "com.yuntongxun.glRender_self";
    /**
     * Renderers keyed by target (remote account, "remoterShare", RENDER_SELF or a caller-chosen
     * key); onPreviewFrame reads the RENDER_SELF entry.
     */
    HashMap<String, IRender> mRenders = new HashMap<String, IRender>();
    /**
     * Surfaces keyed the same way as mRenders; a key can hold a view without a renderer when the
     * view does not use OpenGL2.
     */
    HashMap<String, SurfaceView> mRenderViews = new HashMap<String, SurfaceView>();

    /**
     * Holds only the "rotation" entry written by putValue; destroy sets it to null, after which
     * putValue ignores writes and getRotation returns 0.
     */
    private HashMap<String, Integer> map = new HashMap<String, Integer>();

    boolean mHolderReady = false;
    /**
     * Cleared while setGlDisplayWindow swaps preview and remote views, so onPreviewFrame drops
     * frames until the maps and capture surface are consistent again.
     */
    boolean isGlSurfaceReady = true;

    boolean isShowRemote = true;
    /**
     * Written by controlRemoteVideoEnable; when false, onPreviewFrame returns before any listener
     * or renderer sees the frame. destroy resets it to true.
     */
    private boolean isShowSelf = true;

    /**
     * Capture controller; whether it is set is the only test isSupportVideo makes, so every video
     * entry point that checks support is a no-op until setSurfaceCapture installs one.
     */
    VideoCaptureController mViewCapture;

    private SurfaceView mRemoteShareView;
    private TextureView mTextureView;

    private static CallController sInstance = null;
    private OnPauseCallListener onPauseCallListener;
    private OnResumeCallListener onResumeCallListener;

    /**
     * Reads the device type from the numeric part after '@'. For example "alice@2" splits into
     * ["alice","2"], and the result is getDeviceType(2). "alice@" splits to a single element and
     * returns null. A non-numeric suffix makes Integer.parseInt throw NumberFormatException, which
     * is not caught here.
     */
    final ECDeviceType getDeviceTypeByAccount(String user) {
        if(TextUtils.isEmpty(user)) {
            return null;
        }
        if(user.contains("@")) {
            String[] ary = user.split("@");
            if(ary.length > 1) {
                return AndroidDeviceIdFactory.getDeviceType(Integer.parseInt(ary[1]));
            }
        }
        return null;
    }

    @Override
    public void setScreenCaptureActivity(Activity activity) {
        if (mViewCapture != null) {
            ECLogger.d(TAG, "setScreenCaptureActivity");
            mViewCapture.setScreenCaptureActivity(activity);
        }
    }

    @Override
    public void setScreenCaptureListener(OnCustomScreenShareListener listener) {
        if (mViewCapture != null){
            mViewCapture.setScreenCaptureListener(listener);
        }
    }

    /**
     * Installing the controller is what makes isSupportVideo true; the view setters and
     * selectCamera return early until this has been called.
     */
    public void setSurfaceCapture(VideoCaptureController surface){
        this.mViewCapture = surface;
    }

    /**
     * Synchronized lazy creation. The service arguments matter only on the first call; later calls
     * return the existing instance and ignore the arguments until destroy resets the instance to
     * null.
     */
    public static synchronized CallController getInstance(IVoIPService callService,IVoIPSetupService voipSetupService) {

        if(sInstance == null){
            sInstance = new CallController(callService, voipSetupService);
        }
        return sInstance;
    }

    /**
     * Replaces the shared instance directly; the replaced controller's service callback stays
     * registered unless destroy was called on it first.
     */
    public static void injectMockController(CallController controller) {
        sInstance = controller;
    }

    final void handleReceThirdMessage(String appKey, int rodle) {
    }

    /**
     * The same callback object is passed to setCallback in the constructor and to
     * unregisterCallback in destroy, so it must not be replaced in between.
     */
    private final IVoIPServiceCallback mServiceCallback = new CallController$1(this);

    /**
     * Returns true and logs an error when no listener is set, letting callers skip notification in
     * one step.
     */
    final boolean isCallbackNil(ECVoIPCallManager.OnVoIPListener abstractVoIPCallback) {
        boolean isnull = abstractVoIPCallback == null;
        if (isnull) {
            ECLogger.e(TAG, "notify ui fail , cb null");
        }
        return isnull;
    }

    /**
     * Media data listener written by both setCaptureDataCallbackEnabled overloads; the later call
     * replaces the earlier listener.
     */
    ECVoIPSetupManager.OnMediaDataCallBackListener callBackListener;

    /**
     * A null callService throws IllegalArgumentException out of the constructor, because only
     * RemoteException is caught. A failure to create V3Media is swallowed and leaves v3 null, and
     * the rest of the object is still usable.
     */
    protected CallController(IVoIPService callService,IVoIPSetupService voipSetupService) {
        try {
            this.mCallService = callService;
            if (callService == null) {
                throw new IllegalArgumentException("IVoIPService null");
            }
            mCallService.setCallback(mServiceCallback);
            this.mCallSetupService = voipSetupService;
            try {
                ECLogger.d(TAG, "CallController constructed");
                v3 = V3Media.create(YuntxApplicationContext.getContext(), "RL_Media_V3");
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both view maps, unregisters the service callback, resets the display flags and drops
     * the listeners, then clears sInstance so the next getInstance builds a fresh controller. This
     * object should not be reused afterwards, because the service fields and map are set to null.
     */
    public void destroy() {
        delAllCaptureRender();
        delAllCaptureView();
        if (mCallService != null) {
            try {
                mCallService.unregisterCallback(mServiceCallback);
                mCallService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        isShowSelf = true;
        isShowRemote = true;
        mCallListener = null;
        mCallProcessDataListener = null;
        mCallSetupService = null;
        mRemoteView = null;
        sInstance = null;
    }


    /**
     * Drops all renderer references without calling IRender.delete on them, unlike
     * delCaptureRender.
     */
    final void delAllCaptureRender() {
        if(mRenders != null && !mRenders.isEmpty()) {
            mRenders.clear();
            int size = mRenders.size();
            ECLogger.d(TAG, "delAllCaptureRender size %d ", size);
        }
    }


    /**
     * Drops the stored surface references only; the surfaces themselves are not touched.
     */
    final void delAllCaptureView() {
        if(mRenderViews != null) {
            if(!mRenderViews.isEmpty()) {
                mRenderViews.clear();
            }
        }
    }

    /**
     * Returns false for an empty key, an empty map or an unknown key. Otherwise it removes the
     * renderer from the map before calling delete on it, so a second call with the same key
     * returns false.
     */
    final boolean delCaptureRender(String callId) {
        if(ECSDKUtils.isNullOrNil(callId) || mRenders == null || mRenders.isEmpty()) {
            return false;
        }
        IRender iRender = this.mRenders.remove(callId);
        if(iRender == null) {
            ECLogger.e(TAG, "del capture render error , iRender null by %s", callId);
            return false;
        }
        iRender.delete();
        ECLogger.d(TAG, "del capture render by %s", callId);
        return true;
    }

    /**
     * Removes only the map entry and returns whether one existed; nothing is released on the view.
     */
    final boolean delCaptureView(String callId) {
        if(ECSDKUtils.isNullOrNil(callId) || mRenderViews == null || mRenderViews.isEmpty()) {
            return false;
        }
        SurfaceView surfceView = this.mRenderViews.remove(callId);
        if(surfceView == null) {
            ECLogger.e(TAG, "del capture view error , view null by %s", callId);
            return false;
        }

        ECLogger.d(TAG, "del capture view by %s", callId);
        return true;
    }

    /**
     * True exactly when a capture controller has been installed; nothing about the device camera
     * is checked.
     */
    public boolean isSupportVideo() {
        boolean isSupport = mViewCapture != null;
        ECLogger.d(TAG, " isSupport video %b ", isSupport);
        return isSupport;
    }

    @Override
    public void setCaptureDataCallbackEnabled(boolean localDenpacket, boolean remoteDenpacket, OnMediaDataCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        try{
            mCallService.setCaptureDataCallbackEnabled(localDenpacket, remoteDenpacket);
        }catch(RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCaptureDataCallbackEnabled");
        }
    }

    @Override
    public void setCaptureDataCallbackEnabled(boolean localDenpacket, boolean remoteDenpacket, final ILZYun.OnMediaDataCallBackListener listener){
        // forwards the media data to the ILZYun listener
        callBackListener = new CallController$3(this, listener);
        try{
            mCallService.setCaptureDataCallbackEnabled(localDenpacket, remoteDenpacket);
        }catch(RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCaptureDataCallbackEnabled");
        }
    }

    /**
     * Passed to SurfaceRenderer.setSurfaceView by resetSurfaceRender when a renderer is rebound to
     * its stored view.
     */
    public final OnSurfaceHolderChangedCallback mCallback = new CallController$2(this);


    /**
     * For an ECOpenGlView the capture surface is passed without a texture view, and this object
     * registers for preview frames. For any other view, the surface or, failing that, the texture
     * view gets this controller as its setup service if it implements ICapture, and both are then
     * handed to the capture controller.
     */
    private void initCaptureSurface() {
        if (isSupportVideo()) {
            if (mCaptureSurface instanceof ECOpenGlView) {
                mViewCapture.setCaptureSurface(mCaptureSurface, null);
                mViewCapture.setOnCameraPreviewFrameCallback(this);
            }else{
                if (mCaptureSurface instanceof ICapture) {
                    ((ICapture)mCaptureSurface).setCallSetupService(this);
                } else if (mTextureView instanceof ICapture) {
                    ((ICapture)mTextureView).setCallSetupService(this);
                }
                mViewCapture.setCaptureSurface(mCaptureSurface, mTextureView);
            }
        }
        setPreviewFrameCallback();

    }

    /**
     * Registers for preview frames only when the local renderer is an ECOpenGlRender, because
     * onPreviewFrame can only draw into that type; if no local renderer is stored it logs and
     * returns.
     */
    void setPreviewFrameCallback() {
        IRender render = mRenders.get(RENDER_SELF);
        if(render == null) {
            ECLogger.d(TAG, "onPreviewFrame error , iRender null by %s", RENDER_SELF);
            return;
        }
        if(render instanceof ECOpenGlRender) {
            mViewCapture.setOnCameraPreviewFrameCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height,int rotation) {
        // 若当前通话不显示自己的画面,则直接不处理预览回调数据直接返回
        if (!isShowSelf){
            return;
        }
        if (!isGlSurfaceReady){
            return;
        }
        if(data == null) {
            ECLogger.e(TAG, "onPreviewFrame error , data null");
            return;
        }
        if (mOnFrameChangeListener != null) {
            mOnFrameChangeListener.onRemoteVideoFrameEvent(null, data, width, height, rotation);
            return;
        }
        if (mMultiFrameChangeListener != null) {
            mMultiFrameChangeListener.onRemoteVideoFrameEvent(null, null, data, width, height, rotation);
            return;
        }
        IRender render = mRenders.get(RENDER_SELF);
        if(render == null) {
            return;
        }
        if(render instanceof ECOpenGlRender) {
            ((ECOpenGlRender)render).renderCapture(data, width, height, data.length, rotation);
        }
    }

    /**
     * Must run after the view fields are updated, because it reads mRemoteView for both the
     * presence flag and the OpenGL2 check. It returns the setup service's string, or null on
     * RemoteException.
     */
    private String enableVideoView() {
        initCaptureSurface();
        try {
            return mCallSetupService.enableVideoView((mRemoteView != null),
                    ECOpenGlView.UseOpenGL2(mRemoteView));
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on setVideoView");
        }
        return null;
    }

    /**
     * An ECOpenGlView is stored under RENDER_SELF, and its renderer is added only when one exists;
     * mCaptureSurface is left unchanged in that case. Any other view, including null, becomes the
     * capture surface.
     */
    private void setPreviewView(SurfaceView previewView) {
        if(previewView != null && previewView instanceof ECOpenGlView) {
            ECOpenGlRender render = ((ECOpenGlView)previewView)
                    .getRenderer();
            if(render != null) {
                mRenders.put(RENDER_SELF, render);
            }
            mRenderViews.put(RENDER_SELF, previewView);
        }else {
            mCaptureSurface = previewView;
        }
    }


    /**
     * The view is keyed by the current remote user from the call service. If no user is known yet
     * (empty result or RemoteException), the view is only kept in mRemoteView, and makeCall binds
     * it to the callee later.
     */
    private void setInnerRemoteView(SurfaceView remoteView) {
        ECLogger.d(TAG, "setInnerRemoteView--");
        mRemoteView = remoteView;
        String userName = getCallRemoter();
        ECLogger.d(TAG, "setInnerRemoteView user %s ", userName);
        if(!ECSDKUtils.isNullOrNil(userName)) {
            setDisplayView(userName, remoteView);
        }
    }

    /**
     * Returns null when the service call fails, which setInnerRemoteView treats as "no remote user
     * yet".
     */
    private String getCallRemoter() {
        try {
            return mCallService.getRemoteUser();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getCallRemoter");
        }
        return null;
    }

    /**
     * Uses the fixed key "remoterShare" for the shared-screen view, so a later share view replaces
     * the earlier one.
     */
    private void setRemoteShareView(SurfaceView remoteView){
        ECLogger.d(TAG, "setRemoteShareView--");
        mRemoteShareView = remoteView;
        String userName = "remoterShare";
        ECLogger.d(TAG, "setInnerRemoteView remoterShare %s ", userName);
        if(!ECSDKUtils.isNullOrNil(userName)) {
            setDisplayView(userName, remoteView);
        }
    }

    /**
     * The stored view for the target is always replaced. The renderer entry is replaced only when
     * the view uses OpenGL2, so a non-GL view can sit beside an older renderer under the same key.
     * The view is cast to SurfaceView, so any other View type throws ClassCastException.
     */
    public boolean setDisplayView(String targe, View displayView) {
        if(mRenderViews.containsKey(targe)) {
            mRenderViews.remove(targe);
        }
        if(ECOpenGlView.UseOpenGL2(displayView)) {
            ECOpenGlRender glRender = ((ECOpenGlView)displayView).getRenderer();
            if(glRender != null) {
                mRenders.put(targe, glRender);
                ECLogger.d(TAG, "setDisplayView init glRender %s , size %d ", glRender, mRenders.size());
            }
        }
        mRenderViews.put(targe, (SurfaceView) displayView);
        return true;
    }

    /**
     * Same replacement rule as setDisplayView, but typed to ECOpenGlView so no cast is needed;
     * setRemoteView with an identifier uses it.
     */
    public boolean setDisplayViewConf(String targe, ECOpenGlView displayView) {
        ECLogger.e(TAG, "setDisplayViewConf");
        if(mRenderViews.containsKey(targe)) {
            mRenderViews.remove(targe);
        }
        if(ECOpenGlView.UseOpenGL2(displayView)) {
            ECOpenGlRender glRender = displayView.getRenderer();
            if(glRender != null) {
                mRenders.put(targe, glRender);
                ECLogger.d(TAG, "setDisplayView init glRender %s , size %d ", glRender, mRenders.size());
            }
        }
        mRenderViews.put(targe, displayView);
        return true;
    }

    /**
     * Same behaviour as setDisplayViewConf without the log lines.
     */
    public boolean setGLDisplayView(String targe, ECOpenGlView displayView) {
        if(mRenderViews.containsKey(targe)) {
            mRenderViews.remove(targe);
        }
        if(ECOpenGlView.UseOpenGL2(displayView)) {
            ECOpenGlRender glRender = displayView.getRenderer();
            if(glRender != null) {
                mRenders.put(targe, glRender);
            }
        }
        mRenderViews.put(targe, displayView);
        return true;
    }

    /**
     * Returns 0 when the service call fails.
     */
    private int stopAudioRecord(String serial) {
        try {
            return mCallService.stopAudioRecord(serial);
        }catch(RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on stopAudioRecord");
        }
        return 0;
    }

    @Override
    public String getCallSid(String callId) {
        ECVoIPCallManager manager = ECDevice.getECVoIPCallManager();
        if(manager == null || TextUtils.isEmpty(callId)) {
            ECLogger.e(TAG, "getCallSid error ,paras is null or sdk do not inited");
            return null;
        }
        String substring = null;
        String userData = ECDevice.getECVoIPCallManager().getUserData(3, callId);
        if (!TextUtils.isEmpty(userData)) {
            if(userData.contains(";")) {
                String[] split = userData.split("\\;");
                if(split != null) {
                    for(String req : split) {
                        if(TextUtils.isEmpty(req)) {

                            continue;
                        }
                        if(req.startsWith("servercallid")) {
                            String[] dd = req.split("\\=");
                            if(dd != null && dd.length == 2) {
                                substring = dd[1];
                            }
                        }
                    }
                }
            }else {
                // Without a ';' separator the whole string must begin with "servercallid=", which
                // is stricter than the per-part prefix test above.
                if(userData.startsWith("servercallid=")) {
                    String[] dd = userData.split("\\=");
                    if(dd != null && dd.length == 2) {
                        substring = dd[1];
                    }
                }
            }
        }

        return substring;
    }

    @Override
    public boolean getLoudSpeakerStatus() {
        try {
            if(v3 != null){
                return v3.getLoudSpeakerStatus();
            }
            return mCallSetupService.getLoudSpeakerStatus();
        }catch(RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on getLoudSpeakerStatus");
        }
        return false;
    }

    @Override
    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.mCallListener = listener;
    }

    ECVoIPCallManager.OnFrameChangeListener mOnFrameChangeListener;

    @Override
    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        this.mOnFrameChangeListener = listener;
        this.mMultiFrameChangeListener = null;
        ECLogger.d(TAG, "start up setOnFrameChangeListener");
        if (mViewCapture != null){
            mViewCapture.setOnCameraPreviewFrameCallback(this);
        }
    }

    ECVoIPCallManager.OnMultiFrameChangeListener mMultiFrameChangeListener;

    @Override
    public void setOnMultiFrameChangeListener(OnMultiFrameChangeListener listener) {
        this.mMultiFrameChangeListener = listener;
        if (v3 != null){
            v3.setOnFrameListener((account, frame) -> {
                if (mMultiFrameChangeListener != null){
                    // The engine's own-preview account is reported with a null account and the
                    // phone device type; any other account such as "bob@2" is reported as "bob"
                    // with the type looked up for 2.
                    if ("com.yuntongxun.render.self".equals(account)){
                        mMultiFrameChangeListener.onRemoteVideoFrameEvent(null,
                                ECDeviceType.ANDROID_PHONE, frame);
                        return;
                    }
                    mMultiFrameChangeListener.onRemoteVideoFrameEvent(parseAccount(account),getDeviceTypeByAccount(account), frame);
                }
            });
        }
    }

    @Override
    public String makeCall(CallType type, String getPaNumber) {
        return makeCall(type,getPaNumber,"");
    }

    @Override
    public String makeCall(CallType type, String getPaNumber, String host){
        VoIPCall makeCall = VoIPCall.createCall(type, getPaNumber, "", 170002);
        if(type != null && !ECSDKUtils.isNullOrNil(getPaNumber)) {
            if(type != CallType.VIDEO || isSupportVideo()) {
                try {

                    // Binding the remote surface to the callee's account before dialing lets
                    // frames for that account find their view.
                    if(mRemoteView != null) {
                        setDisplayView(getPaNumber, mRemoteView);
                    }
                    return mCallService.makeCall(type.name(), getPaNumber, host);
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e,
                            "get RemoteException");
                }
            } else {
                makeCall = VoIPCall.createCall(type, getPaNumber, "", 171005);
                ECLogger.e(TAG, "make call fail , not support %s", type);
            }
        }
        ECLogger.e(TAG, "make call fail called %s callType %s ", getPaNumber, type);
        if(mCallListener != null) {
            mCallListener.onCallEvents(makeCall);
        }
        return null;
    }

    @Override
    public void makeCallBack(ECVoIPCallManager.CallBackEntity callBackEntity, ECVoIPCallManager.OnMakeCallBackListener listener) {
        if(callBackEntity == null) {
            ECLogger.e(TAG, "make call back fail [callBackEntity null ]");
            if(listener != null) {
                listener.onMakeCallback(ECSDKUtils.buildError(170002), null, null);
            }
            return;
        }
        if(ECSDKUtils.isNullOrNil(callBackEntity.called)) {
            ECLogger.e(TAG, "make call back fail [called %s ]", callBackEntity.called);
            if(listener != null) {
                listener.onMakeCallback(ECSDKUtils.buildError(170002), callBackEntity.caller, callBackEntity.called);
            }
            return;
        }
        int iRet;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.makeCallBack(InnerCallBackEntity.init(callBackEntity)));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry(callBackEntity, listener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            }
            iRet = rvsn.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on makeCallBack");
            iRet = 170013;
        }
        if(listener != null) {
            listener.onMakeCallback(ECSDKUtils.buildError(iRet), callBackEntity.caller, callBackEntity.called);
        }
    }

    @Override
    public int initDeviceInApp(){
        try {
            return mCallSetupService.initDeviceInApp();
        }catch(RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on initDeviceInApp");
        }

        return -1;

    }

    @Override
    public void initHareWareCodecFactory() {
        IVoIPNative.initHareWareCodecFactory(new DefaultVideoEncoderFactory(v3.getEglBaseContext(), true, true),
                new DefaultVideoDecoderFactory(v3.getEglBaseContext()));
    }

    public EglBase.Context getEglBaseContext() {
        return v3.getEglBaseContext();
    }

    @Override
    public void setVideoType(final ECVoIPCallManager.VideoType videoType) {
        try{
            ECLogger.d(TAG , "setVideoType " + videoType);
            mCallService.setVideoType(videoType.ordinal());
        }catch(RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setVideoType");
        }
    }

    @Override
    public void setPreviewRotation(int roatation) {
        RPCVideoCaptureAndroid.CustomeRa = roatation;
    }

    @Override
    public void setRemoteView(SurfaceView remoteSurface) {
        if(!isSupportVideo()) {
            return;
        }
        setInnerRemoteView(remoteSurface);
        enableVideoView();
    }

    @Override
    public void setRemoteView(String remoteIdentify, ECOpenGlView remoteView) {
        setDisplayViewConf(remoteIdentify, remoteView);
    }

    @Override
    public void setVideoView(SurfaceView previewSurface) {
        if(!isSupportVideo()) {
            return;
        }

        setVideoView(null, previewSurface);

    }
    @Override
    public void setVideoView(SurfaceView remoteView, SurfaceView previewView) {
        if(!isSupportVideo()) {
            return;
        }
        setPreviewView(previewView);
        setInnerRemoteView(remoteView);
        enableVideoView();
    }
    @Override
    public void setVideoView(SurfaceView remoteView, SurfaceView previewView, SurfaceView remoteShareView) {
        if(!isSupportVideo()) {
            return;
        }
        setPreviewView(previewView);
        setInnerRemoteView(remoteView);
        setRemoteShareView(remoteShareView);
        enableVideoView();
    }

    @Override
    public void setGlDisplayWindow(ECOpenGlView previewView, ECOpenGlView userView) {
        ECLogger.d(TAG, "setGlDisplayWindow");
        if(!isSupportVideo()) {
            return;
        }
        isGlSurfaceReady = false;
        setPreviewView(previewView);
        setInnerRemoteView(userView);
        enableVideoView();
        isGlSurfaceReady = true;
    }

    @Override
    public void setGlDisplayWindow(ECOpenGlView previewView, ECOpenGlView confUserView, ECOpenGlView userView, ECOpenGlView remoteShareView) {
        ECLogger.d(TAG, "setGlDisplayWindow2");
        if(!isSupportVideo()) {
            return;
        }
        isGlSurfaceReady = false;
        setPreviewView(previewView);
        setInnerRemoteView(confUserView);
        setRemoteShareView(remoteShareView);
        isGlSurfaceReady = true;
    }

    @Override
    public void setConferenceView(String account, ECOpenGlView userView) {
    }

    @Override
    public void setNewVideoView(SurfaceView remoteView, TextureView remoteTextView) {
        if(!isSupportVideo()) {
            return;
        }

        this.mTextureView = remoteTextView;
        setInnerRemoteView(remoteView);
        enableVideoView();
    }

    @Override
    public void setTextureView(TextureView textureView){
        Camera2Capturer.setTextureView(textureView);
        CameraCapturer.setTextureView(textureView);
    }

    @Override
    public void setCaptureView(SurfaceView localSurface) {
        if(!isSupportVideo()) {
            return;
        }

        if (localSurface instanceof IVideoRenderer) {
            v3.startPreview();
            return;
        }
        v3.stopPreview(true);

        this.mCaptureSurface = localSurface;
        enableVideoView();

    }

    @Override
    public void setCaptureView(TextureView localSurface){
        if(!isSupportVideo()) {
            return;
        }
        this.mTextureView = localSurface;
        enableVideoView();
    }

    @Override
    public void releaseCall(String serial) {
        try {
            mCallService.releaseCall(serial);
        }catch (RemoteException e){
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on releaseCall");
        }
    }
    @Override
    public void rejectCall(String serial, int reason) {
        try {
            mCallService.rejectCall(serial, reason);
        }catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on rejectCall");
        }
    }

    /**
     * Adds only a renderer entry and no view, so resetSurfaceRender for this key would rebind the
     * renderer to a null view. Empty keys, null views and non-OpenGL2 views are ignored.
     */
    public void  insertLocalView(String compo, ECOpenGlView render) {
        if(!TextUtils.isEmpty(compo) && render != null) {
            if(ECOpenGlView.UseOpenGL2(render)) {
                ECOpenGlRender renderTemp = render.getRenderer();
                if(renderTemp != null) {
                    this.mRenders.put(compo, renderTemp);
                }
            }
        }
    }

    @Override
    public int setRequestKeyFrameMode(int mode) {
        try {
            return mCallService.setRequestKeyFrameMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void pushScreenFrame(byte[] buf, int width, int height, int rotation) {
        if (mViewCapture != null) {
            mViewCapture.pushScreenFrame(buf, width, height, rotation);
        }
    }

    @Override
    public void changeDestRect(String user, Rect destRect) {
        try {
            mCallService.changeDestRect(user, destRect);
        }catch(RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on changeDestRect");
        }
    }

    @Override
    public int setBeautyFilter(boolean enable) {
        try {
            return mCallService.setBeautyFilter(enable);
        }catch(RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getUserData(int type, String key) {
        if (ECSDKUtils.isNullOrNil(key)) {
            ECLogger.e(TAG, "found callId is null ,then return");
            return null;
        }
        try {
            return mCallService.getData(type, key);
        }catch(RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on getUserData");
        }
        return "";
    }

    @Override
    public void sendDTMF(String callId, char dtmf) {
        try {
            mCallService.sendDTMF(callId, dtmf);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendDTMF");
        }
    }

    @Override
    public int enableLoudSpeaker(boolean enabled) {
		try {
            if(v3 != null){
                return v3.enableLoudSpeaker(enabled);
            }
            return mCallSetupService.enableLoudSpeaker(enabled);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on enableLoudSpeaker");
        }
        return -1;
    }

	@Override
	public void acceptCall(String callId) {
        try {
            mCallService.acceptCall(callId);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on acceptCall");
        }
    }

    @Override
    public int acceptCallForResult(String callId) {
        return -1;
    }

    @Override
	public void setCapture(boolean capture){
        if(mViewCapture != null){
            mViewCapture.setCapture(capture);
        }
    }

    @Override
	public boolean getMuteStatus() {
        try {
            return mCallSetupService.getMuteStatus();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on getMuteStatus");
        }
        return false;
    }

    @Override
    public int setMute(boolean mute) {
        try {
            return mCallSetupService.setMute(mute);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMute");
        }
        return -1;
    }

    @Override
    public CallStatisticsInfo getCallStatistics(String callId, boolean video) {
        if(!ECSDKUtils.isNullOrNil(callId)){
            try {
                return mCallSetupService.getCallStatistics(callId, video);
            }catch (RemoteException e){
                ECLogger.printErrStackTrace(TAG, e,
                        "get RemoteException on getCallStatistics");
            }
        }
        ECLogger.e(TAG, "get call statistics fail callid %s isVideo %b", callId, video);
        return null;
    }

    @Override
    public String getNativeCallId() {
        try {
            return mCallSetupService.getNativeCallId();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void appendUserData(String key, String value) {
        try {
            mCallSetupService.appendUserData(key, value);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on appendUserData");
        }
    }

    @Override
    public int pauseCall(String callId, final OnPauseCallListener onPauseCallListener) {
        if(ECSDKUtils.isNullOrNil(callId)) {
            if(onPauseCallListener != null) {
                onPauseCallListener.onResult(ECSDKUtils.buildError(170002));
            }
            return -1;
        }
        this.onPauseCallListener = onPauseCallListener;

        try {
            RetValueSerialNumber rvs = RetValueSerialNumber.from(mCallService.pauseCall(callId));
            if(rvs.isRetTrue()) {
                return 0;
            }
            return rvs.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on pauseCall");
        }
        return 170013;
    }

    @Override
    public int resumeCall(String callId, final OnResumeCallListener onResumeCallListener) {
        if(ECSDKUtils.isNullOrNil(callId)) {
            if(onResumeCallListener != null) {
                onResumeCallListener.onResult(ECSDKUtils.buildError(170002));
            }
            return -1;
        }
        this.onResumeCallListener = onResumeCallListener;

        try {
            RetValueSerialNumber rvs = RetValueSerialNumber.from(mCallService.resumeCall(callId));
            if(rvs.isRetTrue()) {
                return 0;
            }
            return rvs.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resumeCall");
        }
        return 170013;
    }
    @Override
    public NetworkStatistic getNetworkStatistic(String callid) {
        if(!ECSDKUtils.isNullOrNil(callid)){
            try {
                return mCallSetupService.getNetworkStatistic(callid);
            }catch (RemoteException e){
                ECLogger.printErrStackTrace(TAG, e,
                        "get RemoteException on getNetworkStatistic");
            }
        }
        ECLogger.e(TAG, "get network statistics fail callid %s ", callid);
        return null;
    }

    @Override
    public CameraInfo[] getCameraInfos() {
        try {
            if (isSupportVideo()) {
                return mCallSetupService.getCameraInfos();
            }
        }catch (RemoteException e){
            ECLogger.printErrStackTrace(TAG, e,
                    "get RemoteException on getCameraInfos");
        }
        return new CameraInfo[0];
    }

    @Override
    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, ECVoIPSetupManager.Rotate rotate, boolean force) {
        ECLogger.d(TAG, "VoIPSetupManager selectCamera1");
        selectCamera(cameraIndex, capabilityIndex, fps, rotate, force, false, 1.0F);
    }

    @Override
    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, ECVoIPSetupManager.Rotate rotate, boolean force, float ratio) {
        ECLogger.d(TAG, "VoIPSetupManager selectCamera2");
        selectCamera(cameraIndex, capabilityIndex, fps, rotate, force, false, ratio);
    }

    /**
     * A null rotation becomes ROTATE_AUTO before use. Steps run in order: the ECCaptureView
     * receives its capture parameters unless skipped, then the capture controller is marked ready,
     * then the setup service gets the selection with the rotation's enum name.
     */
    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, ECVoIPSetupManager.Rotate rotate, boolean force, boolean skipCaptureParams, float ratio) {
        if(!isSupportVideo()) {
            ECLogger.e(TAG, "selectCamera fail, not support video");
            return;
        }
        if(rotate == null) {
            rotate = ECVoIPSetupManager.Rotate.ROTATE_AUTO;
        }
        try {
            if(!skipCaptureParams && mCaptureSurface instanceof ECCaptureView) {
                ECLogger.d(TAG, "selectCamera setCaptureParams fps " + fps);
                ((ECCaptureView) mCaptureSurface).setCaptureParams(cameraIndex, capabilityIndex, fps, rotate);
            }
            if(mViewCapture != null) {
                mViewCapture.setSurfaceReady();
            }
            ECLogger.d(TAG, "VoIPSetupManager selectCamera3");
            if(mCallSetupService != null) {
                mCallSetupService.selectCamera(cameraIndex, capabilityIndex, fps, rotate.name(), force, ratio);
                return;
            }
            ECLogger.w(TAG, "selectCamera mCallSetupService is null");
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on selectCamera");
        }
    }

    /**
     * The bridge is used only by the three-party member video request and cancel calls.
     */
    public void setBridge(IVoipBridge bridge) {
        ECLogger.d(TAG, "setbridge-----" );
        this.bridge = bridge;
    }

    @Override
    public void inviteJoinThreePartConf(String conferenceId, String type, String reserve, OnThreeInviteListener threeInviteListener) {
        if(ECSDKUtils.isNullOrNil(conferenceId) || ECSDKUtils.isNullOrNil(type)) {
            ECLogger.e(TAG, "inviteJoinThreePartConf fail [param null ]");
            if(threeInviteListener != null) {
                threeInviteListener.onResult(ECSDKUtils.buildError(170002));
            }
            return;
        }
        int retVal = 170013;
        try {
            RetValueSerialNumber rvs = RetValueSerialNumber.from(mCallSetupService.inviteJoinThreePartConf(conferenceId, type, reserve));
            if(rvs.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", threeInviteListener);
                CallBackMgr.putServiceCallback(rvs, entry);
            }
            retVal = rvs.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteJoinThreePartConf");
        }

        if(threeInviteListener != null) {
            threeInviteListener.onResult(ECSDKUtils.buildError(retVal));
        }
    }

    @Override
    public void setBusyRingTone(boolean enable, String ring){
        try {
            mCallSetupService.setCallRingToneUri(enable, "Disconnect", ring);
        }catch(RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setBusyRingTone");
        }
    }

    @Override
    public void setCodecEnabled(Codec codec, boolean enable) {
        if(codec != null) {
            try {
                mCallSetupService.setCodecEnabled(codec.name(), enable);
                return;
            }catch(RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getCodecEnabled");
            }
        }
        ECLogger.e(TAG, "set codec enable fail codec %s enabled %b", codec, enable);
    }

    @Override
    public boolean getCodecEnabled(ECVoIPSetupManager.Codec codec) {
        if(codec != null) {
            try {
                return mCallSetupService.getCodecEnabled(codec.name());
            }catch(RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getCodecEnabled");
            }
        }
        ECLogger.e(TAG, "get codec enable fail codec %s ", codec);
        return false;
    }

    @Override
    public int setAudioConfigEnabled(ECVoIPSetupManager.AudioType type, boolean enabled, ECVoIPSetupManager.AudioMode mode) {
        if(type != null && mode != null) {
            try {
                return mCallSetupService.setAudioConfigEnabled(type.name(), enabled, mode.name());
            }catch(RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setAudioConfigEnabled");
            }
        }
        ECLogger.e(TAG, "set audio config enable fail type %s enabled %b mode %s", type, enabled, mode);
        return -1;
    }

    @Override
    public boolean getAudioConfig(ECVoIPSetupManager.AudioType type) {
        if(type != null) {
            try {
                return mCallSetupService.getAudioConfig(type.name());
            }catch(RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getAudioConfig");
            }
        }
        ECLogger.e(TAG, "get audio config mode fail type %s ", type);
        return false;
    }

    @Override
    public ECVoIPSetupManager.AudioMode getAudioConfigMode(ECVoIPSetupManager.AudioType type) {
        if(type != null) {
            try {
                String mode = mCallSetupService.getAudioConfigMode(type.name());
                if(ECSDKUtils.isNullOrNil(mode)) {
                    return null;
                }
                return ECVoIPSetupManager.AudioMode.valueOf(mode);
            }catch(RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getAudioConfigMode");
            }
        }
        ECLogger.e(TAG, "get audio config mode fail type %s ", type);
        return null;
    }

    @Override
    public void setHangUpRingUrl(boolean enable, String ring) {
        try {
            mCallSetupService.setHangUpRingToneUri(enable, "HangUp", ring);

        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setOutGoingRingUrl");
        }

    }

    @Override
    public void setInComingRingUrl(boolean enable, String ring) {
        try {
            mCallSetupService.setCallRingToneUri(enable, "InComing", ring);

        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setInComingRingUrl");
        }

    }

    /**
     * Hands the pending intent to the call service; failures are only logged.
     */
    public void setIncomingCallIntent(PendingIntent intent) {
        try {
            mCallService.setIncomingCallIntent(intent);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on rejectCall");
        }
    }

    @Override
    public void setIncomingCallRingSilent() {
        try {
            mCallSetupService.setCallRingToneUri(false, "Ring_silent", "");
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setIncomingCallRingSilent");
        }

    }

    @Override
    public boolean isDisconnectSoundEnabled() {
        return false;
    }

    @Override
    public boolean isIncomingSoundEnabled() {
        return false;
    }

    @Override
    public boolean isOutgoingSoundEnabled() {
        return false;
    }

    @Override
    public void setDisconnectSoundEnabled(boolean enabled) {
    }

    @Override
    public void setIncomingSoundEnabled(boolean enabled) {
    }

    @Override
    public void setOutgoingSoundEnabled(boolean enabled) {
    }

    @Override
    public CallType getCallType(String callid) {
        String type;
        try {
            type = mCallSetupService.getCallType(callid);
            if(ECSDKUtils.isNullOrNil(type)) {
                return null;
            }
            return CallType.valueOf(type);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getCallType");
        }
        return null;
    }

    @Override
    public void setOutGoingRingUrl(boolean enable, String ring) {
        try {
            mCallSetupService.setCallRingToneUri(enable, "OutGoing", ring);

        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setOutGoingRingUrl");
        }
    }

    @Override
    public void recordP2pDelete(String user, String recordid, String callid, String time, OnRecordP2pDeleteListener onRecordP2pDeleteListener) {
        int iRet = 170013;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.recordP2pDelete(user, recordid, callid, time));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", onRecordP2pDeleteListener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            } else {
                iRet = rvsn.getRetvalue();
            }

        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on recordP2pDelete");
            iRet = 170013;
        }
        if (onRecordP2pDeleteListener != null) {
            onRecordP2pDeleteListener.onResult(ECSDKUtils.buildError(iRet), null, null);

        }
    }

    @Override
    public void recordP2pGetFileList(String user, String callid, OnRecordP2pGetFileListListener onRecordP2pGetFileListListener) {
        int iRet = 170013;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.recordP2pGetFileList(user, callid));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", onRecordP2pGetFileListListener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            } else {
                iRet = rvsn.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on recordP2pGetFileList");
            iRet = 170013;
        }
        if (onRecordP2pGetFileListListener != null) {
            onRecordP2pGetFileListListener.onResult(ECSDKUtils.buildError(iRet), null, null);

        }
    }

    @Override
    public void recordP2pSwitchMember(String user, String uri, String oldserverid, String newserverid, String reson, OnRecordP2pSwitchMemberListener onStartRecordP2PListener) {
        int iRet = 170013;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.recordP2pSwitchMember(user, uri, oldserverid, newserverid, reson));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", onStartRecordP2PListener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            } else {
                iRet = rvsn.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on recordP2pSwitchMember");
            iRet = 170013;
        }

        if (onStartRecordP2PListener != null) {
            onStartRecordP2PListener.onResult(ECSDKUtils.buildError(iRet), null, null);
        }
    }

    @Override
    public void stopRecordP2P(String user, String recordCallIdKey, OnStopRecordP2PListener onStartRecordP2PListener) {
        int iRet = 170013;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.stopRecordP2P(user, recordCallIdKey));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", onStartRecordP2PListener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            } else {
                iRet = rvsn.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopRecordP2P");
            iRet = 170013;
        }

        if (onStartRecordP2PListener != null) {
            onStartRecordP2PListener.onResult(ECSDKUtils.buildError(iRet), null, null);
        }
    }

    @Override
    public void startRecordP2P(String user, String member, String recordtype, String voiptype, String uri, String starttime, String endtime, String recordCallIdKey, String reserve, OnStartRecordP2PListener onStartRecordP2PListener) {
        int iRet = 170013;
        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallService.startRecordP2P(user, member, recordtype, voiptype, uri, starttime, endtime, recordCallIdKey, reserve));
            if (rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", onStartRecordP2PListener);
                CallBackMgr.putServiceCallback(rvsn, entry);
                return;
            } else {
                iRet = rvsn.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startRecordP2P");
            iRet = 170013;
        }

        if (onStartRecordP2PListener != null) {
            onStartRecordP2PListener.onResult(ECSDKUtils.buildError(iRet), null, null);
        }
    }

    @Override
    public void setAudioCodecPacsizeScale(float scale) {
        try {
            mCallSetupService.setNetSize(scale);

        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setAudioCodecPacsizeScale");
        }
    }

    @Override
    public String getCurrentCall() {
        try {
            return mCallSetupService.getCurrentCall();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getCurrentCall");
        }
        return null;
    }


    @Override
    public void setAudioDataProxy(AudioDataProxy audioDataProxy){
        this.audioDataProxy = audioDataProxy;
        AudioDeviceAndroid.isSetProxy = true;
    }

    public AudioDataProxy audioDataProxy;

    @Override
    public void controlRemoteVideoEnable(boolean isShow) {
        this.isShowSelf = isShow;
        if(isSupportVideo() && mViewCapture != null){
            mViewCapture.setTransRemote(isShow);
        }
    }

    /**
     * For an id of 32 characters the result is characters 14 to 29 (16 characters); for 25
     * characters it is 14 to 21 (8 characters); ids shorter than 22 are returned unchanged. A null
     * id throws NullPointerException.
     */
    private String formatConferenceId(String conferenceId) {
        if (conferenceId.length() >= 30) {
            return conferenceId.substring(14, 30);
        } else if (conferenceId.length() >= 22) {
            return conferenceId.substring(14, 22);
        }
        return conferenceId;
    }

    @Override
    public void sendCmdToRest(int cmd, String value, String body,OnSendCmdListener listener) {
        if(ECSDKUtils.isNullOrNil(value)) {
            ECLogger.e(TAG, "sendCmdToRest fail [param null ]");
            if(listener != null) {
                listener.onResult(ECSDKUtils.buildError(170002));
            }
            return;
        }
        int iRet = 170013;

        try {
            RetValueSerialNumber rvsn = RetValueSerialNumber.from(mCallSetupService.sendCmdToRest(cmd, value,body));
            if(rvsn.isRetTrue()) {
                ServiceCallbackEntry entry = new ServiceCallbackEntry("", listener);
                CallBackMgr.putServiceCallback(rvsn, entry);
            }
            iRet = rvsn.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendCmdToRest");
        }

        if(listener != null) {
            listener.onResult(ECSDKUtils.buildError(iRet));
        }
    }

    /**
     * Returns an empty string on RemoteException, so the caller's emptiness checks treat a failed
     * lookup as a missing value.
     */
    private String getValue(String key){
        try{
            return mCallService.getValue(key);
        }catch(RemoteException e){

        }
        return "";
    }

    @Override
    public void putValue(String key, Integer value) {
        if (map != null) {
            map.put("rotation", value);
        }
    }

    /**
     * Returns 0 after destroy, but null if putValue was never called, because a missing map entry
     * yields null.
     */
    private Integer getRotation() {
        if (map == null) {
            return 0;
        }
        return map.get("rotation");
    }

    @Override
    public void requestCurrentThreePartMemberVideo(SurfaceView glSrfaceview,OnThirdMemberVideoListener listener){
        String roomId = getValue("roomid");
        String cry = getValue("crypto");
        String cryKey = getValue("cryptokey");
        String port = getValue("port");
        String member = getValue("member");
        String vtype = getValue("videoSource");
        String appId = getValue("receiverprefix");

        if(ECSDKUtils.isNullOrNil(vtype)
                || ECSDKUtils.isNullOrNil(roomId)
                || ECSDKUtils.isNullOrNil(port)
                || ECSDKUtils.isNullOrNil(member)){
            ECLogger.e(TAG, "sendCmdToRest fail [param null ]");
            if(listener != null) {
                listener.onResult(ECSDKUtils.buildError(170002));
            }
            return;
        }

        // The member stays unchanged only when it starts with "8", has 14 or 16 characters and
        // starts with the app prefix. Otherwise the receiver prefix and '$' are put in front, so
        // "1001" becomes the prefix plus "$1001".
        if  (!member.startsWith("8") ||
                (member.length() != 14 && member.length() != 16)){
            member = appId + "$" + member;
        }else if (!member.startsWith(UserAgent.getAppPrefix())){
            member = appId + "$" + member;
        }
        // Any room id of 22 or more characters is shortened by formatConferenceId, and the full id
        // is cached under the short one so it can be looked up later.
        if (roomId.length() >= 30 || roomId.length() >= 22) {
            String conferenceId = formatConferenceId(roomId);
            ThirdPluginDataCache.putValue(conferenceId, roomId);
            roomId = conferenceId;
        }
        // With no bridge the request is dropped and the listener is not called; a non-numeric port
        // makes Integer.parseInt throw.
        if (bridge != null) {
            int portint = 0;
            if(!ECSDKUtils.isNullOrNil(port)){
                portint = Integer.parseInt(port);
            }
            bridge.requestCurrentThreePartMemberVideo(roomId,member,vtype,portint,cry,cryKey,glSrfaceview,listener);
        }
    }

    /**
     * Unlike the request path, this reads values without empty checks. Its member prefix check
     * compares against UserAgent.getAppPrefix(), as the request path does.
     */
    @Override
    public void cancelCurrentThreePartMemberVideo(OnThirdMemberVideoListener listener){
        String roomId = getValue("roomid");
        String port = getValue("port");
        String member = getValue("member");
        String vtype = getValue("videoSource");
        String appId = getValue("receiverprefix");
        if(!member.startsWith("8") ||
                (member.length() != 14 && member.length() != 16)){
            member = appId + "$" + member;
        }else if (!member.startsWith(UserAgent.getAppPrefix())){
            member = appId + "$" + member;
        }
        // Applies the same shortening and caching as the request path, so the bridge sees the same
        // short room id for cancel as for request.
        if (roomId.length() >= 30 || roomId.length() >= 22) {
            String conferenceId = formatConferenceId(roomId);
            ThirdPluginDataCache.putValue(conferenceId, roomId);
            roomId = conferenceId;
        }
        int portInt = 0;
        if(!ECSDKUtils.isNullOrNil(port)){
            portInt = Integer.parseInt(port);
        }
        // With no bridge nothing happens and the listener is not called.
        if (bridge != null){
            bridge.cancelCurrentThreePartMemberVideo(roomId, member,vtype,portInt,listener);
        }
    }
    @Override
    public void setProcessDataEnabled(String callId, boolean enable, boolean dataIn, final OnCallProcessDataListener onCallProcessDataListener) {
        this.mCallProcessDataListener = onCallProcessDataListener;
        try {
            mCallService.setProcessDataEnabled(callId, enable, dataIn);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setProcessDataEnabled");
        }

    }

    @Override
    public int resetMicCapture(String callId, boolean enable) {
        try {
            return mCallService.resetMicCapture(callId, enable);
        }catch(RemoteException e) {

        }
        return -1;
    }

    @Override
    public void requestSwitchCallMediaType(String callId, ECVoIPCallManager.CallType type) {
        try {
            mCallService.requestSwitchCallMediaType(callId, type.name());
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on requestSwitchCallMediaType");
        }
    }

    @Override
    public void responseSwitchCallMediaType(String callId, ECVoIPCallManager.SwitchMediaTypeAction action) {
        try {
            mCallService.responseSwitchCallMediaType(callId, action.name());
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on responseSwitchCallMediaType");
        }
    }

    @Override
    public void stopIncomingMedia() {
        try {
            mCallSetupService.stopIncomingMedia();
        }catch(RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopIncomingMedia");
        }

    }

    @Override
    public String queryCall() {
        try {
            return mCallSetupService.queryCall();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int setSDPProfile(int flag, int sdp) {
        try{
            return mCallSetupService.setSDPProfile(flag, sdp);
        }catch(RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordMicrophone(String url) {
        try {

            return mCallSetupService.startRecordMicrophone(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopRecordMicrophone() {
        try {
            return mCallSetupService.stopRecordMicrophone();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopRecordSendVoice() {
        try {
            return mCallSetupService.stopRecordSendVoice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordSendVoice(String url) {
        try {
            return mCallSetupService.startRecordSendVoice(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordPlayout(String filePath,String url) {
        try {
            return mCallSetupService.startRecordPlayout(filePath,url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setAudioMicrophoneGain(String callId, float gain) {
        try {
            return mCallSetupService.setAudioMicrophoneGain(callId, gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setPlayoutGain(String callId, float gain) {
        try {
            return mCallSetupService.setPlayoutGain(callId, gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setAudiolevelStatus(boolean local, boolean remote) {
        try {
            return mCallSetupService.setAudiolevelStatus(local, remote);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setRemoteMute(String callId, boolean mute) {
        try {

            return mCallSetupService.setRemoteMute(callId, mute);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setRemoteMute");
        }

        return -1;
    }

    @Override
    public int stopRecordPlayout(String callId) {
        try {
            return mCallSetupService.stopRecordPlayout(callId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRtpDump(String callId, int dir, String pathName, int type) {
        try {
            return mCallService.startRtpDump(callId, dir, pathName, type);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startRtpDump");
        }
        return -1;
    }

    @Override
    public int stopRtpDump(String callId, int dir, int type) {

        try {
            return mCallService.stopRtpDump(callId, dir, type);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopRtpDump");
        }
        return -1;
    }

    @Override
    public V3Media getV3RtcEngine() {
        return v3;
    }

    final String parseAccount(String account) {
        if (!TextUtils.isEmpty(account) && account.contains("@")) {
            String[] split = account.split("@");
            if(split.length > 1) {
                return split[0];
            }
        }

        return account;
    }

    @Override
    public void setShowRemoteView(boolean visible) {
        isShowRemote = visible;
    }

    @Override
    public void setAudioTrackPlayStreamType(int streamType) {
    }

    @Override
    public int resetVideoView(String key, String viewKey) {
        try {
            mCallService.resetVideoView(key, viewKey);
        } catch (RemoteException e) {
            return -1;
        }
        return 0;
    }

    /**
     * A stored SurfaceRenderer is rebound to the view kept under the same key, with mCallback as
     * the holder listener. Putting the same renderer back leaves the map contents unchanged. The
     * result is the number of renderers, or 0 when the map is null.
     */
    public int resetSurfaceRender(String key) {
        if (mRenders==null){
            return 0;
        }
        if (mRenders.containsKey(key)) {
            IRender render = mRenders.get(key);
            if (render instanceof SurfaceRenderer) {
                ((SurfaceRenderer) render).setSurfaceView(mRenderViews.get(key), mCallback);
            }
            mRenders.put(key, render);
        }
        return   mRenders.size();
    }

    @Override
    public int getLocalVideoSnapshot(String callId, String fileName) {
        try {
            return mCallSetupService.getLocalVideoSnapshot(callId, fileName);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getLocalVideoSnapshot");
        }
        return -1;
    }

    @Override
    public int getRemoteVideoSnapshot(String callId, String fileName) {
        try {
            return mCallSetupService.getRemoteVideoSnapshot(callId, fileName);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getRemoteVideoSnapshot");
        }
        return -1;
    }

    @Override
    public String getStatsReports() {
        try {
            return mCallSetupService.getStatsReports();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getStatsReports");
        }
        return null;
    }

    @Override
    public int getStreamType() {
        try {
            return mCallSetupService.getStreamType();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getStreamType");
        }
        return 0;
    }

    @Override
    public int openVideoPermissionInCall(String callId) {
        try {
            return mCallSetupService.openVideoPermissionInCall(callId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setAudioManagerMode(int mode) {
        try {
            return mCallSetupService.setAudioManagerMode(mode);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setAudioManagerMode");
        }
        return -1;
    }

    @Override
    public int setCodecRed(boolean enable) {
        try {
            return mCallService.setCodecRed(enable);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCodecRed");
        }
        return -9;
    }

    @Override
    public int setEasyMagicSound(String callId, boolean enable, int type) {
        try {
            return mCallSetupService.setEasyMagicSound(callId, enable, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setLevelIdc(int level, int profile, float scale, int mode) {
        try {
            return mCallSetupService.setLevelIdc(level, profile, scale, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setLocalCamera(String callId, boolean enable) {
        try {
            return mCallService.setLocalCamera(callId, enable);
        } catch (RemoteException e) {
            return -1;
        }
    }

    @Override
    public int setLocalShareDevice(String callId, boolean enable) {
        try {
            return mCallService.setLocalShareDevice(callId, enable);
        } catch (RemoteException e) {
            return -1;
        }
    }

    @Override
    public int setMTU(int mtu) {
        try {
            return mCallSetupService.setMTU(mtu);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMTU");
        }
        return -1;
    }

    @Override
    public int setMagicSound(String callId, boolean enable, int pitch, int tempo) {
        try {
            return mCallSetupService.setMagicSound(callId, enable, pitch, tempo);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMagicSound");
        }
        return -9;
    }

    @Override
    public void setNatTraversal(boolean enable) {
        try {
            mCallSetupService.setNatTraversal(enable);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setNatTraversal");
        }
    }

    @Override
    public void setNeedCapture(boolean needCapture) {
        if (isSupportVideo()) {
            mViewCapture.setNeedCapture(needCapture);
        }
    }

    @Override
    public int setReportEngineEnable(boolean enable) {
        try {
            return mCallSetupService.setReportEngineEnable(enable);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setReportEngineEnable");
        }
        return -1;
    }

    @Override
    public int setRtpKeepaliveInterval(int interval, int count) {
        try {
            return mCallSetupService.setRtpKeepaliveInterval(interval, count);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setRtpKeepaliveInterval");
        }
        return -1;
    }

    @Override
    public int setShieldMosaic(boolean enable) {
        try {
            return mCallSetupService.setShieldMosaic(enable);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setShieldMosaic");
        }
        return -9;
    }

    @Override
    public void setSipCallTimeout(int timeout) {
        try {
            mCallSetupService.setSipCallTimeout(timeout);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setSipCallTimeout");
        }
    }

    @Override
    public int setSoftSpeak(String callId, boolean enable) {
        try {
            return mCallService.setSoftSpeak(callId, enable);
        } catch (RemoteException e) {
            return -1;
        }
    }

    @Override
    public void setSrtpEnable(int mode, int cryptoType) {
        try {
            mCallSetupService.setSrtpEnable(mode, cryptoType);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setSrtpEnable");
        }
    }

    @Override
    public void setSrtpEnabled(boolean enable, ECVoIPSetupManager.SrtpCryptoType type) {
        if (type != null) {
            try {
                mCallSetupService.setSrtpEnabled(enable, type.name());
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setSrtpEnabled");
            }
        }
    }

    @Override
    public void setVideoBitRates(int bitRates) {
        if (!isSupportVideo()) {
            return;
        }
        try {
            mCallSetupService.setVideoBitRates(bitRates);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setVideoBitRates");
        }
    }

    @Override
    public void setVideoFilterEnable(boolean enable) {
        if (isSupportVideo()) {
            mViewCapture.setVideoFilterEnable(enable);
        }
    }

    @Override
    public int setVideoWatermark(String callId, String imagePath, int imageFlag, String text, int fontSize, int fontColor,
            String fontPath, String fontName, int x, int y, int alignment) {
        try {
            return mCallSetupService.setVideoWatermark(callId, imagePath, imageFlag, text, fontSize, fontColor, fontPath,
                    fontName, x, y, alignment);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setAudioManagerMode");
        }
        return -1;
    }

    @Override
    public void setVoIPCallUserInfo(VoIPCallUserInfo userInfo) {
        if (userInfo == null) {
            ECLogger.e(TAG, "set call user info fail user info null");
            return;
        }
        try {
            mCallSetupService.setVoIPCallUserInfo(userInfo);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setVoIPCallUserInfo");
        }
    }
}
