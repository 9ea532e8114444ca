// Stand-in for the eCarX car SDK (com.ecarx.sdk, not served on Maven Central): creates the car
// API. Off a car head unit there is one process-wide policy service, which grants the microphone
// to one voice-recording holder at a time.
package com.ecarx.sdk.openapi;

import android.content.Context;

import com.ecarx.sdk.syspolicy.ISysPolicyAPI;

public class IeCarXAPIFactory {

    private static final ISysPolicyAPI POLICY = new ISysPolicyAPI() {
        private boolean mMicInUse;

        @Override
        public synchronized boolean requestUseMICForVoiceRecording() {
            if (mMicInUse) {
                return false;
            }
            mMicInUse = true;
            return true;
        }

        @Override
        public synchronized boolean releaseMICForVoiceRecording() {
            boolean held = mMicInUse;
            mMicInUse = false;
            return held;
        }
    };

    public static IeCarXAPI createECarXAPI(Context context) {
        return new IeCarXAPI() {
            @Override
            public ISysPolicyAPI getSysPolicyApi() {
                return POLICY;
            }
        };
    }
}
