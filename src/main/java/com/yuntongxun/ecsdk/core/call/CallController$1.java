/*
 * Receives callbacks from the VoIP service side and routes each one to the owning CallController's
 * listeners, renderers and views. Most call-state and result events are first checked against the
 * registered listener, then handed to a notifier posted on the UI thread. Media data, frame and
 * processing callbacks run directly on the calling thread instead. Result callbacks carry a
 * callbackId, which is looked up in CallBackMgr to recover the listener registered for that
 * request. OpenGL video frames pass through onReDraw, which reuses the buffer, chunkIndex and
 * length_rec fields across calls, and onCallEvents drops that buffer once a call is released.
 */
package com.yuntongxun.ecsdk.core.call;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.VoipUtils;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.video.IRender;
import com.yuntongxun.ecsdk.core.video.SurfaceRenderer;
import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Service callback bound to one CallController; every handler reads or writes that controller's
 * fields through this$0.
 */
class CallController$1 extends IVoIPServiceCallback.Stub {
    /**
     * Reassembly and reuse buffer for OpenGL frames, sized to the last frame length seen by
     * onReDraw and set to null when a call is released.
     */
    private byte[] buffer;
    /**
     * Number of chunks already copied into buffer for the frame being assembled; it is reset to 0
     * after the final chunk.
     */
    private int chunkIndex;
    /**
     * Length that buffer was allocated for, so a frame of a different length forces a new
     * allocation.
     */
    private int length_rec;
    final /* synthetic */ CallController this$0;

    CallController$1(CallController callController) {
        this.this$0 = callController;
        this.chunkIndex = 0;
        this.length_rec = 0;
    }

    @Override
    public void onCallEvents(CallEvents events) {
        // Without a call listener nothing is posted, and the buffer is left as it is even for a
        // release event.
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        if (events != null) {
            // Releasing the call drops the frame buffer so the next onReDraw allocates a fresh
            // one; a null events object still reaches the notifier below.
            if (events.getCallState() == ECVoIPCallManager.ECCallState.ECCALL_RELEASED) {
                this.buffer = null;
            }
        }
        ECHandlerHelper.postRunnOnUI(new CallEventNotifier(this.this$0, events));
    }

    @Override
    public void onMakeCallback(final int callbackId, final int result) {
        // Shared pattern for request results: the callbackId selects the entry stored when the
        // request was made, and a missing entry or a listener of another type ends the call with
        // only a log.
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnMakeCallBackListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnMakeCallBackListener listener = (ECVoIPCallManager.OnMakeCallBackListener) entity.listener;
        // entity.obj may be absent, in which case caller and called reach the notifier as null.
        ECVoIPCallManager.CallBackEntity cb_entity = (ECVoIPCallManager.CallBackEntity) entity.obj;
        String caller = cb_entity != null ? cb_entity.caller : null;
        String called = cb_entity != null ? cb_entity.called : null;
        ECHandlerHelper.postRunnOnUI(new MakeCallbackNotifier(listener, result, caller, called, callbackId));
    }

