/*
 * Requests and releases the microphone for voice recording through the system-policy API of an
 * IeCarXAPI built from the push core's context, reporting each outcome to an optional
 * MicFocusCallback. Both requestMicFocus and releasMicFocus call init first, so creating the API
 * is retried on each call until it succeeds. A missing API or policy object yields FAILED_NO_API,
 * a false policy reply FAILED_OTHER and a true one SUCCEEDED; the callback runs synchronously on
 * the calling thread.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.util.Log;

import com.ecarx.sdk.openapi.IeCarXAPI;
import com.ecarx.sdk.openapi.IeCarXAPIFactory;
import com.ecarx.sdk.syspolicy.ISysPolicyAPI;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

public class AudioUtil {

    private static final String TAG= "AudioUtil";

    private IeCarXAPI carXAPI;

    private AudioUtil() {
    }

    public static AudioUtil getInstance () {
        return AudioUtilFactory.instance;
    }

    /**
     * Holder class: the JVM creates the single instance when getInstance first touches this class,
     * and class initialisation makes that thread-safe.
     */
    private static class AudioUtilFactory {

        static private AudioUtil instance = new AudioUtil();
    }

    public void init(){
        try {
            // Any creation exception is swallowed, leaving carXAPI null so the next call tries
            // again; once set it is reused.
            if(carXAPI==null){
                carXAPI =  IeCarXAPIFactory.createECarXAPI(YuntxPushCore.getContext());
            }
        }catch (Exception e){

        }
    }
    public enum MicFocusResult{
        SUCCEEDED ,
        FAILED_NO_API ,
        FAILED_OTHER
    }
    public interface MicFocusCallback{
        public void resultCallback(MicFocusResult result);
    }

    public void  releasMicFocus( MicFocusCallback callback){
        ECLogger.e(TAG,("releasMicFocus call"));
        // The API is created lazily here. If creation fails, the release call is skipped and the
        // callback receives FAILED_NO_API.
        init();
        Log.d("third","releasMicFocus carXAPI");
        if(carXAPI!=null){
            ISysPolicyAPI sysPolicyAPI = carXAPI.getSysPolicyApi();
            Log.d("third","sysPolicyAPI="+ sysPolicyAPI);
            if( sysPolicyAPI!=null) {
                boolean audioPolicyRequestResultRelease = sysPolicyAPI.releaseMICForVoiceRecording();
                Log.d("third","audioPolicyRequestResultRelease="+ audioPolicyRequestResultRelease);
                notifyResult(callback, audioPolicyRequestResultRelease ? MicFocusResult.SUCCEEDED : MicFocusResult.FAILED_OTHER);
                return;
            }
        }
        notifyResult(callback, MicFocusResult.FAILED_NO_API);
    }


    public void  requestMicFocus( MicFocusCallback callback){
        ECLogger.e(TAG,("requestMicFocus call"));
        init();
        if(carXAPI!=null){
            ISysPolicyAPI sysPolicyAPI = carXAPI.getSysPolicyApi();
            if( sysPolicyAPI!=null) {
                boolean audioPolicyRequestResult = sysPolicyAPI.requestUseMICForVoiceRecording();
                notifyResult(callback, audioPolicyRequestResult ? MicFocusResult.SUCCEEDED : MicFocusResult.FAILED_OTHER);
                return;
            }
        }
        notifyResult(callback, MicFocusResult.FAILED_NO_API);
    }

    /**
     * A null callback is allowed and the result is simply dropped.
     */
    private void notifyResult(MicFocusCallback callback, MicFocusResult result){
        if(callback!=null){
            callback.resultCallback(result);
        }
    }

}
