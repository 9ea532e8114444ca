/*
 * Attaches the platform echo canceler, automatic gain control and noise suppressor to an
 * AudioRecord's session, and later frees them. init always starts with release. It then builds
 * each wrapper and enables it only when the platform reports that effect available. The wrappers
 * stay in the three fields until release or the next init. The boolean result reflects only the
 * version check on 16 and a non-null record, not whether any effect was actually enabled.
 */
package com.yuntongxun.ecsdk.core.base.suppressor;

import android.media.AudioRecord;
import android.os.Build;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.base.SDKVersionUtils;

/**
 * 创建音频前处理
 */
public class AudioPreProcess {
    private static final String TAG = ECLogger.getLogger(AudioPreProcess.class);

    // Kept until release (or the next init), so the effects stay attached for the whole recording.
    private CCPAcousticEchoCanceler mAec;
    private CCPAutomaticGainControl mAgc;
    private CCPNoiseSuppressor mNs;

    /**
     * 初始化前处理器
     *
     * @param audioRecord AudioRecord
     * @return true 系统版本支持且 AudioRecord 不为空；否则 false
     */
    public boolean init(AudioRecord audioRecord) {
        // Frees the effects from an earlier init first, so calling init twice does not leave the
        // old effects attached when the fields are overwritten.
        release();
        try {
            ECLogger.i(TAG, "[AudioPreProcess - init] The current SDK version number " + Build.VERSION.SDK_INT);
            if (SDKVersionUtils.isGreaterorEqual(16)) {
                if (audioRecord == null) {
                    ECLogger.i(TAG, "[AudioPreProcess - init] AudioRecord is null");
                    return false;
                }
                // On a device whose Build.BRAND equals "alps" in any letter case, all three blocks
                // are skipped and init still returns true with no effect attached.
                if (!Build.BRAND.equalsIgnoreCase("alps")) {
                    mAec = new CCPAcousticEchoCanceler(audioRecord);
                    if (mAec.isAvailable()) {
                        mAec.setEnable();
                    }
                }
                if (!Build.BRAND.equalsIgnoreCase("alps")) {
                    mAgc = new CCPAutomaticGainControl(audioRecord);
                    if (mAgc.isAvailable()) {
                        mAgc.setEnable();
                    }
                }
                if (!Build.BRAND.equalsIgnoreCase("alps")) {
                    mNs = new CCPNoiseSuppressor(audioRecord);
                    if (mNs.isAvailable()) {
                        mNs.setEnable();
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            // Wrappers assigned before the exception stay in their fields until the next release
            // or init, while the caller gets false.
            ECLogger.printErrStackTrace(TAG, e, "get Exception");
        }
        return false;
    }

    /**
     * Releases the effects made by init; call it when the recording ends.
     */
    public void release() {
        if (mAec != null) {
            mAec.release();
            mAec = null;
        }
        if (mAgc != null) {
            mAgc.release();
            mAgc = null;
        }
        if (mNs != null) {
            mNs.release();
            mNs = null;
        }
    }
}
