/*
 * Every instance shares one static audio-mode setter, which enableLoudSpeaker uses, while each
 * instance keeps its own last-set values. Codec and audio-type switches go both to a map and to
 * the engine by enum ordinal. Other tuning calls only record a value through keep, which returns
 * 0. getStatsReports serialises these records, so it reports what was requested, not what the
 * engine or device applied. The statistics and snapshot queries return fixed null or -1.
 */
package com.yuntongxun.ecsdk.core.call;

import android.content.Context;
import android.media.AudioManager;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.core.base.sound.RingPlayer;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.voip.AudioManagerForceSetter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The call settings of the media engine: codecs and audio processing go to the engine
 * (IVoIPNative); microphone, loudspeaker and audio mode go to the device's AudioManager; ring
 * tones to the ring player; the other tuning values are kept for the calls to come.
 */
public class CallSetupServiceImpl {

    private static final String TAG = ECLogger.getLogger(CallSetupServiceImpl.class);

    /**
     * When set, enableLoudSpeaker applies its audio mode before switching the speakerphone. When
     * null, the device mode is left alone.
     */
    private static AudioManagerForceSetter sAudioModeSetter;

    /**
     * Holds only codecs set here. Absent codecs read as enabled in getCodecEnabled and are left
     * out of getStatsReports.
     */
    private final Map<ECVoIPSetupManager.Codec, Boolean> mCodecs =
            new EnumMap<ECVoIPSetupManager.Codec, Boolean>(ECVoIPSetupManager.Codec.class);
    /**
     * Absent audio types read as disabled. The mode is not stored: getAudioConfigMode asks the
     * engine each time.
     */
    private final Map<ECVoIPSetupManager.AudioType, Boolean> mAudioConfig =
            new EnumMap<ECVoIPSetupManager.AudioType, Boolean>(ECVoIPSetupManager.AudioType.class);
    /**
     * These two flags record the last request even when no AudioManager is reachable, so the
     * getters report the request, not the device state.
     */
    private boolean mMute;
    private boolean mLoudSpeaker;
    /**
     * Holds the last value per key, and a later call with the same key overwrites it. A null
     * value, as requestSwitchCallMediaType stores for a null type, drops the key from
     * getStatsReports, because JSONObject.put with null removes the name.
     */
    private final Map<String, Object> mSettings = new java.util.HashMap<String, Object>();

    /**
     * Replaces any earlier setter for all instances.
     */
    public static void registAudioModeForceSetter(AudioManagerForceSetter setter) {
        sAudioModeSetter = setter;
    }

    public static void unregistAudioModeForceSetter() {
        sAudioModeSetter = null;
    }

    /**
     * Returns null before YuntxPushCore has a context. Callers then skip the device step but still
     * record their flag.
     */
    private static AudioManager audioManager() {
        Context context = YuntxPushCore.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stores without checking and returns 0, which the int setters pass on as their result.
     */
    private int keep(String key, Object value) {
        mSettings.put(key, value);
        return 0;
    }

    public String getNativeCallId() {
        return IVoIPNative.getCurrentCall();
    }

    public String queryCall() {
        String callId = getNativeCallId();
        // With no current engine call this returns null without querying the engine.
        return callId == null ? null : String.valueOf(IVoIPNative.queryCall(0, callId));
    }

    public void setCodecEnabled(ECVoIPSetupManager.Codec codec, boolean enabled) {
        mCodecs.put(codec, enabled);
        // The map is updated before the engine is told. The engine gets the enum ordinal, so
        // reordering Codec constants changes which codec the engine switches.
        IVoIPNative.setCodecEnabled(codec.ordinal(), enabled);
    }

    /** Codecs are on until they are turned off. */
    public boolean getCodecEnabled(ECVoIPSetupManager.Codec codec) {
        Boolean enabled = mCodecs.get(codec);
        // Unset counts as enabled.
        return enabled == null || enabled;
    }

    public int setAudioConfigEnabled(ECVoIPSetupManager.AudioType type, boolean enabled, ECVoIPSetupManager.AudioMode mode) {
        mAudioConfig.put(type, enabled);
        // The engine's result is returned, but the map already holds the new value even if the
        // engine refused it.
        return IVoIPNative.setAudioConfigEnabled(type.ordinal(), enabled, mode.ordinal());
    }

    public boolean getAudioConfig(ECVoIPSetupManager.AudioType type) {
        Boolean enabled = mAudioConfig.get(type);
        return enabled != null && enabled;
    }

    public ECVoIPSetupManager.AudioMode getAudioConfigMode(ECVoIPSetupManager.AudioType type) {
        ECVoIPSetupManager.AudioMode[] modes = ECVoIPSetupManager.AudioMode.values();
        int mode = IVoIPNative.getAudioConfigMode(type.ordinal());
        // An index outside the enum falls back to the first mode. With three modes, an engine
        // answer of 5 or -1 gives modes[0].
        return (mode >= 0 && mode < modes.length) ? modes[mode] : modes[0];
    }

    public int setMute(boolean mute) {
        mMute = mute;
        AudioManager am = audioManager();
        if (am != null) {
            // The result is always 0, whether or not the microphone could be muted.
            am.setMicrophoneMute(mute);
        }
        return 0;
    }

    public boolean getMuteStatus() {
        return mMute;
    }

    public int enableLoudSpeaker(boolean enable) {
        mLoudSpeaker = enable;
        AudioManager am = audioManager();
        if (am != null) {
            if (sAudioModeSetter != null) {
                // The mode is set before speakerphone routing, so the route change happens in the
                // forced mode.
                am.setMode(sAudioModeSetter.getAudioMode());
            }
            am.setSpeakerphoneOn(enable);
        }
        RingPlayer player = YuntxPushCore.getRingPlayer();
        if (player != null) {
            // Ring tones follow the same speaker choice as the call audio.
            player.setSpeakerStatus(enable);
        }
        return 0;
    }

    public boolean getLoudSpeakerStatus() {
        return mLoudSpeaker;
    }

    public void setCallRingToneUri(boolean enable, String ringType, String uri) {
        RingPlayer player = YuntxPushCore.getRingPlayer();
        if (player != null) {
            player.setCallRingToneUri(enable, ringType, uri);
        } else {
            // Without a ring player the request is only logged and is lost.
            ECLogger.e(TAG, "setCallRingToneUri %s error , ring player null", ringType);
        }
    }

    public void setHangUpRingToneUri(boolean enable, String ringType, String uri) {
        // Goes through the same ring-player call as the call tone, so ringType is what tells the
        // two apart.
        setCallRingToneUri(enable, ringType, uri);
    }

    /** The settings in force, as JSON (the engine here reports no media statistics). */
    public String getStatsReports() {
        // Keys are written as mute, loudSpeaker, codec names, then kept settings, and a later key
        // with the same name overwrites an earlier one. After setMute(true) and setMTU(1200) the
        // result holds mute true, loudSpeaker false and mtu 1200. A JSONException stops filling,
        // and the partial object is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("mute", mMute);
            object.put("loudSpeaker", mLoudSpeaker);
            for (Map.Entry<ECVoIPSetupManager.Codec, Boolean> e : mCodecs.entrySet()) {
                object.put(e.getKey().name(), e.getValue());
            }
            for (Map.Entry<String, Object> e : mSettings.entrySet()) {
                object.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "getStatsReports");
        }
        return object.toString();
    }

