/*
 * Keeps one shared instance that asks the system audio service for transient focus on the
 * voice-call stream and later hands it back; when no application context is set, both calls do
 * nothing and the request returns false.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.media.AudioManager;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

/**
 * Audio focus for calls: taken when a conference starts, given back when it ends.
 */
public class MediaPlayTools {

    private static MediaPlayTools sInstance;
    /**
     * The same listener object must go to both the request and the abandon call, so it is kept as
     * a field; it ignores every focus change.
     */
    private final AudioManager.OnAudioFocusChangeListener mListener = focusChange -> { };

    public static synchronized MediaPlayTools getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayTools();
        }
        return sInstance;
    }

    private AudioManager audioManager() {
        Context context = RongXinApplicationContext.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public boolean requestAudioFocus() {
        AudioManager am = audioManager();
        return am != null && am.requestAudioFocus(mListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public void releaseAudioFocus() {
        AudioManager am = audioManager();
        if (am != null) {
            am.abandonAudioFocus(mListener);
        }
    }
}
