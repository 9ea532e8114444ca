/*
 * Picks device-specific audio settings for calls by matching Build.BRAND, Build.MODEL (with spaces
 * removed) and the SDK API level against fixed lists of devices. Each public method receives a
 * default or a flag from the caller and returns or applies an override only for devices it lists.
 * SetAudioMode computes a target AudioManager mode and applies it only when that mode differs from
 * the current one. SetPlayoutSpeaker routes audio to the speaker or the earpiece, and for several
 * devices it calls SetAudioMode(audioManager, true) before or after it toggles the speakerphone.
 * The only shared field is the log tag, so the methods can be called in any order.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * 设备专门音频适配类
 */
public class AudioUtilsbeifeng {
    
    /**
     * The tag is built from AudioUtils, not from this class, so log lines from here appear under
     * that class's tag.
     */
    private static final String TAG = ECLogger.getLogger(AudioUtils.class);

    
    /**
     * 根据当前设备品牌和型号，设置对应的AudioMode参数
     * @param audioManager 系统服务
     * @param startCall 是否开始通话
     */
    public static void SetAudioMode(AudioManager audioManager, boolean startCall) {
        
        // Returns before reading anything, so a null manager leaves the device mode unchanged.
        if (audioManager == null) {
            ECLogger.e(TAG, "Could not set audio mode - no audio manager");
            return;
        }
        
        // The mode starts at the device's current value. Any branch that does not assign it, and
        // any brand that matches none of the branches, leaves it as it is.
        int mode = audioManager.getMode();
        String brandString = getBrandString();
        String modelString = getModelString();
        int apiLevel = getSdkApiLevel();
        ECLogger.i(TAG, "SetAudioMode: current mode = " + mode + " startCall = " + startCall);
        
        ECLogger.i(TAG, "SetAudioMode: brandString = " + brandString + " modelString = " + modelString);
        ECLogger.i(TAG, "SetAudioMode: apiLevel = " + apiLevel);
        
        // 三星设备初始化音频模式
        if (brandString.equalsIgnoreCase("Samsung")) {
            // Samsung devices are adjusted only at API level 8; at every other level they keep
            // their current mode.
            if(apiLevel == 8) {     // 2.2设备  
                mode = startCall ? 4 : AudioManager.MODE_NORMAL;
            }
        }
        // LaNovo
        else if (brandString.equals("Lenovo")) {
            // Model names are compared with spaces already removed by getModelString, so each name
            // here is written without spaces.
            if (modelString.equalsIgnoreCase("LenovoS850e")
            || modelString.equalsIgnoreCase("LenovoA60")
            || modelString.equalsIgnoreCase("LenovoA780")
            || modelString.equalsIgnoreCase("LenovoA820e")) {
                mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        }
        // 华为
        else if (brandString.equalsIgnoreCase("Huawei")) {
            // For this model the mapping is the reverse of most branches: starting a call selects
            // MODE_NORMAL and ending one selects MODE_IN_CALL.
            if (modelString.equals("HUAWEIP6-C00")) {
            	mode = startCall ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_CALL;
            }
            // Huawei C8815 保持当前模式
            else if (modelString.equalsIgnoreCase("HUAWEIC8815")) {
                // The empty statement keeps the current mode for this model.
                ;
            }
            else {
                // Huawei  G610-C00 启动MODE_IN_COMMUNICATION;关闭MODE_NORMAL
                if (modelString.equalsIgnoreCase("HUAWEIG610-C00")) {
                	mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
                }
                // Huawei Y220T、T8600、Y310-T10 保持当前模式
                if (modelString.equalsIgnoreCase("HUAWEIY220T")
                || modelString.equalsIgnoreCase("HUAWEIT8600")
                || modelString.equalsIgnoreCase("HUAWEIY310-T10")) {
                    ;
                }
                else {
                	mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
                }
            }
        }
        // ZTE 中兴
        else if (brandString.equalsIgnoreCase("ZTE")) {            
            // ZTE N918St
            if (modelString.equalsIgnoreCase("N918St")) {
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            }
            // U880E、V985、U950、TU880、TU960s、U793 保持当前模式
            if (!modelString.equalsIgnoreCase("ZTEU880E")
                    && !modelString.equalsIgnoreCase("ZTEV985")
                    && !modelString.equalsIgnoreCase("ZTEU950")
                    && !modelString.equalsIgnoreCase("ZTE-TU880")
                    && !modelString.equalsIgnoreCase("ZTE-TU960s")
                    && !modelString.equalsIgnoreCase("ZTEU793")
                    && modelString.equalsIgnoreCase("ZTEGrandSIILTE")) { //ZTE GrandSIILTE
    			mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        }
        // motorola
        else if (brandString.equalsIgnoreCase("motorola")) {
            // motorola	MOT-XT788
            if (modelString.equals("MOT-XT788")) {
            	mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        }
        // Coolpad
        else if (brandString.equalsIgnoreCase("Coolpad")) {
            if (modelString.equals("Coolpad5950")) {
            	mode = startCall ? 4 : AudioManager.MODE_NORMAL;
            }
            else if (modelString.equalsIgnoreCase("Coolpad5890")
            		|| modelString.equalsIgnoreCase("7260")
            		) {
            	mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        }
        // xiaomi
        else if (brandString.equalsIgnoreCase("xiaomi")) {			
            if (modelString.equals("MI1S")
            || modelString.equals("HM1SC")
            || modelString.equals("MI1SC")) {
                // These xiaomi models also have the speakerphone switched off each time, whether a
                // call is starting or ending.
                mode = startCall ?  AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
                audioManager.isSpeakerphoneOn();
                audioManager.setSpeakerphoneOn(false);
            }
        }
        else if (brandString.equalsIgnoreCase("Sony")){
            if(modelString.equals("M35c")){
                mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        }
        // Nokia
        else if (brandString.equalsIgnoreCase("Nokia")){
            if(modelString.equalsIgnoreCase("Nokia_X")){
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            }
        }
        else if (brandString.equalsIgnoreCase("ErenEben")){
            if(modelString.equalsIgnoreCase("EBENM1")){
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            }
        }else if (brandString.equalsIgnoreCase("yusu")
        		|| brandString.equalsIgnoreCase("yusuH701")
        		|| brandString.equalsIgnoreCase("yusuA2")
        		|| brandString.equalsIgnoreCase("qcom")
				|| brandString.equalsIgnoreCase("motoME525")
				|| brandString.equalsIgnoreCase("lge")
				|| brandString.equalsIgnoreCase("SEMC")
				|| modelString.equalsIgnoreCase("HTCA510e")
				|| brandString.equalsIgnoreCase("ChanghongV10")
				|| modelString.equalsIgnoreCase("MT788")
				|| modelString.equalsIgnoreCase("MI-ONEPlus")
				) {
            // && binds tighter than ||, so starting a call always selects MODE_IN_CALL. When a
            // call ends, the result is MODE_NORMAL unless the model is Coolpad5891 or LenovoA788t,
            // which select MODE_IN_CALL.
            if (startCall
            || !modelString.equals("MI2S") && !modelString.equals("MI2")
            && !modelString.equals("2014811")
            && (modelString.equals("Coolpad5891") || modelString.equals("LenovoA788t"))) {
            	mode = AudioManager.MODE_IN_CALL;
            } else {
            	mode = AudioManager.MODE_NORMAL;
            }
        }

        // setMode runs only when the target differs from the mode the manager reports now. For
        // example, an unlisted brand whose current mode is MODE_NORMAL compares equal, so nothing
        // is set and the else branch logs.
        if (audioManager.getMode() != mode) {
        	ECLogger.d(TAG, "SetAudioMode: Success. mode = " + audioManager.getMode());
            audioManager.setMode(mode);
        } else {
        	ECLogger.d(TAG, "Could not set audio mode (" + mode + ") for current device");
        }
            
    }

    /**
     * 播放扬声器开关切换
     * @param audioManager 音频引用
     * @param speakerOn  开关
     */
    public static void SetPlayoutSpeaker(AudioManager audioManager, boolean speakerOn) {
        
        int apiLevel = getSdkApiLevel();
        String brandString = getBrandString();
        String modelString = getModelString();
        ECLogger.d(TAG, "SetPlayoutSpeaker: apiLevel = %d", apiLevel);
        ECLogger.d(TAG, "SetPlayoutSpeaker: bandString =  %s , modelString = %s", getBrandString(), getModelString());
        
        // API levels 3 and 4 skip all the device checks and go to the final else, which changes
        // only the mode and never the speakerphone.
        if (3 != apiLevel && 4 != apiLevel) {   // API level 3、4 以外
            // Samsung and Samsung 2.1 and down devices
            if (brandString.equalsIgnoreCase("Samsung")
                    && (5 == apiLevel || 6 == apiLevel || 7 == apiLevel)) {
                // Turning the speaker on sets MODE_IN_CALL before it enables the speakerphone;
                // turning it off disables the speakerphone first and then returns to MODE_NORMAL.
                if (speakerOn) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(speakerOn);
                    
                    ECLogger.d(TAG, "Samsung and Samsung 2.1 and down devices:route audio to  back speaker success");
                } else {
                    audioManager.setSpeakerphoneOn(speakerOn);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    
                    ECLogger.d(TAG, "Samsung and Samsung 2.1 and down devices:route audio to  earpiece success");
                }
            }
            else if (brandString.equals("yusu")
            		|| brandString.equals("yusuH701")
            		|| brandString.equals("yusuA2")
            		|| brandString.equals("qcom")
            		|| brandString.equals("motoME525")
					) {
            	// These brands are matched with exact equals, unlike the case-insensitive list in
            	// SetAudioMode. They get MODE_IN_CALL whether the speaker is turned on or off.
            	audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(speakerOn);
            }else if(brandString.equals("Huawei") && modelString.equals("HUAWEIP6-C00") ||
            		Build.MODEL.replaceAll(" ", "").equals("HUAWEIP6-U06"))	{
            	// && binds tighter than ||, so a raw model of HUAWEIP6-U06 (spaces stripped)
            	// matches here whatever the brand. HUAWEIP6-C00 matches only when the brand is
            	// exactly "Huawei".
            	audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(speakerOn);
            }
            else  if(brandString.equals("Lenovo") && ( // 联想
					modelString.equals("LenovoA788t") ||
            		modelString.equals("LenovoA760"))
					){
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(speakerOn);
            }
            else if (brandString.equals("Huawei")
            && (modelString.equals("U9200") || modelString.equalsIgnoreCase("HUAWEIY300-0000"))) {
                if (speakerOn) {                    
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(speakerOn);
                } else {
                    // The earpiece path turns the speakerphone off and then calls
                    // SetAudioMode(audioManager, true). For U9200 or HUAWEIY300-0000 that call
                    // falls into the last else of its Huawei branch and selects MODE_IN_CALL.
                    audioManager.setSpeakerphoneOn(speakerOn);
                    SetAudioMode(audioManager, true);
                }
            }
            else{
                if (modelString.equalsIgnoreCase("MI2")
                		||modelString.equalsIgnoreCase("MI2S")
                		|| Build.MODEL.replace(" ", "").equalsIgnoreCase("HMNOTE1LTETD")
				){
                    // For these models, and the Nokia, C8815, Coolpad and ZTE cases below, the
                    // call mode is set first and the speaker routed afterwards. What SetAudioMode
                    // chooses depends on its own table, and a model it does not list keeps its
                    // current mode.
                    SetAudioMode(audioManager, true);
                    audioManager.setSpeakerphoneOn(speakerOn);
                } else if (brandString.equalsIgnoreCase("Nokia")
						&& modelString.equalsIgnoreCase("Nokia_X")
						){
                    SetAudioMode(audioManager, true);
                    audioManager.setSpeakerphoneOn(speakerOn);
                } else if(brandString.equalsIgnoreCase("ErenEben")){
                	if(modelString.equalsIgnoreCase("EBENM1")){
                		// For EBENM1 the order is reversed: the speakerphone changes before the
                		// mode. Other ErenEben models get no change at all.
                		audioManager.setSpeakerphoneOn(speakerOn);
                        SetAudioMode(audioManager, true);
                	}
                }
                else if (modelString.equalsIgnoreCase("HUAWEIC8815")) {
                    SetAudioMode(audioManager, true);
                    audioManager.setSpeakerphoneOn(speakerOn);                    
                }
                else if (brandString.equalsIgnoreCase("Coolpad")){
                    // Through SetAudioMode, Coolpad5890 and 7260 get MODE_IN_CALL, Coolpad5950
                    // gets the numeric mode 4, and other Coolpad models keep their current mode.
                    SetAudioMode(audioManager, true);
                    audioManager.setSpeakerphoneOn(speakerOn);                    
                }
                else if (brandString.equalsIgnoreCase("ZTE")){
                    SetAudioMode(audioManager, true);
                    audioManager.setSpeakerphoneOn(speakerOn);                    
                }
                else {
                    // Non-Samsung and Samsung 2.2 and up devices
                    ECLogger.d(TAG, "Non-Samsung and Samsung 2.2 and up devices:route audio to  back speaker? %b success.  mode = %d",
                    		speakerOn, audioManager.getMode());
                    // The fallback toggles only the speakerphone and leaves the mode as it is.
                    audioManager.setSpeakerphoneOn(speakerOn);                    
                }
            }
        } else {    // API level 3、4
            // On API levels 3 and 4 the speaker is selected only through the mode: on gives
            // MODE_NORMAL and off gives MODE_IN_CALL.
            if (speakerOn) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    /**
     * 获取音频输入参数
     * @param defaultSource 系统参数
     * @return 音频参数
     */
    public static int getAudioSource(int defaultSource) {
        
        // VOICE_CALL is kept only for MI3W, HUAWEIY310-T10 and LenovoA788t, and LenovoA760 gets
        // VOICE_COMMUNICATION. Every other device gets defaultSource back; for example, MIC passed
        // in on an unlisted phone returns MIC.
        int audioSource = MediaRecorder.AudioSource.VOICE_CALL;
        
        if (getModelString().equals("MI3W") || getModelString().equals("HUAWEIY310-T10"))
            audioSource = MediaRecorder.AudioSource.VOICE_CALL;
        else
        {
            if (getBrandString().equals("Lenovo")) {
                if (getModelString().equals("LenovoA788t")) {
                    // 联想A788t 保持 VOICE_CALL
                } else if (getModelString().equals("LenovoA760")) {

                    audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                } else
                    audioSource = defaultSource;
            } else
                audioSource = defaultSource;
        }    
        ECLogger.d(TAG, "getAudioSource: changed old =  %d  new = %d",
        		audioSource, defaultSource);
        return audioSource;
    }

    /**
     * 获取board信息
     * @return board信息
     */
    private static String getBoardString() {
        // A null board is turned into an empty string.
        return Build.BOARD == null ? "" : Build.BOARD;
    }

    /**
     * 获取品牌信息
     * @return 品牌信息
     */
    private static String getBrandString() {
        // The brand is returned unchanged, while the model has its spaces stripped, so brand
        // checks compare against the raw Build.BRAND value.
        return Build.BRAND;
    }

    /**
     * 获取音频声道配置信息
     * @param defaultConfig 系统默认配置
     * @param isSend 是否发送信息
     * @return 音频声道配置
     */
    public static int getChannelConfig(int defaultConfig, boolean isSend) {
        
        // Only the send direction is changed, and only for the brand "Lenovo" with one of the four
        // listed model names, which get CHANNEL_IN_MONO. When isSend is false, defaultConfig is
        // always returned.
        int channelConfig = defaultConfig;
        if (isSend && getBrandString().equals("Lenovo") // 联想
                && (getModelString().equals("LenovoA788t")
                        || getModelString().equals("LenovoA820e")
                        || getModelString().equals("ZTEU793")
                        || getModelString().equals("ZTEU950")
                        )) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }

        ECLogger.d(TAG, "GetChannelConfig: changed. old = %d  new = %d ",
        		channelConfig, defaultConfig);
        return channelConfig;
    }

    /**
     * 获取型号信息
     * @return 型号信息
     */
    private static String getModelString() {
        // All spaces are removed and null becomes an empty string; for example, "MI 2S" becomes
        // "MI2S".
        return Build.MODEL == null ? "" : Build.MODEL.replaceAll(" ", "");
    }

    /**
     * 获取采样率信息
     * @param sampRate 采样频率，8000
     * @param adapt 参数
     * @return 采样率信息
     */
    public static int getSampleRate(int sampRate, boolean adapt) {
        
        // With adapt false the input rate is returned unchanged. With adapt true, the listed
        // Huawei models, Nokia_X and LenovoA760 get 16000, and LenovoA788t gets 8000.
        if (adapt) {
            if (getBrandString().equalsIgnoreCase("Huawei")) {  // 华为
                if (getModelString().equals("HUAWEIG520-0000")
                        || getModelString().equals("HUAWEIC8813Q")
                        || getModelString().equals("HUAWEIG610-C00")
                        || getModelString().equals("HUAWEIC8815"))
                    sampRate = 16000;
            } else if (getBrandString().equalsIgnoreCase("Nokia")) {
                if (getModelString().equals("Nokia_X")) {
                    sampRate = 16000;
                }
            }
            else if (getBrandString().equals("Lenovo")){   // 联想
                if (getModelString().equals("LenovoA788t")) {   // 联想A788t
                    sampRate = 8000;
                }
                
                if (getModelString().equals("LenovoA760")){
                    sampRate = 16000;
                }

            } else if (getBrandString().equalsIgnoreCase("Coolpad")
                    && getModelString().equals("Coolpad5890")
                    || getModelString().equals("Coolpad5891")
                    || getModelString().equals("Coolpad5950")) {
                // && binds tighter than ||, so Coolpad5891 and Coolpad5950 get 16000 under any
                // brand that reaches this test, which is any brand other than Huawei, Nokia or
                // Lenovo. Coolpad5890 needs the Coolpad brand.
                sampRate = 16000;
            }
        }

        return sampRate;
    }

    /**
     * 获取系统SDK
     * @return 系统SDK
     */
    private static int getSdkApiLevel() {
        // Build.VERSION.SDK is a string, so Integer.parseInt throws NumberFormatException if it is
        // not numeric.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    /**
     * 获取流类型信息
     * @param defaultType 系统默认参数
     * @return 流类型信息
     */
    public static int getStreamType(int defaultType) {
        
        // defaultType is returned unless the device is motorola MOT-XT788 or one of the listed
        // Huawei or Lenovo models, which get stream type 1.
        int streamType = defaultType;
        if (getBrandString().equalsIgnoreCase("motorola")) {
            if (getModelString().equals("MOT-XT788"))
                streamType = 1;
        }
        else if (getBrandString().equalsIgnoreCase("Huawei")) { // 华为
            if (getModelString().equals("HUAWEIC8813Q")
            || getModelString().equals("HUAWEIY300-0000")
            || getModelString().equals("HUAWEIG520-0000")
            || getModelString().equals("HUAWEIC8813")
            ) {
                streamType = 1;
            }
        }
        else if (getBrandString().equalsIgnoreCase("Lenovo")) { // 联想
            if (getModelString().equals("LenovoA788t")
            || getModelString().equals("LenovoA820e")
			|| getBrandString().equalsIgnoreCase("innos_smartphone"))
                streamType = 1;
        }
        ECLogger.d(TAG, "GetStreamType: changed. old = %d  new = %d",
        		defaultType, streamType);
        return streamType;
        
    }
    
}