    /** No statistics without a running media engine. */
    public CallStatisticsInfo getCallStatistics(String callId, boolean reset) {
        return null;
    }

    public NetworkStatistic getNetworkStatistic(String callId) {
        return null;
    }

    /** Snapshots need a running video engine: -1. */
    public int getLocalVideoSnapshot(String callId, String fileName) {
        return -1;
    }

    public int getRemoteVideoSnapshot(String callId, String fileName) {
        return -1;
    }

    public String sendCmdToRest(int type, String cmd, String body) {
        // The body is not logged, and nothing is sent: the result is null.
        ECLogger.d(TAG, "sendCmdToRest type %d cmd %s", type, cmd);
        return null;
    }

    public String inviteJoinThreePartConf(String phone, String listenName, String confId) {
        ECLogger.d(TAG, "inviteJoinThreePartConf %s %s", phone, confId);
        return null;
    }

    public void requestSwitchCallMediaType(String callId, ECVoIPCallManager.CallType callType) {
        // callId is not part of the key, so a request for any call replaces the previous one.
        keep("switchMediaType", callType == null ? null : callType.name());
    }

    public void responseSwitchCallMediaType(String callId, ECVoIPCallManager.SwitchMediaTypeAction action) {
        keep("switchMediaTypeAction", action == null ? null : action.name());
    }

    public void sendDTMF(String callId, char dtmf) {
        ECLogger.d(TAG, "sendDTMF callId %s dtmf %c", callId, dtmf);
    }

    public int setSDPProfile(int profile, int resolution) {
        // Stored as one string, e.g. setSDPProfile(2, 720) keeps "2,720".
        return keep("sdpProfile", profile + "," + resolution);
    }

    public int setMTU(int size) {
        return keep("mtu", size);
    }

    public int setVideoWatermark(String callId, String imagePath, int imageFlag, String text, int fontSize, int fontColor,
                                 String fontPath, String fontName, int x, int y, int alignment) {
        // Only callId is recorded, and the other watermark arguments are not kept.
        return keep("watermark", callId);
    }

    public int setLevelIdc(int level, int profile, float scale, int mode) {
        // Kept as "level,profile", while scale and mode are not recorded.
        return keep("levelIdc", level + "," + profile);
    }

    public int setReportEngineEnable(boolean enabled) {
        return keep("reportEngine", enabled);
    }

    public int setMagicSound(String callId, boolean enabled, int pitch, int tempo) {
        return keep("magicSound", enabled);
    }

    public int setEasyMagicSound(String callId, boolean enabled, int type) {
        return keep("easyMagicSound", enabled);
    }

    public int setAudiolevelStatus(boolean local, boolean remote) {
        // Only the local flag is recorded.
        return keep("audioLevel", local);
    }

    public int setPlayoutGain(String callId, float gain) {
        return keep("playoutGain", gain);
    }

    public int setAudioMicrophoneGain(String callId, float gain) {
        return keep("microphoneGain", gain);
    }

    public int setShieldMosaic(boolean mosaic) {
        return keep("shieldMosaic", mosaic);
    }

    public void setSrtpEnable(int direction, int type) {
        // Kept as "direction,type", e.g. (1, 3) gives "1,3".
        keep("srtp", direction + "," + type);
    }

    public void setSrtpEnabled(boolean enabled, ECVoIPSetupManager.SrtpCryptoType cryptoType) {
        keep("srtpEnabled", enabled);
    }

    public void setNatTraversal(boolean enabled) {
        keep("natTraversal", enabled);
    }

    public void setSipCallTimeout(int time) {
        keep("sipCallTimeout", time);
    }

    public int setRemoteMute(String callId, boolean mute) {
        return keep("remoteMute", mute);
    }

    public int setRtpKeepaliveInterval(int type, int interval) {
        // Only the interval is recorded, under one key for every type.
        return keep("rtpKeepalive", interval);
    }

    public void setVideoBitRates(int bitRate) {
        keep("videoBitRate", bitRate);
    }

    public void setAudioCodecPacsizeScale(float scale) {
        keep("packetSizeScale", scale);
    }
}