    @Override
    public void onInviteResult(final int result, final int callbackId) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnThreeInviteListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnThreeInviteListener listener = (ECVoIPCallManager.OnThreeInviteListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new ThreeInviteResultNotifier(listener, result, callbackId));
    }

    @Override
    public void onFloorStatusNotify(String floorId, int pingTime) {
        // Floor notifications need the DefaultOnVoipListener subtype, so a plain call listener
        // gets no floor events.
        if (this.this$0.mCallListener == null || !(this.this$0.mCallListener instanceof ECVoIPCallManager.DefaultOnVoipListener)) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback do not instanceof DefaultOnVoipListener ");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new FloorStatusNotifier(this.this$0, floorId, pingTime));
    }

    @Override
    public void onFloorEventNotify(String callId, int status, int reason) {
        if (this.this$0.mCallListener == null || !(this.this$0.mCallListener instanceof ECVoIPCallManager.DefaultOnVoipListener)) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback do not instanceof DefaultOnVoipListener ");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new FloorEventNotifier(this.this$0, callId, status, reason));
    }

    @Override
    public void onAudioDataCb(String callId, byte[] data) {
        // Media data goes to callBackListener synchronously on the calling thread rather than
        // through the UI thread; it needs the listener, a non-empty callId and non-null data.
        if (this.this$0.callBackListener == null) {
            ECLogger.e(CallController.TAG, "onAudioDataCb error cb is null");
        } else if (ECSDKUtils.isNullOrNil(callId) || data == null) {
            ECLogger.e(CallController.TAG, "onAudioDataCb error data is null");
        } else {
            // Per-call metadata is looked up by callId and passed along with the raw bytes.
            VoiceDataCB mVoiceDataCB = VoipUtils.getVoiceData(callId);
            this.this$0.callBackListener.onAudioCallBack(data, mVoiceDataCB);
        }
    }

    @Override
    public void onVideoDataCb(String callId, byte[] data) {
        if (this.this$0.callBackListener == null) {
            ECLogger.e(CallController.TAG, "onVideoDataCb error cb is null");
        } else if (ECSDKUtils.isNullOrNil(callId) || data == null) {
            ECLogger.e(CallController.TAG, "onVideoDataCb error data is null");
        } else {
            VideoDataCB mVideoDataCB = VoipUtils.getVideoData(callId);
            this.this$0.callBackListener.onVideoCallBack(data, mVideoDataCB);
        }
    }

    @Override
    public void onMediaChanged(VoipMediaChangedInfo mediaInfo) {
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new MediaChangedNotifier(this.this$0, mediaInfo));
    }

    @Override
    public void onThirdIncomingCallReceived(String from, int type, String name) {
        // Only logs; nothing is delivered to the UI for this event.
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
        }
    }
    //接收到第三方消息
    @Override
    public void onThirdReceMessage(String mess, int compereCid) {
        // Handled entirely by the controller, with no listener check here.
        this.this$0.handleReceThirdMessage(mess, compereCid);
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callid, String media) {
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new SwitchMediaTypeRequestNotifier(this.this$0, callid, media));
    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callid, String media) {
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new SwitchMediaTypeResponseNotifier(this.this$0, callid, media));
    }

    @Override
    public void onDtmfReceived(String callid, char dtmf) {
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new DtmfNotifier(this.this$0, callid, dtmf));
    }

    @Override
    public void onProvideAudioData(InnerCallBytes bytes) {
        // The answer is returned through bytes.outBytes; with no audioDataProxy set, outBytes
        // stays as it arrived.
        if (bytes == null) {
            ECLogger.e(CallController.TAG, "onProvideAudioData error bytes is null");
            return;
        }
        if (this.this$0.audioDataProxy != null) {
            bytes.outBytes = this.this$0.audioDataProxy.provideAudioData();
        }
    }

    @Override
    public void deleteAllCaptureRender() {
        // Renderers and capture views are removed first, then the remote view and capture surface
        // references are cleared and the view capture is detached from any surface.
        this.this$0.delAllCaptureRender();
        this.this$0.delAllCaptureView();
        this.this$0.mRemoteView = null;
        this.this$0.mCaptureSurface = null;
        if (this.this$0.mViewCapture != null) {
            this.this$0.mViewCapture.setCaptureSurface(null, null);
        }
        this.this$0.mCaptureSurface = null;
    }

    /**
     * Shares this object's lock with initSurfaceRender. The frame is skipped unless the renderer
     * for callId is a SurfaceRenderer and mHolderReady is true, which CallController$2 sets while
     * a surface holder exists; drawing itself happens on the UI thread.
     */
    @Override
    public synchronized void onDrawBitmap(String callId, final Bitmap bmp, final Rect src) {
        IRender iRender = (IRender) this.this$0.mRenders.get(callId);
        if (iRender == null) {
            return;
        }
        if ((iRender instanceof SurfaceRenderer) && this.this$0.mHolderReady) {
            final SurfaceRenderer render = (SurfaceRenderer) iRender;
            ECHandlerHelper.postRunnOnUI(new DrawBitmapTask(render, bmp, src));
        }
    }

    @Override
    public void deleteRender(String capture) {
        // The view for capture is removed before its renderer.
        this.this$0.delCaptureView(capture);
        this.this$0.delCaptureRender(capture);
    }

    @Override
    public void SetCoordinates(String capture, float x, float y, float w, float h) {
        // Only a SurfaceRenderer receives the coordinates; other renderer types are left
        // untouched.
        IRender iRender = (IRender) this.this$0.mRenders.get(capture);
        if (iRender == null) {
            ECLogger.e(CallController.TAG, "on SetCoordinates error , iRender null by %s", capture);
            return;
        }
        if (iRender instanceof SurfaceRenderer) {
            ((SurfaceRenderer) iRender).SetCoordinates(x, y, w, h);
        }
    }

    /**
     * Creates a SurfaceRenderer for capture and binds it to the SurfaceView registered under that
     * key, together with the controller's holder callback. It then stores the renderer in mRenders
     * and returns the renderer count, which the caller uses only for logging.
     */
    synchronized int initSurfaceRender(String capture) {
        // For an incoming call, the remote view is registered under capture first so that the
        // lookup below finds it.
        if (ECSDKUtils.isIncomingCall(capture)) {
            this.this$0.mRenderViews.put(capture, this.this$0.mRemoteView);
        }
        SurfaceRenderer render = new SurfaceRenderer(capture, this.this$0);
        render.setSurfaceView((SurfaceView) this.this$0.mRenderViews.get(capture), this.this$0.mCallback);
        this.this$0.mRenders.put(capture, render);
        return this.this$0.mRenders.size();
    }

    @Override
    public void onInitSurfaceView(String capture) {
        int size = initSurfaceRender(capture);
        ECLogger.d(CallController.TAG, "onInitSurfaceView capture account %s , size %d", capture, Integer.valueOf(size));
    }

    @Override
    public boolean isUseOpenGL2(String account) {
        // True only when a view is registered for account, ECOpenGlView accepts that view for
        // OpenGL2 and the stored renderer is an ECOpenGlRender; every other case returns false.
        boolean result = false;
        if (this.this$0.mRenderViews.containsKey(account) && ECOpenGlView.UseOpenGL2(this.this$0.mRenderViews.get(account))) {
            IRender iRender = (IRender) this.this$0.mRenders.get(account);
            if (iRender == null) {
                ECLogger.e(CallController.TAG, "isUseOpenGL2 error ----- , iRender null by %s", account);
                return false;
            }
            result = iRender instanceof ECOpenGlRender;
        } else {
            ECLogger.e(CallController.TAG, "isUseOpenGL2 ----- , %b by %s", Boolean.valueOf(false), account);
        }
        Log.d(CallController.TAG, "isUseOpenGL2--" + result);
        return result;
    }

    @Override
    public void onReDraw(String capture, int width, int height, byte[] data, int length, boolean haveMore) {
        // Frames are dropped entirely until the controller reports its GL surface ready.
        if (this.this$0.isGlSurfaceReady) {
            IRender iRender;
            // Reallocated only when the length differs from the previous frame, so same-sized
            // frames reuse one array. This runs before the isShowRemote check, so buffer follows
            // the frame size even while remote video is hidden.
            if (this.buffer == null || this.length_rec != length) {
                this.length_rec = length;
                this.buffer = new byte[length];
            }
            // With remote display off, no listener or renderer receives the frame.
            if (!this.this$0.isShowRemote) {
                return;
            }
            // Frames at or above this length take the chunked path; smaller frames are passed
            // straight through without touching buffer.
            if (length >= 2147483547) {
                // oversized frames arrive in chunks that are collected in the buffer
                int step = length / 1073741773;
                // Each non-final chunk is copied at chunkIndex times the chunk size and the method
                // returns, so nothing is delivered until the final chunk arrives.
                if (haveMore) {
                    System.arraycopy(data, 0, this.buffer, this.chunkIndex * 1073741773, data.length);
                    this.chunkIndex++;
                    return;
                }
                // The last chunk is placed by step, not chunkIndex: for length 2147483547, step is
                // 2147483547 / 1073741773 = 2, so it is copied at offset 2 * 1073741773 =
                // 2147483546.
                System.arraycopy(data, 0, this.buffer, step * 1073741773, data.length);
                this.chunkIndex = 0;
                // Delivery order: the single frame listener wins, then the multi listener with the
                // device type, and only if neither is set does an ECOpenGlRender draw the frame;
                // any other renderer type receives nothing.
                if (this.this$0.mOnFrameChangeListener != null) {
                    this.this$0.mOnFrameChangeListener.onRemoteVideoFrameEvent(this.this$0.parseAccount(capture),
                            this.buffer, width, height, length);
                } else if (this.this$0.mMultiFrameChangeListener != null) {
                    this.this$0.mMultiFrameChangeListener.onRemoteVideoFrameEvent(this.this$0.parseAccount(capture),
                            this.this$0.getDeviceTypeByAccount(capture), this.buffer, width, height, length);
                } else {
                    iRender = (IRender) this.this$0.mRenders.get(capture);
                    if (iRender == null) {
                        ECLogger.e(CallController.TAG, "onReDraw error , iRender null by %s", capture);
                    } else if (iRender instanceof ECOpenGlRender) {
                        ((ECOpenGlRender) iRender).renderFrame(this.buffer, width, height, length);
                    }
                }
            } else if (this.this$0.mOnFrameChangeListener != null) {
                // Unchunked frames follow the same listener-then-renderer order but pass data
                // directly.
                this.this$0.mOnFrameChangeListener.onRemoteVideoFrameEvent(this.this$0.parseAccount(capture),
                        data, width, height, length);
            } else if (this.this$0.mMultiFrameChangeListener != null) {
                this.this$0.mMultiFrameChangeListener.onRemoteVideoFrameEvent(this.this$0.parseAccount(capture),
                        this.this$0.getDeviceTypeByAccount(capture), data, width, height, length);
            } else {
                iRender = (IRender) this.this$0.mRenders.get(capture);
                if (iRender == null) {
                    ECLogger.e(CallController.TAG, "onReDraw error , iRender null by %s", capture);
                } else if (iRender instanceof ECOpenGlRender) {
                    ((ECOpenGlRender) iRender).renderFrame(data, width, height, length);
                }
            }
        }
    }

    @Override
    public void onCallProcessData(boolean isMutli, InnerCallBytes processMultData) {
        // Results are returned through processMultData.outBytes, which stays unchanged when no
        // processing listener is set.
        if (processMultData == null) {
            ECLogger.e(CallController.TAG, "onCallProcessData ERROR : InnerCallBytes NULL");
        } else if (this.this$0.mCallProcessDataListener != null) {
            boolean transDirection;
            // Multi data is handled only when the listener also implements
            // OnCallProcessMultiDataListener; otherwise the method returns without setting
            // outBytes.
            if (isMutli) {
                ECVoIPCallManager.OnCallProcessMultiDataListener onCallProcessMultiDataListener;
                if (this.this$0.mCallProcessDataListener instanceof ECVoIPCallManager.OnCallProcessMultiDataListener) {
                    onCallProcessMultiDataListener = (ECVoIPCallManager.OnCallProcessMultiDataListener) this.this$0.mCallProcessDataListener;
                    byte[] inBytes = processMultData.inBytes;
                    // A transDirection of 1 maps to true, and any other value maps to false.
                    if (processMultData.transDirection == 1) {
                        transDirection = true;
                    } else {
                        transDirection = false;
                    }
                    processMultData.outBytes = onCallProcessMultiDataListener.onCallProcessVideoData(inBytes, transDirection);
                    return;
                }
                return;
            }
            byte[] inBytes = processMultData.inBytes;
            if (processMultData.transDirection == 1) {
                transDirection = true;
            } else {
                transDirection = false;
            }
            // Non-multi data uses the base listener method, which any registered processing
            // listener provides.
            processMultData.outBytes = this.this$0.mCallProcessDataListener.onCallProcessData(inBytes, transDirection);
        }
    }

    @Override
    public void onPauseCall(String callId, int code, int extra) {
    }

    @Override
    public void onResumeCall(String callId, int code, int extra) {
    }

    @Override
    public void onCmdSend(int result, int callbackId) {
        // Same lookup-and-post pattern as onMakeCallback; the record callbacks below follow it
        // with their own listener types, passing voipId and fileName through unchanged.
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnSendCmdListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnSendCmdListener listener = (ECVoIPCallManager.OnSendCmdListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new SendCmdResultNotifier(listener, result, callbackId));
    }

    @Override
    public void onStartRecordP2P(int callbackId, String voipId, int result, String fileName) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnStartRecordP2PListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnStartRecordP2PListener listener = (ECVoIPCallManager.OnStartRecordP2PListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new StartRecordP2pNotifier(listener, result, voipId, fileName, callbackId));
    }

    @Override
    public void onStopRecordP2P(int callbackId, String voipId, int result, String fileName) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnStopRecordP2PListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnStopRecordP2PListener listener = (ECVoIPCallManager.OnStopRecordP2PListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new StopRecordP2pNotifier(listener, result, voipId, fileName, callbackId));
    }

    @Override
    public void onRecordP2pSwitchMember(int callbackId, String voipId, int result, String fileName) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnRecordP2pSwitchMemberListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnRecordP2pSwitchMemberListener listener = (ECVoIPCallManager.OnRecordP2pSwitchMemberListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new RecordP2pSwitchMemberNotifier(listener, result, voipId, fileName, callbackId));
    }

    @Override
    public void onRecordP2pGetFileList(int callbackId, String voipId, int result, String fileName) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnRecordP2pGetFileListListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnRecordP2pGetFileListListener listener = (ECVoIPCallManager.OnRecordP2pGetFileListListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new RecordP2pGetFileListNotifier(listener, result, voipId, fileName, callbackId));
    }

    @Override
    public void onRecordP2pDelete(int callbackId, String voipId, int result, String fileName) {
        CallBackMgr.ServiceCallbackEntry entity = CallBackMgr.getServiceCallback(callbackId);
        if (entity == null || !(entity.listener instanceof ECVoIPCallManager.OnRecordP2pDeleteListener)) {
            ECLogger.e(CallController.TAG, "notify UI error callback null");
            return;
        }
        final ECVoIPCallManager.OnRecordP2pDeleteListener listener = (ECVoIPCallManager.OnRecordP2pDeleteListener) entity.listener;
        ECHandlerHelper.postRunnOnUI(new RecordP2pDeleteNotifier(listener, result, voipId, fileName, callbackId));
    }

    @Override
    public void onVideoRatioChanged(final VideoRatio videoRatio) {
        // Ratio changes require a call listener and reach it on the UI thread, like the other call
        // events.
        if (this.this$0.mCallListener == null) {
            ECLogger.e(CallController.TAG, "notify ui error ,callback null");
            return;
        }
        ECHandlerHelper.postRunnOnUI(new VideoRatioNotifier(this.this$0, videoRatio));
    }

    private void flush(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) 0;
        }
    }
}
