/*
 * Holds one forced audio mode in memory: setAudioMode stores it and getAudioMode returns it, each
 * call logging the value.
 */
package com.yuntongxun.ecsdk.core.voip;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class AudioManagerForceSetter {
    private int mMode;

    private static final String TAG = ECLogger.getLogger(AudioManagerForceSetter.class);

    public void setAudioMode(int mode) {
        mMode = mode;
        ECLogger.i(TAG,"setAudioMode force mode %d", mMode);
    }

    public int getAudioMode() {
        ECLogger.i(TAG,"setAudioMode return mode %d", mMode);
        return mMode;
    }
}
