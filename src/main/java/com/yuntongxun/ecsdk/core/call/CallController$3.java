/*
 * Adapts an ILZYun media data listener to ECVoIPSetupManager's listener interface. Each audio and
 * video callback is forwarded, with its buffer and metadata unchanged, to the listener captured at
 * construction. The controller reference is stored but not read by these methods.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.pcloud.ILZYun;
import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;

class CallController$3 implements ECVoIPSetupManager.OnMediaDataCallBackListener {
    final /* synthetic */ CallController this$0;
    final /* synthetic */ ILZYun.OnMediaDataCallBackListener val$listener;

    CallController$3(CallController callController, ILZYun.OnMediaDataCallBackListener onMediaDataCallBackListener) {
        this.this$0 = callController;
        this.val$listener = onMediaDataCallBackListener;
    }

    @Override
    public void onAudioCallBack(byte[] buffer, VoiceDataCB mVoiceDataCB) {
        this.val$listener.onAudioCallBack(buffer, mVoiceDataCB);
    }

    @Override
    public void onVideoCallBack(byte[] buffer, VideoDataCB mVideoDataCB) {
        this.val$listener.onVideoCallBack(buffer, mVideoDataCB);
    }
}
