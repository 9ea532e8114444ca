/*
 * Serves the IVoIPSetupService binder stub by forwarding each call to one of two collaborators:
 * CallSetupServiceImpl for settings, statistics and audio routing, and NativeVoIPServiceImpl for
 * current-call work such as recording, cameras and video permission. Enum options arrive as
 * strings and become constants through valueOf. setSetupServiceImpl must run first, because both
 * fields start null and the forwarding methods never check them. Device init, audio-mode forcing
 * and user data act on static helpers instead.
 */
package com.yuntongxun.ecsdk.core.service;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.core.base.sound.RingPlayer;
import com.yuntongxun.ecsdk.core.call.CallSetupServiceImpl;
import com.yuntongxun.ecsdk.core.call.NativeVoIPServiceImpl;
import com.yuntongxun.ecsdk.core.call.voip.CallServiceUserData;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.voip.AudioManagerForceSetter;
import com.yuntongxun.ecsdk.core.voip.IStreamType;
import com.yuntongxun.ecsdk.core.voip.VideoCaptureDeviceInfoAndroid;
import com.yuntongxun.ecsdk.pcloud.AudioDataProxy;

public class CallSetupServiceStub extends IVoIPSetupService.Stub {

    /**
     * Set only by setSetupServiceImpl. Receives the recording, camera, call-type and user-info
     * calls.
     */
    protected NativeVoIPServiceImpl 		mCallService;
    /**
     * Receives most configuration and query calls. A null here makes those calls throw
     * NullPointerException.
     */
    protected CallSetupServiceImpl 			mServiceImpl;
    /**
     * Used only as the fallback source of the stream type in getStreamType.
     */
    private IStreamType 					mAudioDevice;
    public AudioDataProxy 					proxy;


    @Override
    public String getNativeCallId() {
        return mServiceImpl.getNativeCallId();
    }

    @Override
    public String getCurrentCall() {
        return mCallService.getCurrentCallId();
    }

	@Override
	public int setSDPProfile(int profile, int resolution) {
        return mServiceImpl.setSDPProfile(profile, resolution);
	}

    @Override
    public int setAudioConfigEnabled(String audioType, boolean enabled, String audioMode) {
        // Enum valueOf throws IllegalArgumentException when a name does not match a constant
        // exactly, and NullPointerException when it is null. For example, a lower-case spelling of
        // a constant fails.
        return mServiceImpl.setAudioConfigEnabled(ECVoIPSetupManager.AudioType.valueOf(audioType), enabled, ECVoIPSetupManager.AudioMode.valueOf(audioMode));
    }

    @Override
    public boolean getAudioConfig(String audioType) {
        return mServiceImpl.getAudioConfig(ECVoIPSetupManager.AudioType.valueOf(audioType));
    }

    @Override
    public String getAudioConfigMode(String audioType) {
        // Returns the constant name, which is the same form getAudioConfig and
        // setAudioConfigEnabled accept, so the value round-trips.
        return mServiceImpl.getAudioConfigMode(ECVoIPSetupManager.AudioType.valueOf(audioType)).name();
    }

    @Override
    public int setMTU(int size) {
        return mServiceImpl.setMTU(size);
    }

    @Override
    public void setCodecEnabled(String codec, boolean enabled){
        // Codec names follow the same exact-match valueOf rule as the audio types.
        mServiceImpl.setCodecEnabled(ECVoIPSetupManager.Codec.valueOf(codec), enabled);
    }

    @Override
    public boolean getCodecEnabled(String codec){
        return mServiceImpl.getCodecEnabled(ECVoIPSetupManager.Codec.valueOf(codec));
    }

    @Override
    public int setVideoWatermark(String callId, String imagePath, int imageFlag,
                                 String text, int fontSize, int fontColor, String fontPath, String fontName,
                                 int x, int y, int alignment) {
        return mServiceImpl.setVideoWatermark(callId, imagePath, imageFlag, text, fontSize, fontColor,
                fontPath, fontName, x, y, alignment);
    }

    @Override
    public int setLevelIdc(int level, int profile, float scale, int mode) {
        return mServiceImpl.setLevelIdc(level, profile, scale, mode);
    }

    @Override
    public int setReportEngineEnable(boolean enabled){
        return mServiceImpl.setReportEngineEnable(enabled);
    }

    @Override
    public int setMagicSound(String callId, boolean enabled, int pitch, int tempo) {
        return mServiceImpl.setMagicSound(callId, enabled,pitch, tempo);
    }

    @Override
    public int setAudiolevelStatus(boolean local, boolean remote) {
        return mServiceImpl.setAudiolevelStatus(local, remote);
    }

