/*
 * Bridges the VoIP service interface to native call code in both directions. Most incoming
 * requests, such as makeCall, acceptCall or startRecordP2P, are delegated to the
 * NativeVoIPServiceImpl and CallSetupServiceImpl that setNativeVoIPServiceImpl hands in, so that
 * setter has to run before any of them or they throw a NullPointerException. Events from the
 * native side arrive through the OnCallEvent methods and go to the single static sCallbackProxy,
 * which fans each one out to every IVoIPServiceCallback registered in the current INSTANCE's
 * mCallbackList. The constructor publishes INSTANCE and destroy clears it; after that, broadcasts
 * reach no one.
 */
package com.yuntongxun.ecsdk.core.service;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.Logger;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.call.CallBytesServiceImpl;
import com.yuntongxun.ecsdk.core.call.CallSetupServiceImpl;
import com.yuntongxun.ecsdk.core.call.NativeVoIPServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.ICallBytesNative;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.voip.OnPermissionCallback;
import com.yuntongxun.ecsdk.core.voip.ViESurfaceRenderer;

import org.json.JSONObject;

public class VoIPServiceStub extends IVoIPService.Stub implements NativeVoIPServiceImpl.OnCallEvent {

    /**
     * Listeners are added by setCallback and removed by unregisterCallback, and the list drops a
     * listener whose process dies. destroy kills the list, so later registrations are refused.
     */
    final RemoteCallbackList<IVoIPServiceCallback> mCallbackList = new RemoteCallbackList<IVoIPServiceCallback>();

    /**
     * One proxy serves every stub, and the constructor also hands it to CallBytesServiceImpl.init,
     * so native byte callbacks and the stub's own event methods use the same fan-out. It holds no
     * listener state and looks up its listeners through INSTANCE on each call.
     */
    private static final IVoIPServiceCallback sCallbackProxy = new IVoIPServiceCallback.Stub() {

        // Runs serviceCallback once for each registered listener. It is synchronized on the proxy
        // because RemoteCallbackList allows only one broadcast at a time: a second beginBroadcast
        // before finishBroadcast throws IllegalStateException. A RemoteException or
        // RuntimeException from one listener is logged and the loop goes on to the next, so one
        // failing client does not block delivery to the others.
        private synchronized void broadcastCallback(ServiceCallbackWrapper serviceCallback) {
            // INSTANCE is null before the first stub is built and after destroy; events are then
            // dropped without any log.
            if(INSTANCE == null) {
                return;
            }

            // The list is read through INSTANCE each time, so once a newer stub is constructed,
            // events go to its list and not to an older one's.
            final RemoteCallbackList<IVoIPServiceCallback> callbacks = INSTANCE.mCallbackList;
            if(callbacks == null) {
                return;
            }
            // beginBroadcast takes a snapshot of the current listeners and returns their count;
            // with no listeners N is 0 and the loop body never runs.
            final int N = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < N; i++) {
                    try {
                        serviceCallback.call(callbacks.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        ECLogger.printErrStackTrace(TAG, e, "Caught RemoteException in broadcast");
                    } catch(RuntimeException e) {
                        ECLogger.printErrStackTrace(TAG, e, "Caught RuntimeException in broadcast");
                    }
                }
            } finally {
                // Every beginBroadcast needs a matching finishBroadcast, even after an exception,
                // or the list stays in broadcast mode and the next broadcast fails.
                callbacks.finishBroadcast();
            }
        }

