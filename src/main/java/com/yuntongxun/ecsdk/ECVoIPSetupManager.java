/*
 * Declares the media setup surface of the VoIP engine. An implementation takes codec, ring-tone,
 * audio-processing, camera, view and recording settings. The Codec and Rotate enums go to the
 * native layer by ordinal, so the order of their constants is part of the contract. Audio
 * processing is read and set per AudioType, together with an AudioMode from the matching range.
 * Views are passed either as plain SurfaceView or TextureView objects or as ECOpenGlView
 * renderers. Decoded media comes back through the listener given to setCaptureDataCallbackEnabled,
 * and custom screen-share frames through the one given to setScreenCaptureListener.
 */
package com.yuntongxun.ecsdk;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.pcloud.AudioDataProxy;
import com.yuntongxun.ecsdk.pcloud.ILZYun;
import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Media settings of calls and conferences: codecs, ring tones, audio processing, loudspeaker and
 * mute, cameras, capture and display views, and the V3 media engine.
 */
public interface ECVoIPSetupManager {

    /** Codecs, sent to the native layer by ordinal. */
    enum Codec {
        /**
         * Codec_H264 goes out as 0 and Codec_OPUS16 as 1; inserting a constant ahead of either
         * renumbers it for the native side.
         */
        Codec_H264, Codec_OPUS16
    }

    /** The audio processing an AudioMode applies to. */
    enum AudioType {
        /**
         * setAudioConfigEnabled, getAudioConfig and getAudioConfigMode key on these; AUDIO_AGC
         * goes with the AGC_ modes, AUDIO_EC with the EC_ modes and AUDIO_NS with the NS_ modes.
         */
        AUDIO_AGC, AUDIO_EC, AUDIO_NS
    }

    /**
     * Audio processing modes. The EC modes begin at ordinal 5 and the NS modes at ordinal 10
     * (AudioModeSetting counts on it).
     */
    enum AudioMode {
        /**
         * AGC_Unchanged through AGC_FixedDigital take ordinals 0 to 4.
         */
        AGC_Unchanged, AGC_Default, AGC_AdaptiveAnalog, AGC_AdaptiveDigital, AGC_FixedDigital,
        EC_Unchanged, EC_Default, EC_Conference, EC_Aec, EC_Aecm,
        NS_Unchanged, NS_Default, NS_Conference, NS_LowSuppression, NS_ModerateSuppression,
        /**
         * NS_VeryHighSuppression is ordinal 16, the last; a constant added anywhere before it
         * moves every later ordinal and breaks the fixed starts at 5 and 10.
         */
        NS_HighSuppression, NS_VeryHighSuppression
    }

    /** Camera rotation, sent to the native layer by ordinal. */
    enum Rotate {
        /**
         * The ordinal is one above the angle's step: ROTATE_0 is 1, ROTATE_90 is 2 and ROTATE_270
         * is 4, while 0 means ROTATE_AUTO.
         */
        ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    enum SrtpCryptoType {
    }

    void appendUserData(String key, String value);

    int enableLoudSpeaker(boolean enabled);

    /**
     * Reads back, for one AudioType, what setAudioConfigEnabled set: the on state here and the
     * mode in getAudioConfigMode.
     */
    boolean getAudioConfig(AudioType type);

    AudioMode getAudioConfigMode(AudioType type);

    CameraInfo[] getCameraInfos();

    boolean getCodecEnabled(Codec codec);

    int getLocalVideoSnapshot(String callId, String fileName);

    boolean getLoudSpeakerStatus();

    boolean getMuteStatus();

    int getRemoteVideoSnapshot(String callId, String fileName);

    String getStatsReports();

    int getStreamType();

    V3Media getV3RtcEngine();

    int initDeviceInApp();

    void initHareWareCodecFactory();

    boolean isDisconnectSoundEnabled();

    boolean isIncomingSoundEnabled();

    boolean isOutgoingSoundEnabled();

    int openVideoPermissionInCall(String callId);

    int resetVideoView(String key, String viewKey);

    /**
     * The two overloads differ only by ratio; both take a camera index, a capability index, a
     * frame rate and a Rotate.
     */
    void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force);

