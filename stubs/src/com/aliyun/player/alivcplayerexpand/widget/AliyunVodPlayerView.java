// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * The player view: setLocalSource prepares (track ready, prepared, and with auto play the first
 * frame); start/pause/seekTo/onStop change the state and report it.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public static final int STATE_IDLE = 0, STATE_PREPARED = 2, STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_COMPLETION = 6;

    public interface OnFinishListener { void onFinishClick(); }

    public interface OnOrientationChangeListener { void orientationChange(boolean from, AliyunScreenMode currentMode); }

    public interface OnPlayStateBtnClickListener { void onPlayBtnClick(int playerState); }

    public interface OnSeekStartListener { void onSeekStart(int position); }

    public interface OnTimeExpiredErrorListener { void onTimeExpiredError(); }

    private UrlSource source;
    private int state = STATE_IDLE;
    private boolean autoPlay;
    private int position;
    private int duration;
    private PlayerConfig playerConfig = new PlayerConfig();
    private CacheConfig cacheConfig;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;

    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnRenderingStartListener firstFrameListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnTrackReadyListener trackReadyListener;
    private IPlayer.OnLoadingStatusListener loadingListener;
    private OnSeekStartListener seekStartListener;
    private OnStoppedListener stoppedListener;
    private OnPlayStateBtnClickListener playStateBtnClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Unlike the SDK, which prepares in the background and reports later, this stub runs loading
     * begin and end, track ready with an empty MediaInfo, prepared and, with auto play, the start
     * before it returns.
     */
    public void setLocalSource(UrlSource source) {
        this.source = source;
        position = 0;
        if (loadingListener != null) {
            loadingListener.onLoadingBegin();
            loadingListener.onLoadingEnd();
        }
        if (trackReadyListener != null) {
            trackReadyListener.onTrackReady(new MediaInfo());
        }
        state = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (autoPlay) {
            start();
            info(InfoCode.AutoPlayStart, 0);
        }
    }

    /** Prepares the current source again (a refreshed stream). */
    public void reload() {
        if (source != null) {
            setLocalSource(source);
        }
    }

    public void start() {
        if (source == null) {
            return;
        }
        boolean first = state == STATE_PREPARED;
        state = STATE_STARTED;
        if (first && firstFrameListener != null) {
            firstFrameListener.onRenderingStart();
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    public void switchPlayerState() {
        if (state == STATE_STARTED) {
            pause();
        } else {
            start();
        }
        if (playStateBtnClickListener != null) {
            playStateBtnClickListener.onPlayBtnClick(state);
        }
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getPlayerState() {
        return state;
    }

    public void seekTo(int position) {
        if (seekStartListener != null) {
            seekStartListener.onSeekStart(position);
        }
        this.position = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        info(InfoCode.CurrentPosition, this.position);
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    /**
     * Always 0 here, since nothing sets duration, so seekTo only clamps positions below 0; the SDK
     * gives the length of the loaded media.
     */
    public int getDuration() {
        return duration;
    }

    public void onStop() {
        if (state == STATE_IDLE) {
            return;
        }
        state = STATE_STOPPED;
        if (stoppedListener != null) {
            stoppedListener.onStop();
        }
    }

    public void onDestroy() {
        onStop();
        source = null;
        state = STATE_IDLE;
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) {
            InfoBean bean = new InfoBean();
            bean.setCode(code);
            bean.setExtraValue(value);
            infoListener.onInfo(bean);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * This and the other empty setters below it are ignored by the stub, while the SDK applies
     * loop, volume, speed, mirror, rotation, hardware decoding and bandwidth to playback.
     */
    public void setLoop(boolean loop) {
    }

    public void setCurrentVolume(float volume) {
    }

    public void setCurrentSpeed(float speed) {
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
    }

    public void setRenderRotate(IPlayer.RotateMode mode) {
    }

    public void setEnableHardwareDecoder(boolean enable) {
    }

    public void setDefaultBandWidth(int bandWidth) {
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        firstFrameListener = l;
    }

    /** Nothing is played, so nothing completes. */
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
    }

    /**
     * The listener is dropped, so no error is ever reported, unlike the SDK, which calls it when
     * playback fails.
     */
    public void setOnErrorListener(IPlayer.OnErrorListener l) {
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener l) {
        loadingListener = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnTrackReadyListener(IPlayer.OnTrackReadyListener l) {
        trackReadyListener = l;
    }

    /**
     * Setters with empty bodies from here on discard their listeners, so none of these callbacks
     * ever fire in this stub.
     */
    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener l) {
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener l) {
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback l) {
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
        seekStartListener = l;
    }

    public void setOnStoppedListener(OnStoppedListener l) {
        stoppedListener = l;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
        playStateBtnClickListener = l;
    }

    public void setOnFinishListener(OnFinishListener l) {
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) {
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener l) {
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener l) {
    }

    public void setOnScreenCostingSingleTagListener(OnScreenCostingSingleTagListener l) {
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener l) {
    }

}
