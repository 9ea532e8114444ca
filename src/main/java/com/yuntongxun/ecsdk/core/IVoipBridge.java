package com.yuntongxun.ecsdk.core;

import android.view.SurfaceView;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * Lets the call side ask the meeting side for the video of a third party in a call.
 */
public interface IVoipBridge {

    void requestCurrentThreePartMemberVideo(String callId, String callerCode, String calledCode, int layout,
                                            String ip, String suffix, SurfaceView surfaceView,
                                            ECVoIPCallManager.OnThirdMemberVideoListener listener);

    void cancelCurrentThreePartMemberVideo(String meetingNo, String account, String userId, int format,
                                           ECVoIPCallManager.OnThirdMemberVideoListener listener);
}
