// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mStartBufferDuration = 500;
    public int mHighBufferDuration = 3000;
    public int mMaxBufferDuration = 50000;
    public int mMaxDelayTime = 5000;
    public int mNetworkTimeout = 15000;
    public int mMaxProbeSize = -1;
    public String mReferrer;
    public String mHttpProxy;
    public int mNetworkRetryCount = 2;
    public boolean mEnableSEI;
    public boolean mClearFrameWhenStop;
}
