/*
 * Wraps the platform AcousticEchoCanceler behind the Suppressor contract. The constructor binds an
 * effect to the record's audio session only when the platform reports one available. setEnable
 * switches it on, and release frees it and clears the field, so a second release does nothing.
 */
package com.yuntongxun.ecsdk.core.base.suppressor;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * 音频前处理接口实现类
 */
public class CCPAcousticEchoCanceler implements Suppressor {
    private static final String TAG = ECLogger.getLogger(CCPAcousticEchoCanceler.class);

    private AcousticEchoCanceler mAcousticEchoCanceler = null;

    public CCPAcousticEchoCanceler(AudioRecord audioRecord) {
        if (isAvailable()) {
            mAcousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
        }
    }

    @Override
    public boolean isAvailable() {
        return AcousticEchoCanceler.isAvailable();
    }

    @Override
    public boolean setEnable() {
        try {
            // Gives false without logging when no effect was created. A non-SUCCESS code is logged
            // at info level and an exception at verbose level, and both also give false.
            if(mAcousticEchoCanceler != null){
                int retValue = mAcousticEchoCanceler.setEnabled(true);
                if (retValue == AudioEffect.SUCCESS) {
                    return true;
                } else {
                    ECLogger.i(TAG, "[setEnable] CCPAcousticEchoCanceler setEnable failed " + retValue);
                }
            }
        } catch(Exception ex) {
            ECLogger.v(TAG, "[setEnable] Enable Error " + ex.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public void release() {
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.release();
            mAcousticEchoCanceler = null;
        }
    }
}
