package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.ECLiveStreamManager.ECLiveStreamStatusCode;
import com.yuntongxun.ecsdk.core.IListener;

/** Receives the network state of a live stream. */
public interface OnLiveStreamListener extends IListener {
    void onLiveStreamNetWorkStatus(long liveStreamID, ECLiveStreamStatusCode status);
}