    @Override
    public int setPlayoutGain(String callId, float gain) {
        return mServiceImpl.setPlayoutGain(callId, gain);
    }


    @Override
    public int setAudioMicrophoneGain(String callId, float gain) {
        return mServiceImpl.setAudioMicrophoneGain(callId, gain);
    }

    @Override
    public int setEasyMagicSound(String callId, boolean enabled,int type) {
        return mServiceImpl.setEasyMagicSound(callId,enabled,type);
    }

    @Override
    public int initDeviceInApp() {
        // The audio context is always set first. Camera setup runs only when the
        // VideoCaptureDeviceInfoAndroid instance exists, and the result reports it: 1 when cameras
        // were initialised, 0 when that instance is null.
        IVoIPNative.setAudioContext(YuntxPushCore.getContext());
        if(VideoCaptureDeviceInfoAndroid.sInstance != null){
            // Init is called before reInit on the same instance, in this order.
            VideoCaptureDeviceInfoAndroid.sInstance.Init();
            VideoCaptureDeviceInfoAndroid.sInstance.reInit();
            return 1;
        }
        return 0;
    }

    @Override
    public int setShieldMosaic(boolean mosaic) {
        return mServiceImpl.setShieldMosaic(mosaic);
    }

    @Override
    public void setSrtpEnable(int direction, int type){
       mServiceImpl.setSrtpEnable(direction, type);
    }

    @Override
    public void setSrtpEnabled(boolean enabled, String cryptoType){
        // cryptoType must name a SrtpCryptoType constant, and it is converted before the call.
        mServiceImpl.setSrtpEnabled(enabled, ECVoIPSetupManager.SrtpCryptoType.valueOf(cryptoType));
    }

    @Override
    public void setNatTraversal(boolean EnableNatTraversal) {
        mServiceImpl.setNatTraversal(EnableNatTraversal);
    }

    @Override
    public void setCallRingToneUri(boolean enable, String ringType, String uri) {
        mServiceImpl.setCallRingToneUri(enable, ringType, uri);

    }

    @Override
    public void setHangUpRingToneUri(boolean enable, String ringType, String uri) {
        mServiceImpl.setHangUpRingToneUri(enable, ringType, uri);
    }

    @Override
    public void setSipCallTimeout(int time) {
        mServiceImpl.setSipCallTimeout(time);
    }

	@Override
	public String getStatsReports() {
		return mServiceImpl.getStatsReports();
	}

    @Override
    public int setRemoteMute(String callId, boolean mute) {
        return mServiceImpl.setRemoteMute(callId, mute);
    }

    /**
     * 获取当前声音输出设备的ID
     * 
     * @return AudioTrack {@link IStreamType}
     */
    @Override
    public int getStreamType() {
        int type;
        // Chooses by priority: a ring player that is playing a call ring decides first, then the
        // attached audio device's track type, and 0 when neither is there.
        RingPlayer player = YuntxPushCore.getRingPlayer();
        if(player != null && player.isCallRing()){
            type = player.getStreamType();
        }else if(mAudioDevice != null){
            type = mAudioDevice.getTrackStreamType();
        }else{
            type = 0;
        }
        return type;
    }
    
    /**
     * 获取系统注册的STUB服务对象，并注册当前CALL Service
     * @param service
     * @param localCallService
     */
    public void setSetupServiceImpl(NativeVoIPServiceImpl service, CallSetupServiceImpl localCallService) {
        // Both fields are replaced even with null. The setup implementation is also passed into
        // the native service when that service is non-null, so the two share one instance.
        mCallService    = service;
        mServiceImpl    = localCallService;
        if(mCallService != null){
        	mCallService.setCallSetupServiceImpl(localCallService);
        }
    }

    public void setAudioDevice(IStreamType audioDevice){
        mAudioDevice = audioDevice;
    }

    @Override
    public int startRecordPlayout(String fileName, String peer) {

        // Recording calls go to the native call service, not the setup implementation, so they
        // need mCallService to be set.
        return mCallService.startRecordPlayout(fileName, peer);
    }
    @Override
    public int stopRecordPlayout(String peer) {
        return mCallService.stopRecordPlayout(peer);
    }
    @Override
    public int startRecordMicrophone(String fileName) {
        return mCallService.startRecordMicrophone(fileName);
    }
    @Override
    public int stopRecordMicrophone() {
        return mCallService.stopRecordMicrophone();
    }
    @Override
    public int startRecordSendVoice(String fileName) {
        return mCallService.startRecordSendVoice(fileName);
    }
    @Override
    public int stopRecordSendVoice() {
        return mCallService.stopRecordSendVoice();
    }