        @Override
        public final void onCmdSend(final int state, final int seri) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onCmdSend(state, seri);
                    // broadcastCallback ignores this array; each wrapper returns an empty one only
                    // because ServiceCallbackWrapper.call declares a byte[] result.
                    return new byte[0];
                }
            });
        }

        // The overrides below follow one pattern: the arguments are captured as final locals so
        // the anonymous wrapper can forward them unchanged to each listener in turn.
        @Override
        public final void onProvideAudioData(final InnerCallBytes bytes) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onProvideAudioData(bytes);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onAudioDataCb(final String message, final byte[] data) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onAudioDataCb(message, data);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onVideoDataCb(final String message, final byte[] data) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onVideoDataCb(message, data);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onCallProcessData(final boolean isVideo, final InnerCallBytes bytes) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onCallProcessData(isVideo, bytes);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onInviteResult(final int state, final int seri) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onInviteResult(state, seri);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onCallEvents(final CallEvents voipCall) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onCallEvents(voipCall);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onMediaChanged(final VoipMediaChangedInfo info) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onMediaChanged(info);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onVideoRatioChanged(final VideoRatio sRatio) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onVideoRatioChanged(sRatio);
                    return new byte[0];
                }
            });
        }

        // Unlike the broadcasts, this asks the listeners in registration order and returns the
        // first answer. A listener that throws is logged and skipped. With no listeners, or when
        // every one throws, the result is false. It is synchronized on the same proxy as
        // broadcastCallback, so the two never run a broadcast at the same time.
        @Override
        public final synchronized boolean isUseOpenGL2(final String remoteNum) {

            if(INSTANCE == null) {
                return false;
            }

            final RemoteCallbackList<IVoIPServiceCallback> callbacks = INSTANCE.mCallbackList;
            if(callbacks == null) {
                return false;
            }
            final int N = callbacks.beginBroadcast();
            try {
                // The first callback that answers decides
                for (int i = 0; i < N; i++) {
                    try {
                        // Returning from inside the try still runs the finally block, so
                        // finishBroadcast is called before the answer is handed back.
                        return callbacks.getBroadcastItem(i)
                                .isUseOpenGL2(remoteNum);
                    } catch (RemoteException e) {
                        ECLogger.printErrStackTrace(TAG, e, "Caught RemoteException in broadcast");
                    } catch(RuntimeException e) {
                        ECLogger.printErrStackTrace(TAG, e, "Caught RuntimeException in broadcast");
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
            return false;
        }

        @Override
        public void onDtmfReceived(final String callid, final char dtmf) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onDtmfReceived(callid, dtmf);
                    return new byte[0];
                }
            });
        }

        @Override
        public void onMakeCallback(final int serialNum, final int statusCode) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onMakeCallback(serialNum, statusCode);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onPauseCall(final String callId, final int type, final int state) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onPauseCall(callId, type, state);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onResumeCall(final String callId, final int type, final int state) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onResumeCall(callId, type, state);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onSwitchCallMediaTypeRequest(final String callid, final String callType) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onSwitchCallMediaTypeRequest(callid, callType);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onSwitchCallMediaTypeResponse(final String callid, final String callType) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onSwitchCallMediaTypeResponse(callid, callType);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onThirdReceMessage(final String message, final int var) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onThirdReceMessage(message, var);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onThirdIncomingCallReceived(final String callId, final int type, final String caller) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onThirdIncomingCallReceived(callId, type, caller);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onInitSurfaceView(final String account) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onInitSurfaceView(account);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void deleteRender(final String account) {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.deleteRender(account);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void deleteAllCaptureRender() {

            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.deleteAllCaptureRender();
                    return new byte[0];
                }
            });
        }

        @Override
        public final void SetCoordinates(final String account,
                final float left, final float top,
                final float right, final float bottom) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.SetCoordinates(account, left, top, right, bottom);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onFloorEventNotify(final String callid, final int callType, final int eventType) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onFloorEventNotify(callid, callType, eventType);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onFloorStatusNotify(final String callid, final int reason) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                    throws RemoteException {
                    callback.onFloorStatusNotify(callid, reason);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onDrawBitmap(final String account, final Bitmap bitmap,
                final Rect inRect) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onDrawBitmap(account, bitmap, inRect);
                    return new byte[0];
                }
            });
        }

        // Forwards a video frame. A frame whose length is at least 2147483547 is sent in pieces of
        // 1073741773 bytes plus a final remainder. Every piece carries the full original length;
        // the full pieces carry split true and the last one carries split false. The split
        // argument received here is not consulted, and the choice depends on length alone.
        @Override
        public final void onReDraw(final String user, final int width, final int height,
                                   final byte[] frameData, final int length, final boolean split) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    // Oversized frames are delivered in fixed-size chunks
                    boolean needCartSplit=length>=2147483547;
                    // In this branch count is always 2 and left is 1 to 101. For example, length
                    // 2147483600 gives count = 2147483600 / 1073741773 = 2 and left = 2147483600 -
                    // 2147483546 = 54. That means two full pieces are sent, then one piece of 54
                    // bytes.
                    if(needCartSplit){
                        Logger.e(TAG, "\u5207\u5206--------------\u51c6\u5907");
                        int bytesize=1073741773;

                        int count=length/bytesize;
                        int left=length -bytesize*count;
                        Logger.e(TAG, "left "+left+ " count "+count);
                        for(int i=0;i<count;i++){
                            byte[] innerByte=new byte[bytesize];
                            // Piece i is copied from offset i * bytesize, so the two offsets are 0
                            // and 1073741773, and both fit in an int.
                            System.arraycopy(frameData, i*bytesize, innerByte, 0, bytesize);
                            Logger.e(TAG, "\u5207\u5206--------------\u5f00\u59cb");
                            callback.onReDraw(user,width,height,innerByte,length,true);
                            Logger.e(TAG, "\u5207\u5206--------------\u4e2d");
                        }
                        // The remainder starts right after the last full piece. It is the only
                        // piece of an oversized frame sent with split false.
                        byte[] innerByte=new byte[left];
                        System.arraycopy(frameData, bytesize*count, innerByte, 0, left);
                        callback.onReDraw(user,width,height,innerByte,length,false);
                        Logger.e(TAG, "\u5207\u5206--------------\u5b8c\u6bd5"+frameData.toString()+"----"+frameData.length+"\u5b57\u8282--"+frameData[100]);
                    }else{
                        Logger.e(TAG, "\u975e\u5207\u5206--------------length "+length);
                        // Below the threshold the whole array goes to each listener in a single
                        // call, with split false.
                        callback.onReDraw(user,width,height,frameData,length,false);
                    }
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onStartRecordP2P(final int tcpMsgIdOut, final String callid, final int reason,
                final String jsonContent) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onStartRecordP2P(tcpMsgIdOut, callid, reason, jsonContent);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onStopRecordP2P(final int tcpMsgIdOut, final String callid, final int reason,
                final String jsonContent) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onStopRecordP2P(tcpMsgIdOut, callid, reason, jsonContent);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onRecordP2pSwitchMember(final int tcpMsgIdOut, final String callid, final int reason,
                final String jsonContent) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordP2pSwitchMember(tcpMsgIdOut, callid, reason, jsonContent);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onRecordP2pDelete(final int tcpMsgIdOut, final String callid, final int reason,
                final String jsonContent) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordP2pDelete(tcpMsgIdOut, callid, reason, jsonContent);
                    return new byte[0];
                }
            });
        }

        @Override
        public final void onRecordP2pGetFileList(final int tcpMsgIdOut, final String callid, final int reason,
                final String jsonContent) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public byte[] call(IVoIPServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordP2pGetFileList(tcpMsgIdOut, callid, reason, jsonContent);
                    return new byte[0];
                }
            });
        }

    };


    /**
     * Handles most call-control requests; it stays null until setNativeVoIPServiceImpl runs.
     */
    private NativeVoIPServiceImpl mServiceImpl;
    /**
     * Used only for media-type switching requests and responses and for sending DTMF.
     */
    private CallSetupServiceImpl mCallSetupServiceImpl;
    /**
     * Assigned only by the constructor; it stays null if init throws UnsatisfiedLinkError.
     */
    private CallBytesServiceImpl mCallBytesServiceImpl;
    /**
     * Holds the most recently constructed stub. sCallbackProxy reads it to reach mCallbackList,
     * and destroy sets it back to null.
     */
    static VoIPServiceStub INSTANCE;
    static final String TAG = ECLogger.getLogger(VoIPServiceStub.class);

    /**
     * Publishes this stub as INSTANCE before initializing the byte service, so from then on any
     * callback through the proxy reaches this stub's listener list. An UnsatisfiedLinkError from
     * CallBytesServiceImpl.init is logged and swallowed, so the stub is still constructed but
     * mCallBytesServiceImpl stays null.
     */
    public VoIPServiceStub() {
        INSTANCE = this;
        try {
            mCallBytesServiceImpl = CallBytesServiceImpl.init(YuntxPushCore.getContext(), sCallbackProxy);
        } catch (UnsatisfiedLinkError e) {
            ECLogger.printErrStackTrace(TAG, e, "get UnsatisfiedLinkError on CallBytesServiceImpl init");
        }
    }

    /**
     * The native return code is discarded here; acceptCallForResult below returns it to the
     * caller.
     */
    @Override
    public void acceptCall(String callId) {
        mServiceImpl.acceptCall(callId);
    }

    @Override
    public int acceptCallForResult(String callId) {
        return mServiceImpl.acceptCall(callId);
    }

    /**
     * A null rect is ignored, and so is a callId for which YuntxPushCore has no surface renderer.
     */
    @Override
    public void changeDestRect(String callId, Rect rect) {
        if (rect == null) {
            return;
        }
        ViESurfaceRenderer render = YuntxPushCore.getSurfaceRenderer(callId);
        if (render != null) {
            render.changeDestRect(rect);
        }
    }

    /**
     * Goes through the proxy so that every registered listener drops its capture renderers.
     * broadcastCallback already handles each listener's failures, so this catch is only there to
     * satisfy the interface's declared RemoteException.
     */
    public void deleteAllCaptureRender() {
            try {
                sCallbackProxy.deleteAllCaptureRender();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    public void deleteRender(String sessionId) {
            try {
                sCallbackProxy.deleteRender(sessionId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * Killing the list unregisters every listener and makes later setCallback registrations fail;
     * the native service is released only if one was set. Clearing INSTANCE then makes the shared
     * proxy drop any event that arrives afterwards.
     */
    public void destroy() {
        if (mCallbackList != null) {
            mCallbackList.kill();
        }
        if (mServiceImpl != null) {
            mServiceImpl.release();
        }
        INSTANCE = null;
    }

    /**
     * Returns the shared static proxy, the same object that the constructor passed to
     * CallBytesServiceImpl.init.
     */
    public IVoIPServiceCallback getAudioProxy() {
        return sCallbackProxy;
    }

    /**
     * Exposes the native service through its OnPermissionCallback type; this is null before
     * setNativeVoIPServiceImpl runs.
     */
    public OnPermissionCallback getCallService() {
        return mServiceImpl;
    }

    @Override
    public String getData(int type, String param) {
        return mServiceImpl.getData(type, param);
    }

    @Override
    public String getRemoteUser() {
        return mServiceImpl.getRemoteUser();
    }

    /**
     * Read from ThirdPluginDataCache, so it needs neither service object.
     */
    @Override
    public String getValue(String key) {
        return ThirdPluginDataCache.getValue(key);
    }

    /**
     * Asks the listeners through the proxy; the result is false if none of them answers.
     */
    public boolean isUseOpenGL2(String useID) {
        try {
            return sCallbackProxy.isUseOpenGL2(useID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty callType or called is rejected with IllegalArgumentException before any
     * native work. callType must also be a name that CallType.valueOf accepts, and the returned
     * string comes straight from the native service.
     */
    @Override
    public String makeCall(String callType, final String called, String extra) {
        if (ECSDKUtils.isNullOrNil(callType) || ECSDKUtils.isNullOrNil(called)) {
            throw new IllegalArgumentException("call params error callType " + callType + " called " + called);
        }

        return mServiceImpl.makeCall(ECVoIPCallManager.CallType.valueOf(callType), called, extra);
    }

    /**
     * Bad input is reported by returning the value from RetValueSerialNumber.from(170012) rather
     * than by throwing, so callers must handle failure differently than for makeCall.
     */
    @Override
    public String makeCallBack(InnerCallBackEntity callBackEntity) {
        if(callBackEntity == null || ECSDKUtils.isNullOrNil(callBackEntity.getCalled())) {
            ECLogger.e(TAG, "call params error callBackEntity " + callBackEntity);
            return RetValueSerialNumber.from(170012);
        }
        return mServiceImpl.makeCallBack(callBackEntity);
    }

    /**
     * Native events come in here and through the OnCallEvent overrides below. Each one is handed
     * to the shared proxy, which delivers it to every registered listener.
     */
    @Override
    public void onCallEvents(CallEvents events) {
        try {
            sCallbackProxy.onCallEvents(events);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onDeRegisterNativeObject() {
    }

    public void onDrawBitmap(String callId, Bitmap bitmap, Rect dest) {
            try {
                sCallbackProxy.onDrawBitmap(callId, bitmap, dest);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * The flag computed here is true only when length is at least 2147483547; the proxy's onReDraw
     * repeats the same test on length and does not read this flag.
     */
    public void onReDraw(String user,int width,int height, byte[] frameData,int length) {
        try {
            boolean needCartSplit=length>=2147483547;
            sCallbackProxy.onReDraw(user,width,height,frameData,length,needCartSplit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDtmfReceived(String callId, char dtmf) {
        try {
            sCallbackProxy.onDtmfReceived(callId, dtmf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * data is JSON holding the integer fields callType and eventType; for example,
     * {"callType":1,"eventType":3} reaches listeners as (callId, 1, 3). If the JSON is malformed
     * or a field is missing, the broad catch logs it and nothing is delivered. The proxy takes
     * callId first, the reverse of this method's parameter order.
     */
    @Override
    public void onFloorEventNotify(String data, String callId) {
        try {

            JSONObject obj = new JSONObject(data);
            sCallbackProxy.onFloorEventNotify(callId, obj.getInt("callType"), obj.getInt("eventType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFloorStatusNotify(String callId, int reason) {
        try {
            sCallbackProxy.onFloorStatusNotify(callId, reason);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onInitSurfaceView(String sessionId) {
            try {
                sCallbackProxy.onInitSurfaceView(sessionId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onInviteResult(int state, int seri) {
        try {
            sCallbackProxy.onInviteResult(state, seri);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMakeCallback(int serialNum, int statusCode) {
        try {
            sCallbackProxy.onMakeCallback(serialNum, statusCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMediaChanged(VoipMediaChangedInfo voipInfo) {
        try {
            sCallbackProxy.onMediaChanged(voipInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPauseCall(String callId, int type, int state) {
        try {
            sCallbackProxy.onPauseCall(callId, type, state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordP2pDelete(int tcpMsgIdOut, String callid, int reason, String jsonContent) {
        try {
            sCallbackProxy.onRecordP2pDelete(tcpMsgIdOut, callid, reason, jsonContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordP2pGetFileList(int tcpMsgIdOut, String callid, int reason, String jsonContent) {
        try {
            sCallbackProxy.onRecordP2pGetFileList(tcpMsgIdOut, callid, reason, jsonContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordP2pSwitchMember(int tcpMsgIdOut, String callid, int reason, String jsonContent) {
        try {
            sCallbackProxy.onRecordP2pSwitchMember(tcpMsgIdOut, callid, reason, jsonContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onRegisterNativeObject(long nativeObject) {
    }

    @Override
    public void onResumeCall(String callId, int type, int state) {
        try {
            sCallbackProxy.onResumeCall(callId, type, state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * total and sent reach the listeners in the positions of onCmdSend's state and seri arguments,
     * in that order.
     */
    @Override
    public void onSendCmd(int total, int sent) {
        try {
            sCallbackProxy.onCmdSend(total, sent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartRecordP2P(int tcpMsgIdOut, String callid, int reason, String jsonContent) {
        try {
            sCallbackProxy.onStartRecordP2P(tcpMsgIdOut, callid, reason, jsonContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopRecordP2P(int tcpMsgIdOut, String callid, int reason, String jsonContent) {
        try {
            sCallbackProxy.onStopRecordP2P(tcpMsgIdOut, callid, reason, jsonContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId, String callType) {
        try {
            sCallbackProxy.onSwitchCallMediaTypeRequest(callId, callType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSwitchCallMediaTypeResponse(String callId, String callType) {
        try {
            sCallbackProxy.onSwitchCallMediaTypeResponse(callId, callType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners receive this event as onThirdIncomingCallReceived, with account passed in the
     * caller position.
     */
    @Override
    public void onThirdIncomingReceived(String callId, int callType, String account) {
        try {
            sCallbackProxy.onThirdIncomingCallReceived(callId, callType, account);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThirdReceMessage(String sessionId, int type) {
        try {
           sCallbackProxy.onThirdReceMessage(sessionId, type);
        } catch (RemoteException e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        try {
            sCallbackProxy.onVideoRatioChanged(videoRatio);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pauseCall(String callId) {
        return mServiceImpl.pauseCall(callId);
    }

    public void queryCall(int type, String tag) {
        mServiceImpl.queryCall(type, tag);
    }

    @Override
    public String recordP2pDelete(String callId, String deleteParam, String role, String recordId) {
        return mServiceImpl.recordP2pDelete(callId, deleteParam, role, recordId);
    }

    @Override
    public String recordP2pGetFileList(String callId, String role) {
        return mServiceImpl.recordP2pGetFileList(callId, role);
    }

    @Override
    public String recordP2pSwitchMember(String callId, String param, String role, String action, String record) {
        return mServiceImpl.recordP2pSwitchMember(callId, param, role, action, record);
    }

    @Override
    public void rejectCall(String callId, int reason) {
        mServiceImpl.rejectCall(callId, reason);
    }

    @Override
    public void releaseCall(String callId) {
        mServiceImpl.releaseCall(callId);
    }

    @Override
    public void releaseCurrentCall() {
        mServiceImpl.releaseCurrentCall();
    }

    @Override
    public void requestSwitchCallMediaType(String callId, String callType) {
        // callType is converted with CallType.valueOf, so it must be one of that type's names.
        mCallSetupServiceImpl.requestSwitchCallMediaType(callId, ECVoIPCallManager.CallType.valueOf(callType));
    }

    /**
     * Logs the request at debug level and then returns the native service's int result unchanged;
     * setLocalCamera and setSoftSpeak below work the same way.
     */
    @Override
    public int resetMicCapture(String callId, boolean enable) {
        ECLogger.d(TAG, "resetMicCapture " + callId + " on " + enable);

        return mServiceImpl.resetMicCapture(callId, enable);
    }
    

    @Override
    public int resetVideoView(String callId, String remoteVideo) {
        ECLogger.d(TAG, "resetVideoView " + callId + " remoteView " + remoteVideo);

        return mServiceImpl.resetVideoView(callId, remoteVideo);
    }

    @Override
    public void responseSwitchCallMediaType(String callId, String request) {
        // request must be a name that SwitchMediaTypeAction.valueOf accepts.
        mCallSetupServiceImpl.responseSwitchCallMediaType(callId, ECVoIPCallManager.SwitchMediaTypeAction.valueOf(request));
    }

    @Override
    public String resumeCall(String callId) {
        return mServiceImpl.resume(callId);
    }

    @Override
    public void sendDTMF(String callId, char dtmf) {
        mCallSetupServiceImpl.sendDTMF(callId, dtmf);
    }

    @Override
    public int setBeautyFilter(boolean enable) {
        return mServiceImpl.setBeautyFilter(enable);
    }

    /**
     * RemoteCallbackList keeps a single entry per callback binder, so registering the same
     * callback twice does not make it receive events twice.
     */
    @Override
    public void setCallback(IVoIPServiceCallback callback) {
        mCallbackList.register(callback);
    }

    /**
     * Calls the static native binding directly, so it needs neither service object to be set.
     */
    @Override
    public int setCaptureDataCallbackEnabled(boolean captureAudio, boolean captureVideo) {
        return ICallBytesNative.setCaptureDataCallbackEnabled(captureAudio, captureVideo);
    }

    @Override
    public int setCodecRed(boolean proxy) {
        return mServiceImpl.setCodecRed(proxy);
    }

    public void setCoordinates(String callId, float left, float top,
            float right, float bottom) {
        try {
            sCallbackProxy.SetCoordinates(callId, left, top, right, bottom);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIncomingCallIntent(PendingIntent intent) {
        ECLogger.d(TAG, "set IncomingCall Intent");
        // Stored in YuntxPushCore rather than in either service object, so it does not depend on
        // setNativeVoIPServiceImpl having run.
        YuntxPushCore.setCallIntent(intent);
    }
    
    @Override
    public int setLocalCamera(String callId, boolean enable) {
        ECLogger.d(TAG, "setLocalCamera " + callId + " on " + enable);
        return mServiceImpl.setLocalCamera(callId, enable);
    }
    
    @Override
    public int setLocalShareDevice(String callId, boolean isShare) {
        return mServiceImpl.setLocalShareDevice(callId, isShare);
    }

    /**
     * This must run before any of the delegating methods. Both arguments are stored as given, with
     * no null check.
     */
    public void setNativeVoIPServiceImpl(NativeVoIPServiceImpl serviceImpl, CallSetupServiceImpl callSetupServiceImpl) {
        this.mServiceImpl = serviceImpl;
        this.mCallSetupServiceImpl = callSetupServiceImpl;
    }


    /**
     * ICallBytesNative.setProcessDataEnabled takes no call id, so callId has no effect here. The
     * native result is only logged and never returned.
     */
    @Override
    public void setProcessDataEnabled(String callId, boolean openAudio, boolean openVideo) {
        int result = ICallBytesNative.setProcessDataEnabled(openAudio, openVideo);

        ECLogger.d(TAG, "setProcessDataEnabled ret %d ", result);
    }

    @Override
    public int setRequestKeyFrameMode(int intValue) {
        return mServiceImpl.setRequestKeyFrameMode(intValue);
    }
    

    @Override
    public int setSoftSpeak(String callId, boolean loudsSpeaker) {
        ECLogger.d(TAG, "setSoftSpeak " + callId + " on " + loudsSpeaker);
        return mServiceImpl.setSoftSpeak(callId, loudsSpeaker);
    }

    @Override
    public void setVideoType(int type) {
        ECLogger.d(TAG, "setVideoType " + type);
        mServiceImpl.setVideoType(type);
    }

    @Override
    public String startRecordP2P(String callId, String type, String mix,
            String speaker, String recBand,
            String recWidth, String recHigh,
            String recRtp, String otherPrams) {
        return mServiceImpl.startRecordP2P(callId, type, mix, speaker, recBand,
                recWidth, recHigh, recRtp, otherPrams);
    }

    @Override
    public int startRtpDump(String callId, int dir, String pathName, int type) {
        return mServiceImpl.startRtpDump(callId, dir, pathName, type);
    }

    /**
     * Returns the fixed value 999999 without calling any native code.
     */
    @Override
    public int stopAudioRecord(String callId) {
        return 999999;
    }

    @Override
    public String stopRecordP2P(String callId, String recordId) {
        return mServiceImpl.stopRecordP2P(callId, recordId);
    }

    @Override
    public int stopRtpDump(String callId, int dir, int type) {
        return mServiceImpl.stopRtpDump(callId, dir, type);
    }

    /**
     * unregister on RemoteCallbackList returns false for a callback that was never registered, and
     * that result is ignored here.
     */
    @Override
    public void unregisterCallback(IVoIPServiceCallback callback) {
        mCallbackList.unregister(callback);
    }


    /**
     * Wraps one listener call; broadcastCallback runs it once for each registered listener and
     * ignores the byte array it returns.
     */
    interface ServiceCallbackWrapper {
        byte[] call(IVoIPServiceCallback callback) throws RemoteException;
    }

}
