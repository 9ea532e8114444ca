/*
 * Bridges chat operations between bound clients and the native IM layer. Client calls such as
 * sending, downloading, deleting, recording and voice changing are forwarded to an
 * IMNativeServiceImpl set through setIMService, so that must be set before any of them runs.
 * Results come back through onChatServiceCallback, which routes each command id to a handler.
 * Every handler calls the static sCallbackProxy, which fans the result out to all clients in
 * mCallbackList. The proxy finds that list through the static INSTANCE, set by the constructor and
 * cleared by destroy, so results are dropped once destroy has run. mRecordingSerialNumber ties
 * recording start and stop to the recorder's callbacks.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.Parameters;
import com.yuntongxun.ecsdk.core.IMNativeServiceImpl;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.base.im.AudioRecordManager;
import com.yuntongxun.ecsdk.core.base.im.InnerUploadProgress;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.IFilter;
import com.yuntongxun.ecsdk.core.jni.ISoundTouch;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.exception.ECRecordException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatServiceStub extends IChatService.Stub  implements IMNativeServiceImpl.OnChatServiceListener {
    final static String TAG = ECLogger.getLogger(ChatServiceStub.class);

    /**
     * Set by the constructor and cleared by destroy. The static proxy reads it on every broadcast,
     * so results go to the callback list of the most recently built instance, or nowhere once it
     * is null.
     */
    static ChatServiceStub INSTANCE;
    /**
     * Gets the first chance at command 7 results; when it claims one, no send-complete broadcast
     * is made.
     */
    private OnControllerCommandListener mControllerCommandListener;
    /** 语音录制流水号，大于0表示正在录制 */
    int mRecordingSerialNumber;
    /**
     * Native IM service that most client calls are forwarded to; it is dereferenced without a null
     * check except in initRecordManager and destroy.
     */
    private IMNativeServiceImpl  mService;
    /**音频变声处理组件*/
    private ISoundTouch mSoundTouchService;
    
    /**
     * Shared by all instances, and used as an in-process dispatcher: handlers call its methods
     * directly, and each method wraps the arguments into a ServiceCallbackWrapper and broadcasts
     * it.
     */
    static final IChatServiceCallback.Stub sCallbackProxy = new IChatServiceCallback.Stub() {
        
        // Synchronized on the proxy, so two threads never overlap a beginBroadcast/finishBroadcast
        // pair on the list; RemoteCallbackList rejects a second begin while a broadcast is open.
        private synchronized void broadcastCallback(ServiceCallbackWrapper wrapper) {
            RemoteCallbackList<IChatServiceCallback> callbackList = INSTANCE == null ? null : INSTANCE.mCallbackList;
            if (callbackList != null) {
                // Broadcast to all clients the new value.
                final int N = callbackList.beginBroadcast();
                // N is a snapshot of the clients registered when the broadcast began; clients that
                // register or unregister meanwhile take effect on the next broadcast.
                try {
                    for (int i = 0; i < N; i++) {
                        try {
                            // Each client is called in turn, so a failing client only loses its
                            // own copy of the result and the loop goes on to the rest.
                            wrapper.call(callbackList.getBroadcastItem(i));
                        } catch (RemoteException e) {
                            // The RemoteCallbackList will take care of removing
                            // the dead object for us.
                        } catch (RuntimeException e) {
                            // A runtime error thrown by one client is logged rather than rethrown,
                            // so the remaining clients still get the result.
                            ECLogger.e(TAG, "Caught RuntimeException in broadcast", e);
                        }
                    }
                } finally {
                    // Runs even if the loop throws; a missing finishBroadcast would make every
                    // later beginBroadcast on this list fail.
                    callbackList.finishBroadcast();
                }
            }
        }
        
        @Override
        public final void notifyFileSyncResult(final int serialNumber, final boolean uploadRequest, 
                final int progressByte, final int Status, final String uploadUrl, final String json) {
            // The URL is resolved inside the wrapper, so it is resolved again for each client
            // during the broadcast.
            broadcastCallback(new ServiceCallbackWrapper() {
                
                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    String url = (!ECSDKUtils.isNullOrNil(uploadUrl) && !uploadUrl.startsWith("http")) ? UserAgent.getLVSServer() + uploadUrl : uploadUrl;
                    callback.notifyFileSyncResult(serialNumber, uploadRequest, progressByte, Status, url, json);
                }
            });
        }


        @Override
        public final void notifyByteProgress(final int serialNumber,final long totalByte,final long progressByte) {
            // Logged here once per progress event, in addition to the log line already written by
            // the private notifyByteProgress in the outer class.
            ECLogger.d(TAG, "[notifyByteProgress] msgId :" + serialNumber + " , totalByte:" + totalByte + " ,progressByte:" + progressByte);
            broadcastCallback(new ServiceCallbackWrapper() {
                
                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    callback.notifyByteProgress(serialNumber, totalByte, progressByte);
                }
            });
        }
        @Override
        public final void onUploadVTMFileOrBuf(final int serialNumber, final int stateCode, final String msgString) {
            // Logged at error level for every result, including successful ones.
            ECLogger.e(TAG, "onUploadVTMFileOrBuf Stub: " + serialNumber +","+stateCode+","+msgString);
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    callback.onUploadVTMFileOrBuf(serialNumber, stateCode, msgString);
                }
            });
        }

        // Like the methods after it, this is a plain pass-through: the arguments are captured in
        // final locals and handed unchanged to every registered client.
        @Override
        public final void onSendMessageComplete(final int serialNumber, final int stateCode, final String sessionId, final String messageId) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    callback.onSendMessageComplete(serialNumber, stateCode, sessionId, messageId);
                }
            });
        }

        @Override
        public final void onDownloadMessageComplete(final int serialNumber, final int errCode) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    callback.onDownloadMessageComplete(serialNumber, errCode);
                }
            });
        }

        @Override
        public final void onChangeVoice(final int serialNumber, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onChangeVoice(serialNumber, status);
                }
            });
        }
        
        @Override
        public final void onGetContactResult(final int serialNumber, final int stateCode, final String contactStr) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onGetContactResult(serialNumber, stateCode, contactStr);
                }
            });
        }
        
        @Override
        public final void onSetContactResult(final int serialNumber, final int stateCode) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onSetContactResult(serialNumber, stateCode);
                }
            });
            
        }

        // The token string from the native result is handed on as-is, with no status code.
        @Override
        public final void onGetRedPacketToken(final int serialNumber, final String result) {
            broadcastCallback(new ServiceCallbackWrapper() {
				
				@Override
				public void call(IChatServiceCallback callback)
						throws RemoteException {
					callback.onGetRedPacketToken(serialNumber, result);
				}
			});
        }
        
        @Override
        public final void onDeleteMessage(final int serialNumber, final int stateCode) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onDeleteMessage(serialNumber, stateCode);
                }
            });
        }

        @Override
        public final void onPushDisplayDetailResult(final int serialNumber, final int stateCode) {
            broadcastCallback(new ServiceCallbackWrapper() {

                @Override
                public void call(IChatServiceCallback callback) throws RemoteException {
                    callback.onPushDisplayDetailResult(serialNumber, stateCode);
                }
            });
        }
        @Override
        public final void onQueryMessageReceipt(final int serialNumber, final int stateCode, final String result) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onQueryMessageReceipt(serialNumber, stateCode, result);
                }
            });
        }
        
        // Called repeatedly while recording, once for each amplitude sample reported by the record
        // manager.
        @Override
        public final void onRecordingAmplitude(final int serialNumber, final double amplitude) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordingAmplitude(serialNumber, amplitude);
                }
            });
        }

        @Override
        public final void onRecordingTimeOut(final int serialNumber, final long ms) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordingTimeOut(serialNumber, ms);
                }
            });
        }
        
        @Override
        public final void onRecordingComplete(final int serialNumber) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IChatServiceCallback callback)
                        throws RemoteException {
                    callback.onRecordingComplete(serialNumber);
                }
            });
        }
    };

    /**
     * Multicast list of client callbacks; RemoteCallbackList drops clients whose process has died,
     * and destroy kills it.
     */
    final RemoteCallbackList<IChatServiceCallback> mCallbackList = new RemoteCallbackList<IChatServiceCallback>();
    /**
     * 录音回调
     */
    private final AudioRecordManager.AudioRecordInnerCallback mInnerCallback = new AudioRecordManager.AudioRecordInnerCallback() {

        // Nothing is broadcast when recording initialises; clients hear only amplitude, timeout
        // and completion.
        @Override
        public void onRecordInit() {
        }
        @Override
        public void onRecordTimeout(int time) {
            try {
                // The timeout is reported under the current serial, then the serial is set to -1
                // so isRecording turns false and a new recording can start. If the broadcast
                // throws, the serial is left as it was.
                sCallbackProxy.onRecordingTimeOut(mRecordingSerialNumber, time);
                mRecordingSerialNumber = -1;
            } catch (RemoteException e) {
                e.printStackTrace();
                ECLogger.printErrStackTrace(TAG , e , "get RemoteException onRecordingTimeOut");
            }
        }

        @Override
        public void onRecording(double amplitude) {
            try {
                // Amplitude updates keep the serial, since the recording goes on.
                sCallbackProxy.onRecordingAmplitude(mRecordingSerialNumber, amplitude);
            } catch (RemoteException e) {
                e.printStackTrace();
                ECLogger.printErrStackTrace(TAG , e , "get RemoteException onRecordingAmplitude");
            }
        }
        
        @Override
        public void onRecordComplete() {
            try {
                // Completion ends the session: the serial goes to -1 only after the broadcast, so
                // clients see the serial that startVoiceRecording returned.
                sCallbackProxy.onRecordingComplete(mRecordingSerialNumber);
                mRecordingSerialNumber = -1;
            } catch (RemoteException e) {
                e.printStackTrace();
                ECLogger.printErrStackTrace(TAG , e , "get RemoteException onRecordingComplete");
            }
        }
    };

    public ChatServiceStub() {
        // Registers this object as the target of the static proxy; building a second instance
        // redirects all broadcasts to it.
        INSTANCE = this;
        ECLogger.d(TAG, "ChatServiceStub init");
    }
    
    /**
     * 注册回调,注册回调时需要注册多播对象 N!
     */
    @Override
    public void setCallback(IChatServiceCallback callback) {
        // Each distinct callback is registered once in the multicast list; after destroy has
        // killed the list, registration has no effect.
        mCallbackList.register(callback);
    }

    /**
     * <p>
     * 取消注册消息回调通知.该接口只负责在多播列表移除该对象
     */
    @Override
    public void unregisterCallback(IChatServiceCallback callback) {
        // Only removes the callback from the list; work already started for that client keeps
        // running.
        mCallbackList.unregister(callback);
    }


    /**
     * 获取消息过滤器组件
     * 
     * 
     * @return 过滤器组件
     * @see IFilter
     */
    public IFilter getFilter() {
        // Returns the native service's filter, so mService must already be set.
        return mService.getMessageFilter();
    }
    
    /**
     * 发送消息
     * 
     * @param msg
     *            消息体{@link ECMessage}
     * @return 流水号{@link RetValueSerialNumber}
     * @see #cancelSendMessage(int)
     * @see IChatServiceCallback#onSendMessageComplete
     */
    @Override
    public String sendMessage(ECMessage msg) {
        // The returned string is the serial from the native service; the final result comes later
        // as onSendMessageComplete under that serial, or through the controller listener for
        // command 7.
        return mService.sendMessage(msg);
    }

    /**
     * 下载消息的媒体文件
     * @param msg 消息体
     * @return 流水号
     */
    @Override
    public String downloadMediaMessage(boolean isThumbnail, ECMessage msg) {
        return mService.downloadMediaMessage(isThumbnail, msg);
    }
    
    /**
     * 删除单条消息
     * 
     * @param session
     *            消息会话ID
     * @param messageId
     *            消息ID
     * @return 流水号
     */
    @Override
    public String delMessage(String session, int messageId) {
        // The result arrives later as command 33 and is broadcast as onDeleteMessage.
        return mService.delMessage(session, messageId);
    }
    
    @Override
    public String operateMessage(String sessionId, int messageId, int groupState,
            String burnAfterRead, String isBlack) {
        // Forwarded unchanged, including the string-typed flags.
        return mService.operateMessage(sessionId, messageId, groupState, burnAfterRead, isBlack);
    }

    /**
     * 上报设备信息
     */
    @Override
    public void reportDeviceInfo(String appKey, String card, String imei, String imsi, String mac, String model, 
    		int netWorkType, int phonetype){
       // Goes straight to the native layer rather than through mService, with an empty string for
       // its last argument, so it works before setIMService.
       NativeInterface.reportDeviceInfo(appKey, card, imei, imsi, mac, model, netWorkType, phonetype, "");
    }
    
    /**
     * <p>
     * 取消发送消息
     * 
     * @param serial
     *            消息流水号
     * @see #sendMessage(ECMessage)
     */
    @Override
    public void cancelSendMessage(int serial) {
        mService.cancelSendMessage(serial);
    }

    @Override
    public String setContactToTop(String id, boolean isTop) {
        return mService.setContactToTop(id, isTop);
    }
    
    @Override
    public String getContactisTops() {
        // Forwards to the service's getContact; the result comes back as command 258 through
        // onGetContactResult.
        return mService.getContact();
    }

    @Override
    public String setPushDisplayDetail(int displayType) {
        // The result comes back as command 261 and is broadcast as onPushDisplayDetailResult.
        return mService.setPushDisplayDetail(displayType);
    }
    
    /**
     * 获取REDPACKET发红包或领取的token
     */
    @Override
    public String getRedpacketToken(){
    	// The token arrives later as command 544 and is broadcast through onGetRedPacketToken.
    	return mService.getRedpacketToken();
    }
    
    @Override
    public String queryMessageReadStatus(String account, String messageId) {
        return mService.queryMessageReadStatus(account, messageId);
    }
    
    /**
     * 设置消息已经被读
     * 
     * @param sessionId 会话ID或归属账号
     * @param messageId 消息ID
     * @return 流水号
     */
    @Override
    public String readedMessage(String sessionId , String messageId , int opration , int isRead) {
        // The last two arguments of the native call are always empty strings here.
        return mService.readedMessage(sessionId , messageId, opration, isRead, "", "");
    }
    
    
    /**
     * 上传VTM图文文件
     * 
     * @param file 文件路径
     */
    @Override
    public String uploadVTMFile(String file) {
        // The upload result comes back as command 27 and is broadcast as onUploadVTMFileOrBuf.
        return mService.uploadVTMFile(file);
    }

    /**
     * Status 0 and 200 are both reported as 200, others unchanged: 0 gives 200, 404 gives 404. An
     * upload reads offset and desc from a JSON body; a download hands the whole json string to
     * optOffset. The last argument to clients carries desc, not the raw json.
     */
    private void notifyFileSyncResult(final boolean upload, final String json, final int status , final int msgId, final String path) throws RemoteException {
        // 0 与 200 均视为成功
        int resultStatus = status != 0 && status != 200 ? status : 200;
        String desc = "";
        int offset;
        // If parsing fails, offset keeps whatever it had reached (0 or the parsed value) and desc
        // stays empty; the result is still broadcast.
        if (upload) {
            offset = 0;
            try {
                JSONObject object = new JSONObject(json);
                offset = object.has("offset") ? InnerUploadProgress.optOffset(object.getString("offset")) : 0;
                if (object.has("desc")) {
                    desc = object.getString("desc");
                    ECLogger.d(TAG, "notifyFileSyncResult = " + desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // For downloads the raw callback string is passed as a whole to optOffset, and desc
            // stays empty.
            offset = InnerUploadProgress.optOffset(json);
        }
        // path goes through the proxy's URL rewrite, so relative server paths reach clients with
        // the LVS server prefixed.
        sCallbackProxy.notifyFileSyncResult(msgId, upload, offset, resultStatus, path, desc);
        ECLogger.d(TAG, "[notifyByteProgress] serialNumber %d: ,status %d , %s , up %b ", msgId, status, json, upload);
    }
    
    @Override
    public boolean isRecording() {
        // The serial starts at 0 and is reset to -1 after each session, so only a positive serial
        // from getSerialNumber counts as recording.
        return mRecordingSerialNumber > 0;
    }

    /**
     * <p>
     * 开始语音消息录制
     * 
     * @param filePath
     *            录制的语音消息文件名
     * @return 流水号
     * @see #stopVoiceRecording()
     */
    @Override
    public String startVoiceRecording(String filePath) {
        try {
            // Done on every call so the shared record manager always reports to this instance's
            // mInnerCallback, even if another owner set a callback earlier.
            initRecordManager();
            if(isRecording()) {
                ECLogger.e(TAG , "SDK is recording now.");
                // Refused while a recording is active; the running session's serial is untouched.
                return RetValueSerialNumber.from(170005);
            }
            
            // The serial is taken before the start call so the recorder's callbacks can report
            // under it at once.
            mRecordingSerialNumber = NativeInterface.getSerialNumber();
            if(mService.startVoiceRecording(mRecordingSerialNumber, filePath)) {
                
                return RetValueSerialNumber.fromSerialNum(mRecordingSerialNumber);
                
            }else {
                // A failed start clears the serial so isRecording is false again; control then
                // falls through to the generic failure code below.
                mRecordingSerialNumber = -1;
            }
        } catch (ECRecordException e) {
            ECLogger.printErrStackTrace(TAG , e , "get ECRecordException on startVoiceRecording");
        }
        
        // Reached when the native start returns false or throws ECRecordException.
        return RetValueSerialNumber.from(170010);
    }
    
    private void initRecordManager() {
        // Does nothing before setIMService. Otherwise it reuses the manager already stored in
        // YuntxPushCore, or creates and stores the singleton, so all callers share one recorder.
        if(mService != null) {
            AudioRecordManager controller = YuntxPushCore.getRecordManager();
            if(controller == null) {
                controller = AudioRecordManager.getInstance();
                YuntxPushCore.setRecordManager(controller);
            }
            controller.setAudioRecordInnerCallback(mInnerCallback);
            mService.setRecordManager(controller);
        }
    }

    /**
     * <p>
     * 停止录音
     * 
     * @see #startVoiceRecording(String)
     */
    @Override
    public synchronized void stopVoiceRecording() throws RemoteException {
        // When the native stop succeeds, nothing is broadcast here and the serial stays set until
        // the recorder's complete or timeout callback clears it.
        boolean isRecord = isRecording();
        if(isRecord) {
            boolean stop = mService.stopVoiceRecording();
            if(stop) {
                return ;
            }
            ECLogger.i(TAG, "stopVoiceRecording stopResult %b" , stop);
        }
        
        ECLogger.i(TAG, "stopVoiceRecording fail ,isRecording %b" , isRecord);
        // Sent when nothing was recording or the native stop failed, so a client waiting on
        // completion is still released; the serial may be 0 or -1 then, and is not reset here.
        sCallbackProxy.onRecordingComplete(mRecordingSerialNumber);
    }
    

    /**
     * 录音变声
     * @param paramters 变声参数
     * @return 流水号
     */
    @Override
    public String changeVoice(Parameters paramters) {
        // Created once on first use; its callback broadcasts each processing result as
        // onChangeVoice.
        if(mSoundTouchService == null) {
            mSoundTouchService = new ISoundTouch(new ISoundTouch.OnSoundTouchCallback() {
                
                @Override
                public void onSoundTouch(int sNumber , int status) {
                    try {
                        sCallbackProxy.onChangeVoice(sNumber, status);
                    } catch (RemoteException e) {
                        ECLogger.printErrStackTrace(TAG , e , "get RemoteException on changeVoice ");
                    }
                }
            });
        }
        
        // -1 means idle; any other value is a job still running, so only one voice change runs at
        // a time.
        if(mSoundTouchService.getProcessSerialNum() != -1) {
            return RetValueSerialNumber.from(170022);
        }
        
        File file = new File(paramters.outFileName);
        // The output folder is created if missing; if mkdirs fails, no processing starts.
        if(!file.getParentFile().exists()) {
            if(!file.getParentFile().mkdirs()) {
                ECLogger.e(TAG , "mkdirs fail.");
                return RetValueSerialNumber.from(170011);
            }
        }
        
        
        // Processing runs under its own serial from ISoundTouch, and its result arrives through
        // the callback above.
        int processSerialNum = mSoundTouchService.doProcessVoice(paramters);
        return RetValueSerialNumber.fromSerialNum(processSerialNum);
    }
    
    public void setOnControllerCommandListener(OnControllerCommandListener listener) {
        mControllerCommandListener = listener;
    }
    
    public void setIMService(IMNativeServiceImpl service) {
        // Must be called before any forwarding method, as most of them use mService without a null
        // check.
        mService = service;
    }

    @Override
    public boolean onChatServiceCallback(int commandId, String json, final int stateCode, int serialNum,
                                         String fileUrl) {
        try {
            // Returns true for each command id handled here and false for any other id, so the
            // caller can pass unknown ids elsewhere.
            switch (commandId) {
                case 20:
                case 28: {
                    // 20 为上传结果，28 为下载结果
                    notifyFileSyncResult(commandId == 20,
                            json, stateCode, serialNum, fileUrl);
                    return true;
                }
                
                
                case 7: {
                    // Send results first go to the controller listener, which may claim them.
                    dispatchCoreControllerCommandOrMessage(serialNum, stateCode);
                    return true;
                }
                case 33: {
                    handleDelMessage(serialNum, stateCode);
                    return true;
                }
                case 257: {
                    handleSetContact(serialNum, stateCode);
                    return true;
                }
                case 27: {
                    handleUploadVTMFileOrBuf(serialNum, stateCode, json);
                    return true;
                }
                case 25: {
                    // Progress reports carry no state code; the JSON body alone gives total and
                    // sent bytes.
                    notifyByteProgress(serialNum, json);
                    return true;
                }
                case 260: {
                    handleQueryMessageReceipt(serialNum, stateCode, json);
                    return true;
                }
                case 544: {
                    handleGetRedPackToken(serialNum, json);
                    return true;
                }
                
                case 258: {
                    handleGetContact(serialNum, stateCode, json);
                    return true;
                }
                case 261: {
                    handleSetPushDisplayDetail(serialNum, stateCode);
                    return true;
                }
                default:
                    // Unknown ids are left to the caller.
                    return false;
            }
        } catch (RemoteException re) {
            ECLogger.printErrStackTrace(TAG, re, "get RemoteException on message send report");
            // A failed broadcast still counts as handled, so the command is not passed on.
            return true;
        }
    }

    protected void dispatchCoreControllerCommandOrMessage(int sn , int status)
            throws RemoteException {
        // If the listener returns true, the result is consumed here and clients never see
        // onSendMessageComplete for that serial.
        if(mControllerCommandListener != null 
                && mControllerCommandListener.onHandleControllerCommand(sn, status)) {
            ECLogger.w(TAG, "onController command callback .");
            // Do not callback any msg
            return ;
        }
        
        // Session and message ids are empty here; only the serial and status identify the message.
        sCallbackProxy.onSendMessageComplete(sn, status, "", "");
        
    }

    public void notifyByteProgress(int serial , String json) throws RemoteException {
        // setResult parses the JSON; a null result means nothing usable, and no progress is
        // broadcast.
        InnerUploadProgress progress = InnerUploadProgress.setResult(json);
        if(progress == null) {
            return ;
        }
        
        notifyByteProgress(serial , progress.totalByte , progress.progressByte);
    }
    
    private void notifyByteProgress(int sn , long total , long progress) throws RemoteException {
        ECLogger.d(TAG , "[notifyByteProgress] msgId :"+sn+" , totalByte:"+total+" ,progressByte:"+progress);
        sCallbackProxy.notifyByteProgress(sn , total , progress);
    }
    
    private void handleUploadVTMFileOrBuf(int sn ,  int status , String msgStr) throws RemoteException {
        sCallbackProxy.onUploadVTMFileOrBuf(sn , status , msgStr);
    }
    
    private void handleQueryMessageReceipt(int sn ,  int status , String msgStr) throws RemoteException {
        sCallbackProxy.onQueryMessageReceipt(sn, status, msgStr);
    }
    
    private void handleDelMessage(int sn ,  int status ) throws RemoteException {
        sCallbackProxy.onDeleteMessage(sn, status);
    }
    
    private void handleSetPushDisplayDetail(int sn , int status) throws RemoteException {
        sCallbackProxy.onPushDisplayDetailResult(sn , status);
    }

    private void handleSetContact(int sn , int status) throws RemoteException {
        sCallbackProxy.onSetContactResult(sn , status);
    }
    
    private void handleGetContact(int sn , int status , String contact) throws RemoteException {
        
        sCallbackProxy.onGetContactResult(sn , status , contact);
    }
    
    private void handleGetRedPackToken(int sn , String ackId) throws RemoteException {
        
        sCallbackProxy.onGetRedPacketToken(sn , ackId);
    }
    
    public void notifyPush() {
        mService.notifyPush();
    }
    
    /**
     * Order matters: the list is killed first so no client gets further results, then the native
     * service and sound processor are released. INSTANCE is cleared last, which turns later proxy
     * broadcasts into no-ops.
     */
    public void destroy() {
        if(mCallbackList != null) {
            mCallbackList.kill();
        }
        if(mService != null) {
            mService.destroy();
        }
        
        if(mSoundTouchService != null) {
            mSoundTouchService.close();
        }
        mSoundTouchService = null;
        // Only cleared here; a stub built later sets it again in its constructor.
        INSTANCE = null;
        
        ECLogger.d(TAG, "ChatServiceStub destroy");
    }
    
    public void setVersion(int version, int subVersion) {
        // Forwarded directly, so setIMService must have run first.
        mService.setVersion(version, subVersion);
    }
    
    /**
     * One deferred call to a single client; broadcastCallback runs it once for each registered
     * client.
     */
    interface ServiceCallbackWrapper {
        public void call(IChatServiceCallback cb) throws RemoteException;
    }
    
    
    /**
     * onHandleControllerCommand returns true to consume a command 7 result and stop the
     * send-complete broadcast.
     */
    public interface OnControllerCommandListener {
        public boolean onHandleControllerCommand(int serialNumber , int status);
    }
}
