/*
 * Forwards events from the native live-stream layer to a service callback. init builds the
 * instance and registers it with native code, naming onLiveStreamCallBack and its JNI signature so
 * native code can call into it. Each native event arrives there, and only the state event is
 * passed on: as a network status, keyed by a live id parsed from the JSON message, to the callback
 * given to setLiveStreamCallback. Events that arrive before a callback is set are logged and
 * dropped.
 */
package com.yuntongxun.ecsdk.core.jni.live;

import android.content.Context;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.INativeLiveStream;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ILiveStreamServiceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamProcesser extends IService {
    private static final String TAG = ECLogger.getLogger(LiveStreamProcesser.class);

    /**
     * Event codes as sent by native code. Only EVENT_LIVE_STATE is acted on; EVENT_LIVE_VIDEO
     * falls to the default branch.
     */
    public static final int EVENT_LIVE_STATE = 2000;
    public static final int EVENT_LIVE_VIDEO = 2001;
    private ILiveStreamServiceCallBack mServiceCallback;

    protected LiveStreamProcesser(Context ctx) {
        super(ctx);
    }

    public static LiveStreamProcesser init(Context context) {
        LiveStreamProcesser service = new LiveStreamProcesser(context);
        // The signature string must match onLiveStreamCallBack exactly (int, String, int, int
        // returning Object), or native code cannot find the method.
        INativeLiveStream.setLiveStreamCallBackObj(
                service,
                "onLiveStreamCallBack",
                "(ILjava/lang/String;II)Ljava/lang/Object;");
        return service;
    }

    /**
     * Returns null on every path. For the state event, state is passed through unchanged as the
     * network status, and serialNumber is only logged.
     */
    public Object onLiveStreamCallBack(int event, String message, int state, int serialNumber) {
        String msg = ECSDKUtils.nullAsNil(message);
        ECLogger.d(TAG, "[onLiveStreamCallBack]  event: " + event + ", id: "
                + ", message: " + msg + ", state: " + state + " ,serialNumber: " + serialNumber);

        switch (event) {
            case EVENT_LIVE_STATE:
                if (mServiceCallback == null) {
                    ECLogger.e(TAG, "notify ui error , callback null ");
                    return null;
                }
                try {
                    mServiceCallback.onLiveStreamNetworkStatus(getLiveId(msg), state);
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onLiveStreamNetworkStatus");
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Reads "liveId" as a long from the message parsed as a JSON object, e.g. {"liveId":42} gives
     * 42. A missing key or text that is not JSON gives 0.
     */
    private long getLiveId(String msg){
        long liveId = 0;
        try {
            JSONObject obj = new JSONObject(msg);
            if(obj.has("liveId")){
                liveId = obj.getLong("liveId");
            }
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "getException on getLivdId");
        }
        return liveId;
    }

    /**
     * Replaces any earlier callback. Passing null makes later state events be logged and dropped.
     */
    public void setLiveStreamCallback(ILiveStreamServiceCallBack callback) {
        mServiceCallback = callback;
    }
}
