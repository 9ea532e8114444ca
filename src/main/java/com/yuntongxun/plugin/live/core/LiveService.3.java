package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.view.View;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import java.util.List;

/**
 * Drives one player view and turns its callbacks into numeric onLiveEvent codes for the attached
 * ILiveUIView. The view is mSurfaceView when it is an AliyunVodPlayerView, otherwise the aliPlayer
 * field.
 */
public class LiveService {
    private AliyunVodPlayerView aliPlayer;

    /**
     * Used as the base for the cache directory in initPlayerConfig and passed to
     * trySwitchSpeakerLoop on loop restarts.
     */
    private Context mActivity;

    private View mSurfaceView;

    private ILiveUIView mLiveUIView;

    /**
     * Stays null until the first onTrackReady, then is replaced with the track list of each newly
     * readied source.
     */
    private List<TrackInfo> trackInfos;
    /**
     * onError only changes this when it is already nonzero, setting it to 2. A value of 0 survives
     * errors unchanged.
     */
    public int state_refresh_stream;

    /**
     * Registers every listener on the chosen view. All of it sits in one try block, so if one
     * registration throws, the exception is only printed and the listeners after it stay unset.
     */
    private void initAliyunPlayer() {
        try {
            // Declared final so the anonymous listeners below, such as onCompletion, can capture
            // it.
            final AliyunVodPlayerView mAliyunVodPlayerView;
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                mAliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                mAliyunVodPlayerView.setKeepScreenOn(true);
                mAliyunVodPlayerView.setAutoPlay(true);
                //循环播放
                mAliyunVodPlayerView.setLoop(true);
                mAliyunVodPlayerView.setCurrentVolume(2.0f);
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPrepared");
                        // Event 31 is sent here and again from onTrackReady, so the UI can receive
                        // it twice for a single source.
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(31, null);
                    }
                });
                mAliyunVodPlayerView.setOnTrackReadyListener(new IPlayer.OnTrackReadyListener() {
                    @Override
                    public void onTrackReady(MediaInfo mediaInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(31, null);
                        trackInfos = mediaInfo.getTrackInfos();
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady：" + trackInfos.toString());
                    }
                });
                mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onCompletion");
                        // Playback is stopped explicitly on completion, even though looping was
                        // enabled above.
                        mAliyunVodPlayerView.onStop();//同时停止播放
                    }
                });
                mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        //关闭载入弹框
                        showLoading(false);
                        // Runs on every first frame, so each restart after an error or a source
                        // change calls this again.
                        startNetSpeedTimer();//开始获取网速信息
                        if (mLiveUIView != null) {
                            // Event 34 is sent only for on-demand playback, and always before 400.
                            // Both carry the string "3".
                            if (isVodDemand()) {
                                mLiveUIView.onLiveEvent(34, String.valueOf(3));
                            }
                            LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                            mLiveUIView.onLiveEvent(400, String.valueOf(3));
                        }
                    }
                });
                mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
                    @Override
                    public void onChangedSuccess(TrackInfo trackInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedSucces");
                        // Success and failure both close the loading dialog and send the same
                        // event 400 with "3". The UI cannot tell them apart from the event alone.
                        showLoading(false);//切换成功，关闭缓冲弹框
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }

                    @Override
                    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedFail");
                        showLoading(false);//切换失败,关闭缓冲弹框
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }
                });
                mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
                    @Override
                    public void onStop() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onStop");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(12, null);
                    }
                });
                mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
                    @Override
                    public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                        LogUtil.d("RLYTXLive.LiveService", "==========orientationChange");
                    }
                });
                mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
                    @Override
                    public void onTimeExpiredError() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTimeExpiredError");
                    }
                });
                mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                    @Override
                    public void showMore() {
                        LogUtil.d("RLYTXLive.LiveService", "==========showMore");
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                    }
                });

                mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
                    @Override
                    public void onPlayBtnClick(int playerState) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPlayBtnClick:" + playerState);
                        // Event 10000 carries different payloads: an int player state here, an
                        // InfoBean from onInfo, and null from onLoadingEnd. Receivers have to
                        // check the payload type.
                        mLiveUIView.onLiveEvent(10000, playerState);
                    }
                });

                mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekComplete");
                    }
                });

                mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                    @Override
                    public void onSeekStart(int position) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekStart:" + position);
                    }
                });

                mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
                    @Override
                    public void onFinishClick() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });

                mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
                    @Override
                    public void onScreenCostingSingleTag() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });
                mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // 0 stays 0. Any other value becomes 2, so a refresh in progress is marked
                        // as failed.
                        if (state_refresh_stream != 0)
                            state_refresh_stream = 2;
                        // In this branch mSurfaceView was already checked to be an
                        // AliyunVodPlayerView, which is what makes the cast hold. The view is
                        // stopped before initializePlayer rebuilds playback.
                        if (mSurfaceView != null)
                            ((AliyunVodPlayerView) mSurfaceView).onStop();
                        // Every error restarts playback. Nothing here counts attempts, so an error
                        // that keeps recurring keeps triggering restarts.
                        initializePlayer();
                    }
                });

                mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
                    @Override
                    public void onSubtitleClick(List<TrackInfo> subtitles) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSubtitleClick");
                    }

                    @Override
                    public void onAudioClick(List<TrackInfo> audios) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onAudioClick");
                    }

                    @Override
                    public void onBitrateClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onBitrateClick");
                    }

                    @Override
                    public void onDefinitionClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onDefinitionClick:" + trackInfos.toString());
                    }
                });

                mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(InfoBean infoBean) {
                        LogUtil.d("RLYTXLive.LiveService", "========onInfo：" + infoBean.getCode() + "---" + infoBean.getExtraValue());

                        if (infoBean != null) {
                            // LoopingStart is matched by its numeric value. The position-0 check
                            // below can also fire around a loop restart, so trySwitchSpeakerLoop
                            // may run more than once per pass.
                            if (infoBean.getCode().getValue() == InfoCode.LoopingStart.getValue()) {
                                trySwitchSpeakerLoop(mActivity);
                            }

                            //在位置0时主动触发逻辑
                            if (infoBean.getCode().equals(InfoCode.CurrentPosition) && infoBean.getExtraValue() == 0) {
                                trySwitchSpeakerLoop(mActivity);
                            }

                        }

                        // Every info report, including position updates, is forwarded as 10000, so
                        // this path can fire frequently.
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(10000, infoBean);
                    }
                });
            } else {
                // Fallback when mSurfaceView is not an AliyunVodPlayerView. The same settings and
                // listeners are applied to the aliPlayer field.
                mAliyunVodPlayerView = aliPlayer;
                mAliyunVodPlayerView.setKeepScreenOn(true);
                mAliyunVodPlayerView.setAutoPlay(true);
                //循环播放
                mAliyunVodPlayerView.setLoop(true);
                mAliyunVodPlayerView.setCurrentVolume(2.0f);
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPrepared");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(31, null);
                    }
                });
                mAliyunVodPlayerView.setOnTrackReadyListener(new IPlayer.OnTrackReadyListener() {
                    @Override
                    public void onTrackReady(MediaInfo mediaInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(31, null);
                        trackInfos = mediaInfo.getTrackInfos();
                        LogUtil.d("RLYTXLive.LiveService", "==========aliplayer onTrackReady：" + trackInfos.toString());
                    }
                });
                mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onCompletion");
                        mAliyunVodPlayerView.onStop();//同时停止播放
                    }
                });
                // Same as the first branch: close loading, start the net speed timer, send 34 only
                // for on-demand playback, then send 400.
                mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        //关闭载入弹框
                        showLoading(false);
                        startNetSpeedTimer();//开始获取网速信息
                        if (mLiveUIView != null) {
                            if (isVodDemand()) {
                                mLiveUIView.onLiveEvent(34, String.valueOf(3));
                            }
                            LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                            mLiveUIView.onLiveEvent(400, String.valueOf(3));
                        }
                    }
                });
                // Unlike the first branch, a track change here does not close the loading dialog.
                // Only onLoadingEnd or the next first frame does that.
                mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
                    @Override
                    public void onChangedSuccess(TrackInfo trackInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedSucces");
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }

                    @Override
                    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedFail");
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }
                });
                mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
                    @Override
                    public void onStop() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onStop");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(12, null);
                    }
                });
                mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
                    @Override
                    public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                        LogUtil.d("RLYTXLive.LiveService", "==========orientationChange");
                    }
                });
                mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
                    @Override
                    public void onTimeExpiredError() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTimeExpiredError");
                    }
                });
                mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                    @Override
                    public void showMore() {
                        LogUtil.d("RLYTXLive.LiveService", "==========showMore");
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                    }
                });

                mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
                    @Override
                    public void onPlayBtnClick(int playerState) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPlayBtnClick:" + playerState);
                        mLiveUIView.onLiveEvent(10000, playerState);
                    }
                });

                mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekComplete");
                    }
                });

                mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                    @Override
                    public void onSeekStart(int position) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekStart:" + position);
                    }
                });

                mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
                    @Override
                    public void onFinishClick() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });

                mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
                    @Override
                    public void onScreenCostingSingleTag() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });
                mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Same refresh-state rule as the first branch: a nonzero value becomes 2.
                        if (state_refresh_stream != 0)
                            state_refresh_stream = 2;
                        ErrorCode errorCode = errorInfo.getCode();
                        String errorMsg = errorInfo.getMsg();
                        // Here mSurfaceView is checked before the cast, because in this branch it
                        // is not an AliyunVodPlayerView and would not be stopped.
                        if (mSurfaceView instanceof AliyunVodPlayerView)
                            ((AliyunVodPlayerView) mSurfaceView).onStop();
                        LogUtil.d("RLYTXLive.LiveService", "=======onError errorcode %d  errormsg: %d", errorCode, errorMsg);
                        // As in the first branch, every error restarts playback through
                        // initializePlayer.
                        initializePlayer();
                    }
                });

                mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
                    @Override
                    public void onSubtitleClick(List<TrackInfo> subtitles) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSubtitleClick");
                    }

                    @Override
                    public void onAudioClick(List<TrackInfo> audios) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onAudioClick");
                    }

                    @Override
                    public void onBitrateClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onBitrateClick");
                    }

                    @Override
                    public void onDefinitionClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onDefinitionClick:" + trackInfos.toString());
                    }
                });

                // This branch forwards every info report as event 10000 without the speaker-loop
                // handling of the first branch.
                mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(InfoBean infoBean) {
                        LogUtil.d("RLYTXLive.LiveService", "========onInfo");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(10000, infoBean);
                    }
                });
            }

            // The listeners from here on apply to whichever view either branch selected.
            mAliyunVodPlayerView.setOutOnSeiDataListener(new IPlayer.OnSeiDataListener() {
                @Override
                public void onSeiData(int value, byte[] seiBuff, byte[] uuidBuf) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onSeiData");
                }
            });

            mAliyunVodPlayerView.setOnTipsViewBackClickListener(new OnTipsViewBackClickListener() {
                @Override
                public void onBackClick() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onBackClick");
                }
            });
            mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new AliPlayer.OnVerifyTimeExpireCallback() {
                @Override
                public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onVerifySts");
                    return null;
                }

                @Override
                public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onVerifyAuth");
                    return null;
                }
            });

            // Buffering shows the loading dialog, and its end hides it again. Mid-stream stalls
            // therefore reuse the same dialog as the initial load.
            mAliyunVodPlayerView.setOnLoadingListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingBegin");
                    showLoading(true);//缓冲开始，显示缓冲弹框
                }

                @Override
                public void onLoadingProgress(int percent, float kbps) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingProgress");
                }

                @Override
                public void onLoadingEnd() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingEnd");
                    showLoading(false);//缓冲结束，关闭缓冲弹框
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(10000, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies decoder, render, buffer and cache settings from GlobalPlayerConfig. Nothing happens
     * when mSurfaceView is null or not an AliyunVodPlayerView, so the aliPlayer fallback never
     * receives this configuration.
     */
    private void initPlayerConfig() {
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                //硬件解码设置
                AliyunVodPlayerView mAliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                // The values come from the static GlobalPlayerConfig, so every player configured
                // by this method shares them.
                mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);

                //设置镜像和旋转
                mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
                mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

                //设置默认码率
                mAliyunVodPlayerView.setDefaultBandWidth(GlobalPlayerConfig.mCurrentMutiRate.getValue());

                //设置播放可获取配置
                PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
                playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration; //  起播缓冲区时长（单位ms）
                playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration; // 高缓冲时长（单位ms）
                playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration; // 最大缓冲区时长（单位ms）
                playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime; //  最大延迟时间（单位ms）
                playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout; // 网络连接超时时间设置（单位ms）
                playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize; // 首帧起播探测数据最大值（单位Byte）
                playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer; //  referer防盗链设置。
                playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy; // http代理设置。
                playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount; // 网络故障恢复播放或者seek超时之后，重试的次数。
                playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;//开启sei解析
                playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;//停止时清除画面
                //将配置再设置给播放器
                mAliyunVodPlayerView.setPlayerConfig(playerConfig);
                //设置播放缓存配置
                CacheConfig cacheConfig = new CacheConfig();
                // This writes into the static GlobalPlayerConfig, not into a local copy, and it
                // must run before cacheConfig.mDir reads it below. The two parts are joined by
                // plain string concatenation with no separator added: a base of "/x/" and a suffix
                // of "c" give "/x/c".
                GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(mActivity) + GlobalPlayerConfig.CACHE_DIR_PATH;
                //开启缓存功能
                cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
                // 设置缓存目录
                cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
                // 设置缓存文件过期时间和缓存大小
                cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
                // The expiry is in seconds and the size limit in megabytes, as the field names
                // state. Both are copied unchanged from the global config.
                cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
                //设置缓存配置给到播放器
                mAliyunVodPlayerView.setCacheConfig(cacheConfig);
            }

        }
    }
}
