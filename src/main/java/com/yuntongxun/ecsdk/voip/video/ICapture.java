package com.yuntongxun.ecsdk.voip.video;

import com.yuntongxun.ecsdk.core.call.CallController;

/**
 * 音视频接口
 *
 */
public interface ICapture {
    /**
     * 设置 CallSetupService
     * @param callSetupService
     */
    void setCallSetupService(CallController callSetupService);
}
