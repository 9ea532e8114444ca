/*
 * Events passed to RoomAudioDeviceEvent.processInput to select, activate or deactivate audio
 * devices.
 */
package com.yuntongxun.plugin.live.common

import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice

sealed class RoomViewEvent {
    data class SelectAudioDevice(val device: AudioDevice) : RoomViewEvent()
    object ActivateAudioDevice : RoomViewEvent()
    object DeactivateAudioDevice : RoomViewEvent()
}
