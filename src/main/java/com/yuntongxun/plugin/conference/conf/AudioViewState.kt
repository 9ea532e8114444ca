package com.yuntongxun.plugin.conference.conf

import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice

/**
 * 类的功能:
 *
 *   数据类 保存 "选择的设备" 和 "可用设备列表"
 */
data class AudioViewState(

        /** 当前选择的设备 */
        val selectedDevice: AudioDevice? = null,

        /** 可用设备的列表 */
        val availableAudioDevices: List<AudioDevice>? = null
)
