/*
 * Plays a looping call ring from the bundled phonering.mp3 asset and vibrates the device, through
 * one lazily created instance shared by the process. The constructor builds a SoundPool, starts
 * loading the asset into it and fetches the vibrator. playVideo tries a MediaPlayer first and
 * falls back to the SoundPool when no player can be created. release stops both players and
 * cancels vibration, and unregistering a ringer-mode receiver also calls release.
 */
package com.yuntongxun.plugin.conference.conf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.IOException;

/**
 * @Describe 音频工具类
 */
public class SoundPoolUtil {

    private static SoundPoolUtil sSoundPoolUtils;
    private SoundPool mSoundPool;
    /**
     * Holds the sample id that SoundPool.load returned, keyed by CALL_WAITING; a missing key reads
     * as 0, which startAlarm treats as nothing to play.
     */
    private static SparseIntArray soundMap = new SparseIntArray();
    /**
     * Stream id of the looping ring from SoundPool.play; -1 means none is playing, and 0 is what
     * play returns when it fails.
     */
    private int CALL_PLAYING_ID = -1;
    private String TAG = LogUtil.getLogUtilsTag(SoundPoolUtil.class);
    private Context mContext;
    /**
     * Counts registrations made through ringerModeListening that have not been undone; it is one
     * shared count, not tracked per receiver.
     */
    private int receiveCount = 0;
    private static final int DEFAULT_PRIORITY = 1;
    private static final int LOOP = 0;     // 循环
    private static final int MAX_STREAMS = 1;
    private static final float RATE = 1.0f;
    private static final int DEFAULT_QUALITY = 0;  // sample-rate
    private static final int LEFT_VOLUME = 1;
    private static final int RIGHT_VOLUME = 1;
    private static final int CALL_WAITING = 11;   // 呼叫
    private Vibrator mVibrator;
    private static MediaPlayer mMediaPlayer;

    /**
     * 实例化全局唯一sSoundPoolUtils实例
     */
    private SoundPoolUtil() {
        mContext = RongXinApplicationContext.getContext();
        intSoundPool();
        initVibrator();
    }

    @SuppressWarnings("deprecation")
    private void intSoundPool() {
        // The builder exists only from Lollipop on; older versions use the deprecated constructor
        // bound to the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        } else {
            mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, DEFAULT_QUALITY);
        }
        try {
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("phonering.mp3");
            // load returns an id at once while decoding continues, so the sample may not be
            // playable yet; if the asset cannot be opened, no id is stored and startAlarm plays
            // nothing.
            soundMap.append(CALL_WAITING, mSoundPool.load(assetFileDescriptor, DEFAULT_PRIORITY));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化振动器
     */
    private void initVibrator() {
        mVibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
    }

    /*** 获取实例*/
    public static SoundPoolUtil getInstance() {
        // The second check, inside the lock, stops two threads that both saw null from each
        // building an instance.
        if (sSoundPoolUtils == null) {
            synchronized (SoundPoolUtil.class) {
                if (sSoundPoolUtils == null) {
                    sSoundPoolUtils = new SoundPoolUtil();
                }
            }
        }
        return sSoundPoolUtils;
    }

    /**
     * 播放等待接听铃声
     */
    public void startAlarm() {
        if (mSoundPool == null) {
            intSoundPool();
        }
        if (soundMap.get(CALL_WAITING) > 0) {
            // 第五个参数表示铃声的循环次数（该值为：0为一次，n为n+1 次，-1为循环播放）
            CALL_PLAYING_ID = mSoundPool.play(soundMap.get(CALL_WAITING), LEFT_VOLUME, RIGHT_VOLUME, 0, -1, RATE);
            // play returns 0 when the sample has not finished loading, so the ring is started from
            // the load-complete callback instead.
            if (CALL_PLAYING_ID == 0) {
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Removes itself so it fires once, then plays only on a successful load
                        // (status 0) of the ring sample.
                        soundPool.setOnLoadCompleteListener(null);
                        if (status == 0 && sampleId == soundMap.get(CALL_WAITING)) {
                            CALL_PLAYING_ID = soundPool.play(sampleId, LEFT_VOLUME, RIGHT_VOLUME, 0, -1, RATE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 播放铃声
     */
    public void playVideo() {
        // The previous player is released before a new one is created, so repeated calls leave
        // only one player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // 获取铃声的Uri
        mMediaPlayer = MediaPlayer.create(mContext, getSystemDefultRingtoneUri());
        // create returns null when the Uri cannot be opened, and the SoundPool ring is used
        // instead.
        if (mMediaPlayer == null) {
            startAlarm();
        } else {
            mMediaPlayer.setLooping(true);
            try {
                // create already returns a prepared player, so an exception from this extra
                // prepare is only printed and start still runs.
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.start();
        }
    }

    /**
     * Returns a fixed file Uri for phonering.mp3; no system ringtone is looked up.
     */
    private static Uri getSystemDefultRingtoneUri() {
        return Uri.parse("file:///android_assets/phonering.mp3");
    }

    /**
     * 开始震动
     */
    public void startVibrator() {
        if (mVibrator == null) {
            initVibrator();
        }
        // The waveform pauses 1000 ms, vibrates 1400 ms, then repeats from index 1, the vibrate
        // segment, so it keeps vibrating until cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 震动时间序列（毫秒）
            long[] mPattern = {1000, 1400};// 停止 开启
            // 第二个参数为重复开始的下标，-1表示不重复
            VibrationEffect vibe = VibrationEffect.createWaveform(mPattern, 1);
            mVibrator.vibrate(vibe);
        } else {
            //震动1000毫秒
            mVibrator.vibrate(1000);
        }
    }

    /**
     * 开始铃声和振动处理
     */
    public void startVideoAndVibrator() {
        playVideo();
        startVibrator();
    }


    /**
     * 停止播放和停止震动
     */
    public void release() {
        if (mSoundPool != null) {
            // Clearing the load listener first keeps a pending load from starting the ring after
            // release.
            mSoundPool.setOnLoadCompleteListener(null);
            mSoundPool.stop(CALL_PLAYING_ID);
            CALL_PLAYING_ID = -1;
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            // Nulled after cancel; startVibrator fetches the service again on its next call.
            mVibrator = null;
        }
    }

    /**
     * 注册铃声模式变化监听
     *
     * @param receiver 铃声模式变化的广播接收者
     */
    public void ringerModeListening(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        RongXinApplicationContext.registerReceiver(receiver, filter);
        receiveCount++;
    }

    /**
     * 停止播放并注销铃声模式变化的广播
     *
     * @param receiver 已注册的广播接收者
     */
    public void unringerModeListening(BroadcastReceiver receiver) {
        try {
            // Does nothing until at least one registration is counted; any exception from release
            // or unregistering is caught and dropped.
            if (receiveCount > 0) {
                release();
                receiveCount--;
                RongXinApplicationContext.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

}