    void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force, float ratio);

    void setAudioCodecPacsizeScale(float scale);

    /**
     * The mode passed should come from the range of type, for example EC_Aecm (ordinal 9) with
     * AUDIO_EC.
     */
    int setAudioConfigEnabled(AudioType type, boolean enabled, AudioMode mode);

    void setAudioDataProxy(AudioDataProxy audioDataProxy);

    int setAudioManagerMode(int mode);

    int setAudioMicrophoneGain(String callId, float gain);

    void setAudioTrackPlayStreamType(int streamType);

    int setAudiolevelStatus(boolean local, boolean remote);

    int setBeautyFilter(boolean enable);

    /**
     * setBusyRingTone, setHangUpRingUrl, setInComingRingUrl and setOutGoingRingUrl share one
     * shape: a switch plus the ring to play.
     */
    void setBusyRingTone(boolean enable, String ring);

    void setCapture(boolean capture);

    /**
     * Two overloads that differ only in listener type: this interface's own
     * OnMediaDataCallBackListener or the one nested in ILZYun.
     */
    void setCaptureDataCallbackEnabled(boolean localDenpacket, boolean remoteDenpacket, OnMediaDataCallBackListener callBackListener);

    void setCaptureDataCallbackEnabled(boolean localDenpacket, boolean remoteDenpacket, ILZYun.OnMediaDataCallBackListener listener);

    void setCaptureView(SurfaceView localSurface);

    void setCaptureView(TextureView localSurface);

    void setCodecEnabled(Codec codec, boolean enable);

    int setCodecRed(boolean enable);

    void setConferenceView(String account, ECOpenGlView userView);

    void setDisconnectSoundEnabled(boolean enabled);

    int setEasyMagicSound(String callId, boolean enable, int type);

    void setGlDisplayWindow(ECOpenGlView previewView, ECOpenGlView confUserView, ECOpenGlView userView, ECOpenGlView remoteShareView);

    void setGlDisplayWindow(ECOpenGlView previewView, ECOpenGlView userView);

    void setHangUpRingUrl(boolean enable, String ring);

    void setInComingRingUrl(boolean enable, String ring);

    void setIncomingCallRingSilent();

    void setIncomingSoundEnabled(boolean enabled);

    int setLevelIdc(int level, int profile, float scale, int mode);

    int setLocalShareDevice(String callId, boolean enable);

    int setMTU(int mtu);

    int setMagicSound(String callId, boolean enable, int pitch, int tempo);

    int setMute(boolean mute);

    void setNatTraversal(boolean enable);

    void setNeedCapture(boolean needCapture);

    void setNewVideoView(SurfaceView remoteView, TextureView remoteTextView);

    void setOutGoingRingUrl(boolean enable, String ring);

    void setOutgoingSoundEnabled(boolean enabled);

    int setPlayoutGain(String callId, float gain);

    void setPreviewRotation(int roatation);

    int setRemoteMute(String callId, boolean mute);

    void setRemoteView(String remoteIdentify, ECOpenGlView remoteView);

    void setRemoteView(SurfaceView remoteSurface);

    int setReportEngineEnable(boolean enable);

    int setRequestKeyFrameMode(int mode);

    int setRtpKeepaliveInterval(int interval, int count);

    int setSDPProfile(int flag, int sdp);

    void setScreenCaptureActivity(Activity activity);

    void setScreenCaptureListener(OnCustomScreenShareListener listener);

    int setShieldMosaic(boolean enable);

    void setShowRemoteView(boolean visible);

    void setSipCallTimeout(int timeout);

    /**
     * Two forms of the SRTP switch: an int mode and crypto type here, and a boolean with a
     * SrtpCryptoType in setSrtpEnabled.
     */
    void setSrtpEnable(int mode, int cryptoType);

    void setSrtpEnabled(boolean enable, SrtpCryptoType type);

    void setTextureView(TextureView textureView);

    void setVideoBitRates(int bitRates);

    void setVideoFilterEnable(boolean enable);

    /**
     * Overloads take one, two or three SurfaceViews; whenever more than one is passed, the remote
     * view comes first and the preview second.
     */
    void setVideoView(SurfaceView previewSurface);

    void setVideoView(SurfaceView remoteView, SurfaceView previewView);

    void setVideoView(SurfaceView remoteView, SurfaceView previewView, SurfaceView remoteShareView);

    int setVideoWatermark(String callId, String imagePath, int imageFlag, String text, int fontSize, int fontColor, String fontPath, String fontName, int x, int y, int alignment);

    void setVoIPCallUserInfo(VoIPCallUserInfo userInfo);

    /**
     * Each startRecord method has a stop partner; only stopRecordPlayout takes an argument, a
     * callId, even though startRecordPlayout takes a file path and a url.
     */
    int startRecordMicrophone(String url);

    int startRecordPlayout(String filePath, String url);

    int startRecordSendVoice(String url);

    int startRtpDump(String callId, int dir, String pathName, int type);

    void stopIncomingMedia();

    int stopRecordMicrophone();

    int stopRecordPlayout(String callId);

    int stopRecordSendVoice();

    /**
     * Repeats the callId, dir and type given to startRtpDump, but not the path.
     */
    int stopRtpDump(String callId, int dir, int type);

    /** The decoded audio and video data of a call. */
    interface OnMediaDataCallBackListener extends IListener {
        /**
         * Each decoded audio frame arrives as a byte buffer along with its VoiceDataCB;
         * onVideoCallBack does the same for video with a VideoDataCB.
         */
        void onAudioCallBack(byte[] buffer, VoiceDataCB voiceData);

        void onVideoCallBack(byte[] buffer, VideoDataCB videoData);
    }

    /** Supplies the frames of a custom screen share. */
    interface OnCustomScreenShareListener extends IListener {
        /**
         * The listener given to setScreenCaptureListener answers with a ScreenShareVO holding the
         * pixels and their width and height.
         */
        ScreenShareVO provideData();
    }
}