    @Override
    public String enableVideoView(boolean needEnable, boolean pauseReceive) {
        return null;
    }

	@Override
	public String getCallType(String callId) {
		// The type comes from the native service's current call. The result is null when that
		// service reports no type, and the constant name otherwise.
		ECVoIPCallManager.CallType callType = mCallService.getCallType();
		if(callType != null){
			return callType.name();
		}
		return null;
	}

	@Override
	public String sendCmdToRest(int type, String cmd, String body) {
		 return mServiceImpl.sendCmdToRest(type, cmd, body);
	}

	@Override
	public String inviteJoinThreePartConf(String phnoe, String listenName, String confId) {
		return mServiceImpl.inviteJoinThreePartConf(phnoe, listenName, confId);
	}

	@Override
	public int enableLoudSpeaker(boolean isEnable) {
		return mServiceImpl.enableLoudSpeaker(isEnable);
	}

	@Override
	public boolean getLoudSpeakerStatus() {
		return mServiceImpl.getLoudSpeakerStatus();
	}
    @Override
    public int setAudioManagerMode(int mode) {
        // Any mode above -10 registers a new forced setter for that mode, replacing the old one
        // through CallSetupServiceImpl's static registration. For example, -10 or -11 unregisters
        // it instead. The result is 0 in both cases.
        if(mode > -10) {
            AudioManagerForceSetter setter = new AudioManagerForceSetter();
            setter.setAudioMode(mode);
            CallSetupServiceImpl.registAudioModeForceSetter(setter);
        }else {
            CallSetupServiceImpl.unregistAudioModeForceSetter();
        }
        return 0;
    }

	@Override
	public int setMute(boolean enabled) {
		return mServiceImpl.setMute(enabled);
	}

	@Override
	public boolean getMuteStatus() {
		return mServiceImpl.getMuteStatus();
	}

	@Override
	public CameraInfo[] getCameraInfos() {
		return mCallService.getCameraInfos();
	}

	@Override
	public void selectCamera(int index, int rate, int scaled,String add, boolean isHor, float rotate) {
        // add carries a rotation name and is converted to ECVoIPSetupManager.Rotate, so it must
        // match a constant exactly.
        mCallService.selectCamera(index, rate, scaled, ECVoIPSetupManager.Rotate.valueOf(add), isHor, rotate);
	}

	@Override
	public int openVideoPermissionInCall(String callId) {
		return mCallService.openVideoPermissionInCall(callId);
	}

	@Override
	public CallStatisticsInfo getCallStatistics(String callId, boolean reset) {
		return mServiceImpl.getCallStatistics(callId, reset);
	}

    @Override
    public int setRtpKeepaliveInterval(int type, int interval) {
        return mServiceImpl.setRtpKeepaliveInterval(type, interval);
    }

	@Override
	public void setVoIPCallUserInfo(VoIPCallUserInfo useInfo) {
		mCallService.setVoIPCallUserInfo(useInfo);
	}

	@Override
	public void stopIncomingMedia() {
		mCallService.stopIncomingMedia();
	}

	@Override
	public void setVideoBitRates(int bitRate) {
		mServiceImpl.setVideoBitRates(bitRate);
	}
	
	@Override
	public void appendUserData(String key, String value) {
		// Key and value are logged as two separate lines under the tag "appendUserData". They are
		// then passed to CallServiceUserData's static setter without a call id.
		ECLogger.d("appendUserData", key);
		ECLogger.d("appendUserData", value);
		CallServiceUserData.setUserData(key, value);
	}

	@Override
	public NetworkStatistic getNetworkStatistic(String callId) {
		return mServiceImpl.getNetworkStatistic(callId);
	}

	@Override
	public int getLocalVideoSnapshot(String callId, String filename) {
		return mServiceImpl.getLocalVideoSnapshot(callId, filename);
	}
	
	@Override
	public int getRemoteVideoSnapshot(String callId, String filename) {
		return mServiceImpl.getRemoteVideoSnapshot(callId, filename);
	}

	@Override
	public String queryCall() {
		return mServiceImpl.queryCall();
	}

    @Override
    public void setNetSize(float size) {
        // The size goes through as the audio codec packet-size scale.
        mServiceImpl.setAudioCodecPacsizeScale(size);
    }

    
    public AudioDataProxy getProxy() {
        // Returns the public proxy field as it is, which is null until setProxy or a direct
        // assignment sets it.
        if(null == proxy) {
            return  null;
        }
        return proxy;
    }
    
    public void setProxy(AudioDataProxy proxy) {
        this.proxy = proxy;
    }

}
