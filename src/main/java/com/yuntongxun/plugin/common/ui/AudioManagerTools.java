/*
 * Process-wide singleton that fetches the system AudioManager through RongXinApplicationContext on
 * first use and requests transient audio focus for music playback. handlerMusicFocus picks the
 * request style by API level: an AudioFocusRequest on Android O and later, and the older
 * stream-based call before that. The focus listener ignores every change, so a loss of focus is
 * never acted on.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

/**
 * 音频控制
 */
public class AudioManagerTools {

    private AudioManager mAudioManager = null;

    private static AudioManagerTools mInstance;

    private AudioManagerTools() {

    }

    /**
     * Lazy creation without synchronization; the instance then lives for the whole process.
     */
    public static AudioManagerTools getInstance() {
        if (mInstance == null) {
            mInstance = new AudioManagerTools();
        }
        return mInstance;
    }

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Stays null while the application context is unavailable, and the fetch is retried on the
     * next call.
     */
    public final AudioManager getAudioManager() {
        if (mAudioManager == null && RongXinApplicationContext.getContext() != null) {
            mAudioManager = (AudioManager) RongXinApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }


    public void getMusicFocusO() {
        if (getAudioManager() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            AudioFocusRequest mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                            .build();
            // setAcceptsDelayedFocusGain lets the system grant focus later. The return value is
            // discarded, so a denied or delayed request is not reported to the caller.
            mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Reads the field directly instead of calling getAudioManager, so it requests nothing until an
     * earlier call such as getMusicFocusO or getAudioManager has fetched the manager.
     */
    public void getMusicFocus() {
        // Request audio focus for playback
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Both branches go through getInstance rather than this; with the private constructor, that is
     * the same object.
     */
    public void handlerMusicFocus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            AudioManagerTools.getInstance().getMusicFocusO();
        }else{
            AudioManagerTools.getInstance().getMusicFocus();
        }
    }
}
