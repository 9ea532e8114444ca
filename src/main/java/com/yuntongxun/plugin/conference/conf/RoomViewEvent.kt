/*
 * These commands map in processInput to the selector's selectDevice, activate and deactivate
 * calls.
 */
package com.yuntongxun.plugin.conference.conf

import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice

/**
 * 类的功能:
 *
 *   视图事件
 *   用于传递事件给 工具类 处理
 */
sealed class RoomViewEvent {
    data class SelectAudioDevice constructor(val device: AudioDevice) : RoomViewEvent()
    object ActivateAudioDevice : RoomViewEvent()
    object DeactivateAudioDevice : RoomViewEvent()
}
