package com.yuntongxun.ecsdk.pcloud;

import com.yuntongxun.ecsdk.core.IListener;

public interface ILZYun {
    /**
     * The audio callback must return a byte array, while the video callback returns nothing. Both
     * also receive a callback object for the encoding step.
     */
    interface OnMediaDataCallBackListener extends IListener {
        /**
         * 采集音频数据回调
         *
         * @param data          音频原始数据
         * @param voiceDataCB   编码回调
         */
        byte[] onAudioCallBack(byte[] data, VoiceDataCB voiceDataCB);

        /**
         * 采集视频数据回调
         *
         * @param data          视频原始数据
         * @param videoDataCB   编码回调
         */
        void onVideoCallBack(byte[] data, VideoDataCB videoDataCB);
    }


    /**
     * 获取当前音视频通话质量质量报告
     *
     * @return 通话质量报告 json 串
     */
    String getStatsReports();

    /**
     * 开启或者停用 音视频数据回调
     *
     * @param openVideoCallback
     * @param openAudioCallback
     * @param listener
     */
    void setCaptureDataCallbackEnabled(boolean openVideoCallback, boolean openAudioCallback, OnMediaDataCallBackListener listener);
}
