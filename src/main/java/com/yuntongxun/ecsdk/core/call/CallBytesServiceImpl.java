/*
 * Bridges data callbacks from the native call layer to an IVoIPServiceCallback. init creates the
 * instance, stores the callback and registers the instance with ICallBytesNative under the name
 * onBytesCallBack. The JNI signature it passes matches that method's int, String, byte array and
 * int parameters and its Object result. onBytesCallBack routes events 17 and 18 to the callback's
 * onCallProcessData and returns the bytes native should use. It routes 92100 and 92101 to
 * onAudioDataCb and onVideoDataCb and returns null. A RemoteException from the callback is printed
 * and not rethrown.
 */
package com.yuntongxun.ecsdk.core.call;

import android.content.Context;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.ICallBytesNative;
import com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback;

public class CallBytesServiceImpl extends IService {
    private static final String TAG = ECLogger.getLogger(CallBytesServiceImpl.class);

    public static final int EVENT_AUDIO_DATA_PROCESS = 17;
    public static final int EVENT_VIDEO_DATA_PROCESS = 18;

    /**
     * Set only by init. While it is null, process events hand back the input array unchanged and
     * the other events do nothing.
     */
    private IVoIPServiceCallback mServicePoxy;


    protected CallBytesServiceImpl(Context context) {
        super(context);
    }


    private Object OnCallProcessDataEvent(boolean isSend, byte[] bytes, int length) {

        if(mServicePoxy != null) {
            byte[] cacheBuffer = bytes;

            InnerCallBytes innerCallBytes = new InnerCallBytes(cacheBuffer, length);

            try {
                mServicePoxy.onCallProcessData(isSend, innerCallBytes);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Returned even when the remote call throws, so native code gets whatever outBytes
            // holds at that point.
            return innerCallBytes.outBytes;
        }
        return bytes;
    }

    public static CallBytesServiceImpl init(Context context, IVoIPServiceCallback callback) {
        CallBytesServiceImpl proxy = new CallBytesServiceImpl(context);
        proxy.mServicePoxy = callback;

        ICallBytesNative.setBytesCallBackParams(proxy, "onBytesCallBack", "(ILjava/lang/String;[BI)Ljava/lang/Object;");
        return proxy;
    }


    private Object onAudio(String callId, byte[] audioData) {
        if(mServicePoxy != null) {
            try {
                mServicePoxy.onAudioDataCb(callId, audioData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Object onVideo(String callId, byte[] videoData) {
        if(mServicePoxy != null) {
            try {
                mServicePoxy.onVideoDataCb(callId, videoData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 本端通话过程数据回调
     */
    public Object onBytesCallBack(int type, String callID, byte[] bytes, int length) {
        if(type == EVENT_AUDIO_DATA_PROCESS || type == EVENT_VIDEO_DATA_PROCESS) {
            // Video processing events are passed with isSend true and audio ones with false.
            return OnCallProcessDataEvent(type != EVENT_AUDIO_DATA_PROCESS ? true : false, bytes, length);
        }
        switch (type) {
            case 92100:
                onAudio(callID, bytes);
                break;

            case 92101:
                onVideo(callID, bytes);
                break;

            default:
                break;
        }
        return null;
    }
}
