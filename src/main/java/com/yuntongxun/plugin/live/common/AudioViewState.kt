/*
 * Immutable snapshot of the currently selected and available audio devices, both null until
 * reported.
 */
package com.yuntongxun.plugin.live.common

import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice

data class AudioViewState(
    val selectedDevice: AudioDevice? = null,
    val availableAudioDevices: List<AudioDevice>? = null
)
