/*
 * Maps ECVoIPSetupManager.AudioMode values to and from the zero-based mode numbers the native
 * layer uses, and pushes audio settings through IVoIPNative. The constants place echo-cancel modes
 * at ordinal 5 onward and noise-suppression modes at 10 onward. getAudioMode subtracts that base
 * before setAudioConfigEnable sends a mode, and fromIntValue adds it back to what
 * getAudioConfigMode reads. initDefault turns on DTX, echo cancellation in EC_Aecm mode and codec
 * NACK.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;

public class AudioModeSetting {
    private static final String TAG = ECLogger.getLogger(AudioModeSetting.class);

    private static final int AUDIO_EC_INDEX = 5;
    private static final int AUDIO_NS_INDEX = 10;

    private static boolean closeH264() {
        // Disables the H264 codec in the native layer by its enum ordinal; a native result of 0
        // counts as success.
        final int ret = IVoIPNative.setCodecEnabled(ECVoIPSetupManager.Codec.Codec_H264.ordinal(), false);
        ECLogger.d(TAG, "close codec h264 ret %d ", ret);
        return ret == 0;
    }

    /**
     * 格式化音频类型枚举，从JNI的返回值转枚举类型
     */
    public static ECVoIPSetupManager.AudioMode fromIntValue(ECVoIPSetupManager.AudioType audioType, int formValue) {
        if(audioType == null) {
            return null;
        }
        ECVoIPSetupManager.AudioMode[] audioModes = ECVoIPSetupManager.AudioMode.values();
        int valuePos = formValue;

        // For example, AUDIO_EC with native value 2 gives index 7, while types other than EC and
        // NS are indexed with no offset.
        if(audioType == ECVoIPSetupManager.AudioType.AUDIO_EC) {
            valuePos += AUDIO_EC_INDEX;
        }else if(audioType == ECVoIPSetupManager.AudioType.AUDIO_NS) {
            valuePos += AUDIO_NS_INDEX;
        }
        // Out-of-range indexes are clamped instead of failing, so -2 becomes 0 and anything past
        // the end becomes the last mode.
        valuePos = valuePos < 0 ? 0 : valuePos;
        valuePos = valuePos >= audioModes.length ? audioModes.length - 1 : valuePos;
        ECLogger.d(TAG, "form audio mode value %s ", audioModes[valuePos]);
        return audioModes[valuePos];
    }

    /**
     * 获取音频配置状态
     */
    public static boolean getAudioConfig(ECVoIPSetupManager.AudioType audioType) {
        return false;
    }


    public static int getAudioMode(ECVoIPSetupManager.AudioType audioType, ECVoIPSetupManager.AudioMode paramsMode) {

        /**
         * 枚举下标枚举处理
         */
        int mappedIndex = paramsMode.ordinal();
        // An EC request with an ordinal below 5 falls back to EC_Aecm, and an NS request below 10
        // falls back to NS_VeryHighSuppression. For example, an EC mode at ordinal 7 reaches
        // native as 2.
        if(audioType == ECVoIPSetupManager.AudioType.AUDIO_EC) {
            if(mappedIndex < AUDIO_EC_INDEX ) {
                mappedIndex = ECVoIPSetupManager.AudioMode.EC_Aecm.ordinal();
            }else{
                mappedIndex = paramsMode.ordinal();
            }
        } else {
            if(audioType == ECVoIPSetupManager.AudioType.AUDIO_NS) {
                if(mappedIndex < AUDIO_NS_INDEX ) {
                    mappedIndex = ECVoIPSetupManager.AudioMode.NS_VeryHighSuppression.ordinal();
                } else {
                    mappedIndex = paramsMode.ordinal();
                }
            } else {
                // Types other than EC and NS skip the base subtraction and send the raw ordinal.
                return paramsMode.ordinal();
            }
        }

        int baseIndex = audioType == ECVoIPSetupManager.AudioType.AUDIO_EC ? AUDIO_EC_INDEX : AUDIO_NS_INDEX;
        /** JNI 层是基于从 0 开始的枚举下标,所以值需要减去基数*/
        return mappedIndex - baseIndex;
    }

    /**
     * 获取音频配置模式
     */
    public static ECVoIPSetupManager.AudioMode getAudioConfigMode(ECVoIPSetupManager.AudioType audioType) {
        // audioType must be non-null here, since its ordinal is read before fromIntValue's null
        // check can run.
        final int retValue = IVoIPNative.getAudioConfigMode(audioType.ordinal());

        final ECVoIPSetupManager.AudioMode audioMode = fromIntValue(audioType, retValue);
        ECLogger.d(TAG, "get audio config %s , mode %s ", audioType, audioMode);
        return audioMode;
    }


    public static void initDefault() {
        IVoIPNative.setDtxEnabled(true);
        setAudioConfigEnable(ECVoIPSetupManager.AudioType.AUDIO_EC, true, ECVoIPSetupManager.AudioMode.EC_Aecm);
        IVoIPNative.setCodecNack(true, true);
    }


    /**
     * 音频配置属性
     * @param audioMode 如果audioType或audioMode为null，则不做设置并返回-1
     */
    public static int setAudioConfigEnable(ECVoIPSetupManager.AudioType audioType, boolean enable, ECVoIPSetupManager.AudioMode audioMode) {
        if(audioType == null || audioMode == null) {
            ECLogger.e(TAG, "set audio config error AudioType %s , mode %s ", audioType, audioMode);
            return -1;
        }

        final int audioModeValue = getAudioMode(audioType, audioMode);
        int ret = IVoIPNative.setAudioConfigEnabled(audioType.ordinal(), enable, audioModeValue);

        ECLogger.d(TAG, "set audio config type %s , enable %b , mode %s , ret %d ", audioType, enable, audioMode, ret);
        return ret;
    }

}
