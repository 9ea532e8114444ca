/*
 * Wraps the platform NoiseSuppressor effect attached to one AudioRecord session. The effect is
 * created only when the device reports it as available. Until then, and after release, the
 * reference is null, so setEnable returns false and release does nothing.
 */
package com.yuntongxun.ecsdk.core.base.suppressor;

import android.media.AudioRecord;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * 音频前处理: 噪声抑制
 */
public class CCPNoiseSuppressor implements Suppressor {
    private static final String TAG = ECLogger.getLogger(CCPNoiseSuppressor.class);

    private NoiseSuppressor mNoiseSuppressor = null;

    public CCPNoiseSuppressor(AudioRecord audioRecord) {
        if (isAvailable()) {
            mNoiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
        }
    }

    @Override
    public boolean isAvailable() {
        return NoiseSuppressor.isAvailable();
    }

    @Override
    public boolean setEnable() {
        try {
            // A null suppressor (unavailable on this device, or already released) skips straight
            // to returning false.
            if (mNoiseSuppressor != null) {
                int retValue = mNoiseSuppressor.setEnabled(true);
                if (retValue == AudioEffect.SUCCESS) {
                    return true;
                }
                // Any result other than SUCCESS is logged with its code, and false is returned.
                ECLogger.i(TAG, "[setEnable] CCPNoiseSuppressor setEnable failed " + retValue);
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception");
        }
        return false;
    }

    @Override
    public void release() {
        if (mNoiseSuppressor != null) {
            mNoiseSuppressor.release();
            // Clearing the reference makes a second release a no-op.
            mNoiseSuppressor = null;
        }
    }
}
