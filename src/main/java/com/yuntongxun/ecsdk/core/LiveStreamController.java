/*
 * Exposes live-stream operations by forwarding each call over a remote ILiveStreamService binder
 * and converting RemoteException into a fallback return value (0 from createLiveStream, -1 from
 * the others). Status events go the other way: the callback stub registered in the constructor
 * receives raw network-status integers, getState maps them to ECLiveStreamStatusCode, and they
 * reach whatever OnLiveStreamListener was last set. setLiveStream links a render view to a stream
 * through CallController, using a random string key that both sides share. destory unregisters the
 * callback and clears the service and listener.
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.OnLiveStreamListener;
import com.yuntongxun.ecsdk.core.call.CallController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.ILiveStreamService;
import com.yuntongxun.ecsdk.core.service.ILiveStreamServiceCallBack;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.util.Random;

public class LiveStreamController implements ECLiveStreamManager {
    static final String TAG = ECLogger.getLogger(LiveStreamController.class);

    private ILiveStreamService iLiveStreamService;
    private CallController callController;
    OnLiveStreamListener listener;


    /**
     * Pulls the CallController out of the dispatcher, since setLiveStream needs it to register
     * render views. It then registers the callback stub with the service; a RemoteException here
     * is only logged, so the object is still built.
     */
    public LiveStreamController(DispatchController dispatch , ILiveStreamService iLiveStreamService){
        try{
            this.iLiveStreamService = iLiveStreamService;
            this.callController = (CallController)dispatch.getECVoIPCallManager();
            // callback is a field initializer, so it already holds the stub here even though it is
            // declared below; Java runs instance initializers before the constructor body.
            iLiveStreamService.setCallback(callback);
            if(this.iLiveStreamService == null){
                throw new IllegalArgumentException("ILiveStreamService null");
            }
        }catch (RemoteException e){
            ECLogger.printErrStackTrace(TAG , e ,"get RemoteException on init LiveStreamController");
        }
    }

    /**
     * Binder stub the service calls to report per-stream network status; it is registered in the
     * constructor and unregistered in destory.
     */
    private final ILiveStreamServiceCallBack callback = new ILiveStreamServiceCallBack.Stub() {
        @Override
        public void onLiveStreamNetworkStatus(long liveStreamID, int networkStatus) throws RemoteException {
            // The field is copied to a local so the null check and the call use the same reference
            // even if another thread changes listener in between. With no listener set, the event
            // is logged and dropped.
            OnLiveStreamListener l = listener;
            if (l == null) {
                ECLogger.e(TAG, "notify ui error found OnLiveStreamListener is null onLiveStreamNetworkStatus");
                return;
            }

            l.onLiveStreamNetWorkStatus(liveStreamID, getState(networkStatus));
        }

    };


    /**
     * Maps the service's integer status codes 0..8 to ECLiveStreamStatusCode in order. For
     * example, 4 gives PushSuccess and 7 gives PlayFailed, while any value outside 0..8, such as 9
     * or -1, falls through the default and stays Disconnected.
     */
    final ECLiveStreamStatusCode getState(final int states) {
        ECLiveStreamStatusCode state = ECLiveStreamStatusCode.Disconnected;
        switch (states) {
            case 0:
                state = ECLiveStreamStatusCode.Connecting;
                break;
            case 1:
                state = ECLiveStreamStatusCode.ConnectSuccess;
                break;
            case 2:
                state = ECLiveStreamStatusCode.ConnectFailed;
                break;
            case 3:
                state = ECLiveStreamStatusCode.TimeOut;
                break;
            case 4:
                state = ECLiveStreamStatusCode.PushSuccess;
                break;
            case 5:
                state = ECLiveStreamStatusCode.PushFailed;
                break;
            case 6:
                state = ECLiveStreamStatusCode.PlaySuccess;
                break;
            case 7:
                state = ECLiveStreamStatusCode.PlayFailed;
                break;
            case 8:
                state = ECLiveStreamStatusCode.Disconnected;
                break;

            default:
                break;
        }

        return state;
    }




    /**
     * Converts the enum to the plain degree value the service takes: 0, 90, 180 or 270. A null or
     * unmatched value returns 0.
     */
    private int getDegree(ECLiveStreamDegree fremeDegree) {
        if (fremeDegree == ECLiveStreamDegree.ECLiveFrameDegree_0) {
            return 0;
        } else if (fremeDegree == ECLiveStreamDegree.ECLiveFrameDegree_90) {
            return 90;
        } else if (fremeDegree == ECLiveStreamDegree.ECLiveFrameDegree_180) {
            return 180;
        } else if (fremeDegree == ECLiveStreamDegree.ECLiveFrameDegree_270) {
            return 270;
        }

        return 0;
    }


    @Override
    public long createLiveStream() {

        try{
            ECLogger.i(TAG , "createLiveStream ");
            // Whatever id the service returns is passed through; 0 is returned only when the
            // remote call throws.
            return iLiveStreamService.createLiveStream();
        }catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createLiveStream");
        }
        return 0;
    }


    @Override
    public int pushLiveStream(long liveStreamID, String url) {
        try {
            ECLogger.d(TAG, "pushLiveStream liveStreamID " + liveStreamID + " url " + url);
            return iLiveStreamService.pushLiveStream(liveStreamID, url);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on pushLiveStream");
        }

        return -1;
    }

    @Override
    public int stopLiveStream(long liveStreamID) {

        try {
            ECLogger.d(TAG, "stopLiveStream liveStreamID " + liveStreamID);
            return iLiveStreamService.stopLiveStream(liveStreamID);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopLiveStream");
        }

        return -1;
    }


    @Override
    public int setLiveStreamConfig(long liveStreamID, int cameraIndex, int fps, boolean filletMode, int maxBitrate, ECLiveStreamDegree frmaeDegree) {

        try {
            // The rotation is converted to degrees before logging and forwarding, because the
            // remote interface takes an int.
            int degree = getDegree(frmaeDegree);
            ECLogger.d(TAG, "setLiveStreamConfig liveStreamID " + liveStreamID + " cameraIndex " + cameraIndex + " fps " + fps
                    + " autoBitrate " + filletMode + " resolution " + maxBitrate + " frmaeDegree " + degree);
            return iLiveStreamService.setLiveStreamConfig(liveStreamID, cameraIndex, fps, filletMode, maxBitrate, degree);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setLiveStreamConfig");
        }

        return -1;
    }

    @Override
    public int setLiveStreamConfig(long liveStreamID, int cameraIndex, int fps, boolean autoBitrate, int resolution) {
        return setLiveStreamConfig(liveStreamID, cameraIndex, fps, autoBitrate, resolution, ECLiveStreamDegree.ECLiveFrameDegree_0);
    }

    @Override
    public int setLiveStream(long liveStreamID, ECOpenGlView view) {
        try {
            // A fresh 9-character key, drawn from 36 letters and digits, names this view. The view
            // is registered with CallController under the key first, and then the same key is
            // handed to the service, which is how the stream and the view are matched. If the
            // service call throws, the view stays registered and -1 is returned.
            String string = getRandomString(9);
            ECLogger.i(TAG , "setLiveStream string " +string);
            ECLogger.d(TAG, "setLiveStream liveStreamID " + liveStreamID + " view " + view);
            callController.setGLDisplayView(string, view);
            return iLiveStreamService.setLiveStream(liveStreamID, string);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setLiveStream");
        }

        return -1;
    }


    @Override
    public int playLiveStream(long liveStreamID, String playUrl) {
        try {
            ECLogger.d(TAG, "playLiveStream liveStreamID " + liveStreamID + " url " + playUrl);
            return iLiveStreamService.playLiveStream(liveStreamID, playUrl);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on playLiveStream");
        }
        return -1;
    }

    @Override
    public int releaseLiveStream(long liveStreamID) {
        try {
            ECLogger.d(TAG, "releaseLiveStream liveStreamID " + liveStreamID);
            return iLiveStreamService.releaseLiveStream(liveStreamID);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on releaseLiveStream");
        }

        return -1;
    }

    @Override
    public int setLiveVideoFrameDegree(long liveStreamID, ECLiveStreamDegree frmaeDegree) {
        try {
            // Rotation goes through the same enum-to-degrees mapping as setLiveStreamConfig, so a
            // null value is sent as 0.
            int degree = getDegree(frmaeDegree);
            ECLogger.d(TAG, "setLiveVideoFrameDegree liveStreamID " + liveStreamID + " degree " + degree);
            return iLiveStreamService.setLiveVideoFrameDegree(liveStreamID, degree);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setLiveVideoFrameDegree");
        }

        return -1;
    }

    @Override
    public int switchLiveStreamCamera(long liveStreamID, int cameraIndex) {
        try {
            ECLogger.d(TAG, "switchLiveStreamCamera liveStreamID " + liveStreamID + " cameraIndex " + cameraIndex);
            return iLiveStreamService.switchLiveStreamCamera(liveStreamID, cameraIndex);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on switchLiveStreamCamera");
        }
        return -1;
    }

    @Override
    public void setOnLiveStreamListener(OnLiveStreamListener listener) {
        // This plain field write is the only setter. The binder callback reads the field from its
        // own thread and tolerates null.
        this.listener = listener;
    }

    /**
     * Runs only while the service reference is still set, so a second call does nothing. If
     * unRegisterCallBack throws, the exception is printed and the service and listener are both
     * kept.
     */
    public void destory(){
        if(iLiveStreamService != null){
            try {
                iLiveStreamService.unRegisterCallBack(callback);
                iLiveStreamService = null;
                listener = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the string one character at a time, picking each character at random from 36 letters
     * and digits with a new Random. A length of 9 gives 36^9 possible keys. A length of zero or
     * less gives an empty string.
     */
    public String getRandomString(int length){ //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
