/*
 * Wraps the platform AutomaticGainControl in the same Suppressor shape. An effect is created for
 * the record's session only if the platform reports gain control available. setEnable reports
 * whether switching it on returned SUCCESS, and release frees it once and nulls the field.
 */
package com.yuntongxun.ecsdk.core.base.suppressor;

import android.media.AudioRecord;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * 音频前处理接口实现类
 */
public class CCPAutomaticGainControl implements Suppressor {
    private static final String TAG = ECLogger.getLogger(CCPAutomaticGainControl.class);

    private AutomaticGainControl mAutomaticGainControl = null;

    public CCPAutomaticGainControl(AudioRecord audioRecord) {
        if (isAvailable()) {
            mAutomaticGainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
        }
    }

    @Override
    public boolean isAvailable() {
        return AutomaticGainControl.isAvailable();
    }

    @Override
    public boolean setEnable() {
        try {
            // With no effect created this quietly yields false. A failing setEnabled code is
            // logged at info level and a thrown exception at verbose level, and both paths end in
            // false.
            if(mAutomaticGainControl != null){
                int retValue = mAutomaticGainControl.setEnabled(true);
                if (retValue == AudioEffect.SUCCESS) {
                    return true;
                } else {
                    ECLogger.i(TAG, "[setEnable] CCPAutomaticGainControl setEnable failed " + retValue);
                }
            }
        } catch(Exception ex) {
            ECLogger.v(TAG, "[setEnable] Enable Error " + ex.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public void release() {
        if (mAutomaticGainControl != null) {
            mAutomaticGainControl.release();
            mAutomaticGainControl = null;
        }
    }
}
