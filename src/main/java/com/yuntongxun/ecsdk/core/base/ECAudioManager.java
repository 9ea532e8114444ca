/*
 * Forwards mode and speakerphone changes, and the SCO query, to the system AudioManager fetched
 * once in the constructor. A null Context leaves the handle null, after which each method does
 * nothing or reports false. Code that reads the public field must check it for null.
 */
package com.yuntongxun.ecsdk.core.base;

import android.content.Context;
import android.media.AudioManager;

/**
 * The SDK's one handle on the system AudioManager: routing (speaker, mode) and Bluetooth SCO state.
 */
public class ECAudioManager {

    public final AudioManager mAudioManager;

    public ECAudioManager(Context context) {
        mAudioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isBluetoothScoEnable() {
        return mAudioManager != null && mAudioManager.isBluetoothScoOn();
    }

    public void setMode(int mode) {
        if (mAudioManager != null) {
            mAudioManager.setMode(mode);
        }
    }

    public void setSpeakerphoneOn(boolean on) {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(on);
        }
    }
}
