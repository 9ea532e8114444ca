/*
 * Declares the call media settings the service offers (audio, codec, camera and video options,
 * ring tones, SRTP, recording, snapshots and statistics) plus a Stub base that binds an
 * implementation to its own Binder. Callers get the implementation through Stub.asInterface and
 * call it directly. Of the setters, sixteen return an int and ten return nothing. The queries
 * return Strings, booleans, ints, or objects such as CallStatisticsInfo, NetworkStatistic and a
 * CameraInfo array.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

/**
 * The media settings of calls. CallSetupServiceStub implements it.
 */
public interface IVoIPSetupService extends IInterface {

    void appendUserData(String key, String value) throws RemoteException;

    int enableLoudSpeaker(boolean isEnable) throws RemoteException;

    String enableVideoView(boolean needEnable, boolean pauseReceive) throws RemoteException;

    boolean getAudioConfig(String audioType) throws RemoteException;

    String getAudioConfigMode(String audioType) throws RemoteException;

    CallStatisticsInfo getCallStatistics(String callId, boolean reset) throws RemoteException;

    String getCallType(String callId) throws RemoteException;

    CameraInfo[] getCameraInfos() throws RemoteException;

    boolean getCodecEnabled(String codec) throws RemoteException;

    String getCurrentCall() throws RemoteException;

    int getLocalVideoSnapshot(String callId, String filename) throws RemoteException;

    boolean getLoudSpeakerStatus() throws RemoteException;

    boolean getMuteStatus() throws RemoteException;

    String getNativeCallId() throws RemoteException;

    NetworkStatistic getNetworkStatistic(String callId) throws RemoteException;

    int getRemoteVideoSnapshot(String callId, String filename) throws RemoteException;

    String getStatsReports() throws RemoteException;

    int getStreamType() throws RemoteException;

    int initDeviceInApp() throws RemoteException;

    String inviteJoinThreePartConf(String phnoe, String listenName, String confId) throws RemoteException;

    int openVideoPermissionInCall(String callId) throws RemoteException;

    String queryCall() throws RemoteException;

    /**
     * Six positional arguments: three ints, a String, a boolean and a float rotate; it returns
     * nothing, so it reports no status.
     */
    void selectCamera(int index, int rate, int scaled, String add, boolean isHor, float rotate) throws RemoteException;

    String sendCmdToRest(int type, String cmd, String body) throws RemoteException;

    /**
     * For one audioType it takes both a boolean and a mode string, matching the return types of
     * getAudioConfig and getAudioConfigMode.
     */
    int setAudioConfigEnabled(String audioType, boolean enabled, String audioMode) throws RemoteException;

    int setAudioManagerMode(int mode) throws RemoteException;

    int setAudioMicrophoneGain(String callId, float gain) throws RemoteException;

    int setAudiolevelStatus(boolean local, boolean remote) throws RemoteException;

    /**
     * Same argument shape as setHangUpRingToneUri: a boolean, a ring type and a uri.
     */
    void setCallRingToneUri(boolean enable, String ringType, String uri) throws RemoteException;

    /**
     * Returns nothing, unlike getCodecEnabled, which answers per codec string.
     */
    void setCodecEnabled(String codec, boolean enabled) throws RemoteException;

    int setEasyMagicSound(String callId, boolean enabled, int type) throws RemoteException;

    void setHangUpRingToneUri(boolean enable, String ringType, String uri) throws RemoteException;

    int setLevelIdc(int level, int profile, float scale, int mode) throws RemoteException;

    int setMTU(int size) throws RemoteException;

    /**
     * Takes pitch and tempo as two adjacent ints, while setEasyMagicSound takes a single int type
     * instead.
     */
    int setMagicSound(String callId, boolean enabled, int pitch, int tempo) throws RemoteException;

    int setMute(boolean enabled) throws RemoteException;

    void setNatTraversal(boolean EnableNatTraversal) throws RemoteException;

    void setNetSize(float size) throws RemoteException;

    int setPlayoutGain(String callId, float gain) throws RemoteException;

    int setRemoteMute(String callId, boolean mute) throws RemoteException;

    int setReportEngineEnable(boolean enabled) throws RemoteException;

    int setRtpKeepaliveInterval(int type, int interval) throws RemoteException;

    int setSDPProfile(int profile, int resolution) throws RemoteException;

    int setShieldMosaic(boolean mosaic) throws RemoteException;

    void setSipCallTimeout(int time) throws RemoteException;

    /**
     * setSrtpEnable takes two ints, and setSrtpEnabled below takes a boolean and a crypto type
     * string; the names differ by one letter, so check which signature is meant.
     */
    void setSrtpEnable(int direction, int type) throws RemoteException;

    void setSrtpEnabled(boolean enabled, String cryptoType) throws RemoteException;

    void setVideoBitRates(int bitRate) throws RemoteException;

    /**
     * Eleven positional arguments. imageFlag, fontSize, fontColor, x, y and alignment are ints
     * that the compiler cannot tell apart.
     */
    int setVideoWatermark(String callId, String imagePath, int imageFlag, String text, int fontSize, int fontColor, String fontPath, String fontName, int x, int y, int alignment) throws RemoteException;

    void setVoIPCallUserInfo(VoIPCallUserInfo useInfo) throws RemoteException;

    int startRecordMicrophone(String fileName) throws RemoteException;

    /**
     * The playout recording is the only start/stop pair with a peer argument at both ends; the
     * microphone and send-voice stops take no argument.
     */
    int startRecordPlayout(String fileName, String peer) throws RemoteException;

    int startRecordSendVoice(String fileName) throws RemoteException;

    void stopIncomingMedia() throws RemoteException;

    int stopRecordMicrophone() throws RemoteException;

    int stopRecordPlayout(String peer) throws RemoteException;

    int stopRecordSendVoice() throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IVoIPSetupService {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IVoIPSetupService";

        public Stub() {
            // Without this attach, asInterface would throw for this Stub.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IVoIPSetupService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVoIPSetupService) {
                return (IVoIPSetupService) local;
            }
            // Reached by any binder whose queryLocalInterface gives null or another type, such as
            // a proxy to another process.
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
