/*
 * Chooses Android audio settings to suit the running device: the call audio mode, speaker versus
 * earpiece or Bluetooth routing, the recording source, the input channel config, the sample rate
 * and the playback stream type. Each method reads Build.BRAND and Build.MODEL with spaces removed,
 * then walks an if/else chain where the first matching branch wins. Devices that match no branch
 * keep the caller's value or a default. SetPlayoutSpeaker calls SetAudioMode in many branches, so
 * a registered force setter also changes those paths. The only shared state is the static force
 * setter, which the register and unregister methods set and clear.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

/**
 *  Helper utility for setting the audio mode/playout for different brands and models.
 *  
 */
public class AudioUtils {
    private static final String TAG = ECLogger.getLogger(AudioUtils.class);

    // When set, its mode replaces the brand/model specific mode selection.
    private static AudioManagerForceSetter sAudioModeForceSetter = null;

    /**
     * Sets the audio mode for the specific device. Contains a lot of hacks for
     * different brands and models.
     * 
     * @param audioManager
     *            The audio manager for the underlying native Android
     *            AudioManager.
     * @param startCall
     *            a flag whether a call is being started
     */
    public static void SetAudioMode(AudioManager audioManager, boolean startCall) {
        // A null manager leaves the mode untouched and only logs the problem.
        if (audioManager == null) {
            ECLogger.e(TAG, "Could not set audio mode - no audio manager");
            return;
        }

        // A registered setter bypasses every device rule below and ignores startCall, so starting
        // and ending a call both get the same forced mode.
        if(sAudioModeForceSetter != null) {
            int force_audio_mode = sAudioModeForceSetter.getAudioMode();
            String TAG = AudioUtils.TAG;
            ECLogger.e(TAG, "try to set forceMode");
            // The mode is written only when it differs, which avoids a redundant setMode call.
            if (audioManager.getMode() != force_audio_mode) {
                audioManager.setMode(force_audio_mode);
                ECLogger.e(TAG, "forceMode finally mode" + force_audio_mode);
            }
            return;
        }

        // Read only for the log line; the final comparison below reads the mode again.
        int current = audioManager.getMode();
        int apiLevel = getSdkApiLevel();
        String brandString = getBrandString();
        String modelString = getModelString();
        ECLogger.i(TAG, "SetAudioMode: current mode = " + current + " startCall = " + startCall);
        ECLogger.i(TAG, "SetAudioMode: brandString = " + brandString + " modelString = " + modelString);
        ECLogger.i(TAG, "SetAudioMode: apiLevel = " + apiLevel);

        // Starts at 0, the value of AudioManager.MODE_NORMAL. An unlisted device therefore gets
        // MODE_IN_COMMUNICATION when a call starts and MODE_NORMAL when it ends.
        int mode = 0;

        if (startCall) {
            mode = AudioManager.MODE_IN_COMMUNICATION;
        }

        // Brand branches are exclusive, and the first brand that matches stops the chain even if
        // none of its models match. Most brands are compared ignoring case, but the next brand is
        // compared case-sensitively with equals.
        if (brandString.equalsIgnoreCase("Samsung")) {
            // Only API level 8 changes the mode here; every other level of this brand keeps the
            // default chosen above.
            if (apiLevel == 8) { // Some Samsung 2.2
                mode = (startCall) ? 4 : AudioManager.MODE_NORMAL;
            }

        } else if (brandString.equals("Lenovo")) {

            // Models of this brand that are not in the list keep the default mode.
            if (modelString.equalsIgnoreCase("LenovoS850e") ||
                    modelString.equalsIgnoreCase("LenovoA60") ||
                    modelString.equalsIgnoreCase("LenovoA780") ||
                    modelString.equalsIgnoreCase("LenovoA820e")) {
                mode = startCall ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
            
        } else if (brandString.equalsIgnoreCase("Huawei")) {
            mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
        
        } else if (brandString.equalsIgnoreCase("ZTE")) {
            // These are two separate ifs, not one else-if chain, so after the first check the
            // model is tested again by the second; the names differ, so at most one of them
            // assigns.
            if (modelString.equalsIgnoreCase("N918St")) {
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            }
            
            if (modelString.equalsIgnoreCase("ZTEU880E") ||
                    modelString.equalsIgnoreCase("ZTEV985") ||
                    modelString.equalsIgnoreCase("ZTEU950") ||
                    modelString.equalsIgnoreCase("ZTE-TU880") ||
                    modelString.equalsIgnoreCase("ZTE-TU960s") ||
                    modelString.equalsIgnoreCase("ZTEU793")) {
                // These models keep the mode chosen above.
            } else if (modelString.equalsIgnoreCase("ZTEGrandSIILTE")) {
                mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
            
        } else if (brandString.equalsIgnoreCase("motorola")) {
       
            // Model strings have their spaces already removed, so constants such as this one are
            // written without spaces.
            if (modelString.equals("MOT-XT788") ) {
                mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;

            }
            
        } else if (brandString.equalsIgnoreCase("Coolpad")) {
            if(modelString.equals("Coolpad5950")) {
                mode = (startCall) ? 4 : AudioManager.MODE_NORMAL;
            } else if (modelString.equalsIgnoreCase("Coolpad5890") || 
                       modelString.equalsIgnoreCase("7260")) {
                mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        } else if (brandString.equalsIgnoreCase("xiaomi")) {
            // These models also force the speakerphone off as a side effect of setting the mode.
            // Any other model of this brand gets MODE_IN_CALL when a call starts.
            if(modelString.equals("MI1S") || modelString.equals("HM1SC") || modelString.equals("MI1SC")) {
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
                audioManager.isSpeakerphoneOn();
                audioManager.setSpeakerphoneOn(false);
            } else {
                mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        } else if (brandString.equalsIgnoreCase("Sony")) {
            if(modelString.equals("M35c")) {
                mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;
            }
        } else if (brandString.equalsIgnoreCase("Nokia")) {
            if (modelString.equalsIgnoreCase("Nokia_X")) {
                mode = (startCall) ? AudioManager.MODE_IN_COMMUNICATION:AudioManager.MODE_NORMAL;
            }
        } else if (brandString.equalsIgnoreCase("ErenEben")) {
            if(modelString.equalsIgnoreCase("EBENM1")) {
                mode = (startCall) ? AudioManager.MODE_IN_COMMUNICATION:AudioManager.MODE_NORMAL;
            }
        } else if (brandString.equalsIgnoreCase("yusu") ||
                   brandString.equalsIgnoreCase("yusuH701") ||
                   brandString.equalsIgnoreCase("yusuA2") ||
                   brandString.equalsIgnoreCase("qcom") ||
                   brandString.equalsIgnoreCase("motoME525")||
                   brandString.equalsIgnoreCase("lge") ||
                   brandString.equalsIgnoreCase("SEMC")||
                   modelString.equalsIgnoreCase("HTCA510e")||
                   brandString.equalsIgnoreCase("ChanghongV10") ||
                   modelString.equalsIgnoreCase("MT788")||
                   modelString.equalsIgnoreCase("MI-ONEPlus")) {
            // This condition mixes brand and model tests, so a model string in this list selects
            // MODE_IN_CALL under any brand that was not caught by an earlier branch.
            mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;

        } else if (modelString.equals("MI2S") ||
                   modelString.equals("MI2")||
                   modelString.equals("2014811")||
                   modelString.equals("Coolpad5891")||
                   modelString.equals("Coolpad5891")||
                   modelString.equals("LenovoA788t")){
            // Reached only when no brand branch above matched. For example, a listed model under a
            // brand handled earlier takes that brand's branch instead of this one.
            mode = (startCall) ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL;

        } else if (modelString.equalsIgnoreCase("XE1109S") || modelString.equalsIgnoreCase("XE1103H")) {
            mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            if (modelString.equalsIgnoreCase("XE1103H")) {
                mode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            }
        }

        YuntxPushCore.getMode();
        ECLogger.e(TAG, "SetAudioMode: mode = " + mode
                + " current mode:" + audioManager.getMode() + " innerMode ");
        // The write is skipped when the device is already in the chosen mode, and only a debug
        // message is logged.
        if (audioManager.getMode() != mode) {
            audioManager.setMode(mode);
            ECLogger.e(TAG, "setmode finally =" + mode);
        } else {
            ECLogger.d(TAG, "Could not set audio mode (" + mode + ") for current device");
        }
    }

    /**
     * The loudspeakerOn argument is overwritten whenever YuntxPushCore has a context: it becomes
     * true only when there is no wired headset and no connected Bluetooth profile. The caller's
     * flag therefore counts only when no context is available. Every call first switches Bluetooth
     * SCO, then runs one device branch that sets the mode and the speakerphone.
     */
    public static void SetPlayoutSpeaker(AudioManager audioManager, boolean loudspeakerOn) {
        if(YuntxPushCore.getContext() != null){
            loudspeakerOn = getheadsetStatsu(YuntxPushCore.getContext());
        }
        int apiLevel = getSdkApiLevel();
        String brandString = getBrandString();
        String modelString = getModelString();


        ECLogger.d(TAG, "SetPlayoutSpeaker: apiLevel = %d", apiLevel);
        ECLogger.d(TAG, "SetPlayoutSpeaker: bandString =  %s , modelString = %s",
                getBrandString(), getModelString());
        // Runs on every call, before any device branch. Routing away from the speaker turns SCO on
        // and starts it, and routing to the speaker turns it off and stops it.
        if (!loudspeakerOn){
            //add for bluetooth;
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
        } else {
            //add for bluetooth;
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        // On API levels 3 and 4 only the mode is changed; setSpeakerphoneOn is never called.
        if (3 == apiLevel || 4 == apiLevel) {
            if (loudspeakerOn) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

        } else if (brandString.equalsIgnoreCase("Samsung") && (5 == apiLevel || 6 == apiLevel || 7 == apiLevel)) {
            // The order depends on direction here: the mode is set before the speaker is enabled,
            // and the speaker is disabled before the mode returns to MODE_NORMAL.
            if (loudspeakerOn) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(loudspeakerOn);
                ECLogger.d(TAG, "Samsung and Samsung 2.1 and down devices:route audio to  back speaker success");
            } else {
                audioManager.setSpeakerphoneOn(loudspeakerOn);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                ECLogger.d(TAG, "Samsung and Samsung 2.1 and down devices:route audio to  earpiece success");
            }

        } else if (brandString.equals("yusu") ||
                   brandString.equals("yusuH701")||
                   brandString.equals("yusuA2") ||
                   brandString.equals("qcom") ||
                   brandString.equals("motoME525")) {
            // These brands are compared exactly with equals, unlike the case-insensitive list in
            // SetAudioMode.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        }else if((brandString.equals("Huawei") && modelString.equals("HUAWEIP6-C00"))
                ||Build.MODEL.replaceAll(" ", "").equals("HUAWEIP6-U06")){
            // The second test strips spaces from Build.MODEL directly and ignores the brand, so it
            // matches under any brand that reaches this branch.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        }else if(brandString.equals("Lenovo") &&
                 (modelString.equals("LenovoA788t")||modelString.equals("LenovoA760"))){
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(loudspeakerOn);
        }else if(brandString.equals("Huawei") &&
                (modelString.equals("U9200") ||modelString.equalsIgnoreCase("HUAWEIY300-0000"))){
            if(loudspeakerOn){
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(loudspeakerOn);
            }else{
                // On the earpiece path the mode comes from SetAudioMode with startCall true, so a
                // registered force setter decides it.
                audioManager.setSpeakerphoneOn(loudspeakerOn);
                SetAudioMode(audioManager, true);
            }
        } else if(brandString.equalsIgnoreCase("Nokia") && 
                   modelString.equalsIgnoreCase("Nokia_X")) {
            audioManager.setMode(loudspeakerOn ? AudioManager.MODE_IN_CALL : 
                                                 AudioManager.MODE_NORMAL);
        } else if (brandString.equalsIgnoreCase("xiaomi")) {
            // SetAudioMode runs first, but the setMode below always overwrites its result. Speaker
            // on ends in MODE_IN_CALL and speaker off ends in MODE_NORMAL.
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
            audioManager.setMode(loudspeakerOn ? AudioManager.MODE_IN_CALL : 
                    AudioManager.MODE_NORMAL);
        } else if (modelString.equalsIgnoreCase("MI2") || 
                   modelString.equalsIgnoreCase("MI2S") || 
                   Build.MODEL.replace(" ", "").equalsIgnoreCase("HMNOTE1LTETD")) {
            // Removing a literal space gives the same string as getModelString, so these model
            // tests match the same spelling.
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        } else if (brandString.equalsIgnoreCase("Nokia") && modelString.equalsIgnoreCase("Nokia_X")) {
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        } else if (brandString.equalsIgnoreCase("ErenEben")) {
            // Other models of this brand fall into this branch and do nothing at all, not even a
            // speakerphone change.
            if(modelString.equalsIgnoreCase("EBENM1")) {
                audioManager.setSpeakerphoneOn(loudspeakerOn);
                SetAudioMode(audioManager, true);
            }
        } else if (modelString.equalsIgnoreCase("HUAWEIC8815")) {
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        } else if (brandString.equalsIgnoreCase("Coolpad")) {
            // Like most branches below, the mode comes from SetAudioMode, so the force setter or
            // the device rules there decide it before the speaker is toggled.
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        } else if (brandString.equalsIgnoreCase("ZTE")) {
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        } else if (modelString.equalsIgnoreCase("XE1109S") || modelString.equalsIgnoreCase("XE1103H")) {
            SetAudioMode(audioManager, true);
            audioManager.setSpeakerphoneOn(loudspeakerOn);
            // This final setMode replaces the mode chosen by SetAudioMode: speaker on gives
            // MODE_IN_COMMUNICATION and speaker off gives MODE_NORMAL.
            audioManager.setMode(loudspeakerOn ? AudioManager.MODE_IN_COMMUNICATION :AudioManager.MODE_NORMAL);
            if (modelString.equalsIgnoreCase("XE1103H")) {
                audioManager.setMode(loudspeakerOn ? AudioManager.MODE_IN_COMMUNICATION :AudioManager.MODE_NORMAL);
            }
        } else {
            ECLogger.d(TAG, "Non-Samsung and Samsung 2.2 and up devices:route audio to  back speaker? %b success.  mode = %d",
                    loudspeakerOn, audioManager.getMode());
            // Unlisted devices only toggle the speakerphone and keep whatever mode is already set.
            audioManager.setSpeakerphoneOn(loudspeakerOn);
        }
    }

    /**
     * Returns the caller's source unchanged unless the model, or a brand and model pair, matches a
     * branch. Only the first matching branch applies.
     */
    public static int getAudioSource(int source) {
        int newSource = source;
        if (getModelString().equals("MI3W") || getModelString().equals("HUAWEIY310-T10")) {
            newSource = 4;
        } else if (getBrandString().equals("Lenovo")) {
            if(getModelString().equals("LenovoA788t")){
                newSource = 4;
            } else if (getModelString().equals("LenovoA760")) {
                newSource = 7;
            }
        } else if (getModelString().equalsIgnoreCase("MIRROR_XIAOYI_C18")) {
             // The constant is MediaRecorder.AudioSource.MIC rather than a raw number.
             newSource = MediaRecorder.AudioSource.MIC;
        } else if (getModelString().equalsIgnoreCase("vivoX20A")) {
             newSource = 7;
        }  
        ECLogger.d(TAG, "getAudioSource: changed old =  %d  new = %d", newSource, source);
        return newSource;
    }

    /**
     * The channel config changes only when okForSingleChannel is true and the brand equals the
     * exact string tested here. Every model test is nested under that brand, so devices of any
     * other brand keep channelConfig.
     */
    public static int getChannelConfig(int channelConfig, boolean okForSingleChannel) {
        int newChannelConfig = channelConfig;
        if (okForSingleChannel && getBrandString().equals("Lenovo")) {
            if (getModelString().equals("LenovoA788t") || 
                getModelString().equals("LenovoA820e") ||
                getModelString().equals("ZTEU793") ||
                getModelString().equals("ZTEU950")) {
                newChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            } else if (getModelString().equalsIgnoreCase("MIRROR_XIAOYI_C18")) {
                newChannelConfig = 1;
            }
        } 

        ECLogger.d(TAG, "GetChannelConfig: changed. old = %d  new = %d ", newChannelConfig, channelConfig);
        return newChannelConfig;
    }

    /**
     * When okForLowLatencySampleRate is false the input rate is returned as is. For example, a
     * call with true, a matching brand and a listed model returns 16000 whatever rate was passed.
     */
    public static int getSampleRate(int sampleRate, boolean okForLowLatencySampleRate) {
        if (okForLowLatencySampleRate) {
            if (getBrandString().equalsIgnoreCase("Huawei")) {
                if (getModelString().equals("HUAWEIG520-0000")
                            || getModelString().equals("HUAWEIC8813Q")
                            || getModelString().equals("HUAWEIG610-C00") || getModelString()
                            .equals("HUAWEIC8815")) {
                    sampleRate = 16000;
                }
            } else if (getBrandString().equalsIgnoreCase("Nokia")) {
                if (getModelString().equals("Nokia_X")) {
                    sampleRate = 16000;
                }
            } else if (getBrandString().equals("Lenovo")) {
                if (getModelString().equals("LenovoA788t")) {
                    sampleRate = 8000;
                } else if(getModelString().equals("LenovoA760")) {
                    sampleRate = 16000;
                }
            } else if ((getBrandString().equalsIgnoreCase("Coolpad")
                    && getModelString().equals("Coolpad5890"))
                            || getModelString().equals("Coolpad5891") ||
                     getModelString().equals("Coolpad5950")) {
                sampleRate = 16000;
            }
        }
        return sampleRate;
    }

    public static int getStreamType(int streamType) {
        int newStreamType = streamType;
        // Build.MODEL is compared here without removing spaces, but ignoring case. A match returns
        // STREAM_VOICE_CALL at once and skips the log line below.
        if(Build.MODEL.equalsIgnoreCase("XE1109S") || Build.MODEL.equalsIgnoreCase("XE1103H")){
            ECLogger.d(TAG, "adapter for car xe1109s or xe1103h");
            streamType = AudioManager.STREAM_VOICE_CALL;
            return streamType;
        }else{
            if (getBrandString().equalsIgnoreCase("motorola")) {
                if (getModelString().equals("MOT-XT788") ) {
                    newStreamType = AudioManager.STREAM_SYSTEM;
                }
            } else if (getBrandString().equalsIgnoreCase("Huawei")) {
                if ((getModelString().equals("HUAWEIC8813Q")||getModelString().equals("HUAWEIY300-0000"))
                    || getModelString().equals("HUAWEIG520-0000")
                    || getModelString().equals("HUAWEIC8813")) {
                    newStreamType = AudioManager.STREAM_SYSTEM;
                }
            } else if (getBrandString().equalsIgnoreCase("Lenovo")) {
                if (getModelString().equals("LenovoA788t") ||
                    getModelString().equals("LenovoA820e")|| 
                	getBrandString().equalsIgnoreCase("innos_smartphone")){
                	newStreamType = AudioManager.STREAM_SYSTEM;
                }
                
            }
        }
        ECLogger.d(TAG, "GetStreamType: changed. old = %d  new = %d", streamType, newStreamType);
        return newStreamType;
    }

    private static int getSdkApiLevel() {
        // Build.VERSION.SDK is a string, so Integer.parseInt throws NumberFormatException if it is
        // not numeric.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    private static String getModelString() {
        // A null model becomes an empty string, so the equals calls in every chain do not throw.
        return (Build.MODEL != null) ? Build.MODEL.replaceAll(" ", "") : "";
    }

    private static String getBrandString() {
        // Returned as is, with no null substitution, unlike the model and board getters.
        return Build.BRAND;
    }

    private static String getBoardString() {
        return (Build.BOARD != null) ? Build.BOARD : "";
    }
    
    /**
     * Returns true when audio should go to the loudspeaker. A null context also returns true.
     * Otherwise a wired headset gives false, and any connected Bluetooth A2DP, headset or health
     * profile also gives false. Example: no wired headset and a connected A2DP device gives false.
     */
    private static boolean getheadsetStatsu(Context _context){
        boolean _isSpeakerPhone = true;
        if(_context==null){
            return _isSpeakerPhone;
        }
        AudioManager am = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        if(!am.isWiredHeadsetOn())
            _isSpeakerPhone=true;
        else
            _isSpeakerPhone=false;
        
      //检查蓝牙耳机状态
        BluetoothAdapter _btAdapter = BluetoothAdapter.getDefaultAdapter();
        // The Bluetooth check runs only when an adapter exists and is enabled; otherwise the
        // wired-headset result stands.
        if(_btAdapter!=null && _btAdapter.isEnabled()==true){
            // mFlag takes the state of the first connected profile, in the order A2DP, headset,
            // health, and only whether it moved off -1 matters.
            int mFlag = -1;
            int a2dp = _btAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = _btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = _btAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                mFlag = a2dp;
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                mFlag = headset;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                mFlag = health;
            }
            if(mFlag!=-1){
                _isSpeakerPhone = false;
            }
        }
        return _isSpeakerPhone;
    }

     /**
     *  registAudioModeForceSetter Helpful for resolving brand/model specific hacks.
     *
     */

    public static void registAudioModeForceSetter(AudioManagerForceSetter setter) {
        // Replaces any earlier setter. Calls made after this use its mode instead of the device
        // rules.
        sAudioModeForceSetter = setter;
    }

    public static void unregistAudioModeForceSetter() {
        // Clearing the setter brings back the brand and model selection in SetAudioMode.
        sAudioModeForceSetter = null;
    }

}
