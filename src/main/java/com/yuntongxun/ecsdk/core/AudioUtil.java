/*
 * Singleton that asks the car platform's system policy API to grant or give back the microphone
 * for voice recording, and reports the outcome through a callback. Both request and release call
 * init first, so the car API is built from the push core context on first use and then reused.
 * When the car or policy API is present, a true answer gives SUCCEEDED and a false or null answer
 * gives FAILED_OTHER. The callback runs synchronously on the caller's thread before the method
 * returns.
 */
package com.yuntongxun.ecsdk.core;

import android.util.Log;

import com.ecarx.sdk.openapi.IeCarXAPI;
import com.ecarx.sdk.openapi.IeCarXAPIFactory;
import com.ecarx.sdk.syspolicy.ISysPolicyAPI;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

public class AudioUtil {
    private static final String TAG = "AudioUtil";

    /**
     * Null until creation succeeds; if creation throws, it stays null and the next call to init
     * tries again.
     */
    private IeCarXAPI carXAPI;

    public enum MicFocusResult { SUCCEEDED, FAILED_NO_API, FAILED_OTHER }

    public interface MicFocusCallback { void resultCallback(MicFocusResult micFocusResult); }

    /**
     * The instance is built only when getInstance first touches this holder class, relying on JVM
     * class initialization for one shared instance.
     */
    private static class AudioUtilFactory {
        private static AudioUtil instance = new AudioUtil();
    }

    private AudioUtil() {}

    public static AudioUtil getInstance() {
        return AudioUtilFactory.instance;
    }

    /**
     * Creates the API only while the field is null; any exception is swallowed and leaves the
     * field null.
     */
    public void init() {
        try {
            if (carXAPI == null) {
                carXAPI = IeCarXAPIFactory.createECarXAPI(YuntxPushCore.getContext());
            }
        } catch (Exception e) { }
    }

    /**
     * 释放录音
     */
    public void releasMicFocus(final MicFocusCallback callback) {

        ECLogger.e(TAG,"releasMicFocus call");
        // When the car API or its policy API is unavailable, the callback gets FAILED_NO_API.
        init();
        Log.d("third", "releasMicFocus carXAPI");
        MicFocusResult micFocusResult = MicFocusResult.FAILED_NO_API;
        if (carXAPI != null) {
            ISysPolicyAPI sysPolicyAPI = carXAPI.getSysPolicyApi();
            Log.d("third", "sysPolicyAPI=" + sysPolicyAPI);
            if (sysPolicyAPI != null) {
                Boolean audioPolicyRequestResultRelease = sysPolicyAPI.releaseMICForVoiceRecording();
                Log.d("third", "audioPolicyRequestResultRelease=" + audioPolicyRequestResultRelease);
                // Boolean.TRUE.equals tolerates a null answer, so null and false both become
                // FAILED_OTHER.
                micFocusResult = Boolean.TRUE.equals(audioPolicyRequestResultRelease) ? MicFocusResult.SUCCEEDED : MicFocusResult.FAILED_OTHER;
            }
        }
        if (callback != null) {
            callback.resultCallback(micFocusResult);
        }
    }

    /**
     * 请求录音
     */
    public void requestMicFocus(final MicFocusCallback callback) {

        ECLogger.e(TAG,"requestMicFocus call");
        init();
                // Stays FAILED_NO_API unless both the car API and its policy API are available.
                MicFocusResult micFocusResult = MicFocusResult.FAILED_NO_API;
                if (carXAPI != null) {
                    ISysPolicyAPI sysPolicyAPI = carXAPI.getSysPolicyApi();
                    if (sysPolicyAPI != null) {
                        Boolean requestResult = sysPolicyAPI.requestUseMICForVoiceRecording();
                        micFocusResult = Boolean.TRUE.equals(requestResult) ? MicFocusResult.SUCCEEDED : MicFocusResult.FAILED_OTHER;
                    }
                }
                if (callback != null) {
                    callback.resultCallback(micFocusResult);
                }
    }
}
