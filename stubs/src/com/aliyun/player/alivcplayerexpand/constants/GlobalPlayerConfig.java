// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.alivcplayerexpand.constants;

import com.aliyun.player.IPlayer;

public class GlobalPlayerConfig {
    public static final String CACHE_DIR_PATH = "/aliyun/cache";
    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static MutiRate mCurrentMutiRate = MutiRate.RATE_AUTO;

    public enum MutiRate {
        RATE_AUTO(-1);

        private final int value;

        MutiRate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei;
        public static boolean mEnableClearWhenStop;
    }

    public static class PlayCacheConfig {
        public static boolean mEnableCache;
        public static String mDir;
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
