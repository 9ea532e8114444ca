/*
 * Tracks the audio devices reported by AudioDeviceSelector, publishes them as LiveData, and
 * applies selections together with a matching AudioManager mode. onStart registers a selector
 * callback that writes each reported device list and selection into the state, and onStop stops
 * the selector. processInput dispatches RoomViewEvents, and selecting a device also adjusts the
 * AudioManager mode. getSelectAudioDevice picks a preferred device from the last reported list,
 * while refreshInput reapplies the current selection. The state is seeded in init, so updateState
 * always has a non-null value to copy.
 */
package com.yuntongxun.plugin.live.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.media.AudioManager
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.BluetoothHeadset
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.Earpiece
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.Speakerphone
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.WiredHeadset
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDeviceSelector

class RoomAudioDeviceEvent(context: Context) {

    private val audioDeviceSelector = AudioDeviceSelector(context)

    private val mutableAudioViewState = MutableLiveData<AudioViewState>()

    val audioViewState: LiveData<AudioViewState> = mutableAudioViewState
    /**
     * May be null if the service lookup returns null; every use goes through safe calls, so mode
     * changes are then silently skipped.
     */
    var audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    init {
        // Seeds an empty state so withState never throws after construction.
        mutableAudioViewState.value = AudioViewState()
    }

    fun onStart() {
        // Each callback replaces both fields with the selector's latest list and chosen device.
        audioDeviceSelector.start { audioDevices, device ->
            updateState { state ->
                state.copy(
                        selectedDevice = device,
                        availableAudioDevices = audioDevices
                )
            }
        }
    }

    fun onStop() {
        audioDeviceSelector.stop()
    }

    fun processInput(viewEvent: RoomViewEvent, isOnlySpeakerPhone: Boolean) {
        when (viewEvent) {
            is RoomViewEvent.SelectAudioDevice -> selectAudioDevice(viewEvent.device, isOnlySpeakerPhone)
            RoomViewEvent.ActivateAudioDevice -> audioDeviceSelector.activate()
            RoomViewEvent.DeactivateAudioDevice -> audioDeviceSelector.deactivate()
        }
    }

    /**
     * Reapplies the selected device so the AudioManager mode matches the current
     * isOnlySpeakerPhone flag; does nothing until a device has been reported.
     */
    fun refreshInput(isOnlySpeakerPhone: Boolean) {
        val device = audioViewState.value?.selectedDevice
        if (device != null) {
            processInput(RoomViewEvent.SelectAudioDevice(device), isOnlySpeakerPhone)
        }

    }

    /**
     * With speaker true, order is wired headset, speakerphone, then Bluetooth, wired, earpiece;
     * with false, Bluetooth, wired, earpiece, so speakerphone is never picked. E.g. [Earpiece,
     * Speakerphone, BluetoothHeadset] gives Speakerphone for true and BluetoothHeadset for false.
     * Returns null when no list exists or nothing matches.
     */
    fun getSelectAudioDevice(speaker: Boolean): RoomViewEvent.SelectAudioDevice? {
        val value = audioViewState.value
        if (value != null) {
            val availableAudioDevices = value.availableAudioDevices
            if (availableAudioDevices != null) {
                if (speaker) {
                    //speaker mode , wiredHeadset is first priority.
                    var hasWiredHeadset = hasWiredHeadset(availableAudioDevices)
                    if (hasWiredHeadset >= 0) {
                        return RoomViewEvent.SelectAudioDevice(availableAudioDevices[hasWiredHeadset])
                    } else {
                        val hasSpeakerphone = hasSpeakerphone(availableAudioDevices)
                        if (hasSpeakerphone >= 0) {
                            return RoomViewEvent.SelectAudioDevice(availableAudioDevices[hasSpeakerphone])
                        }
                    }
                }

                var hasBluetoothHeadset = hasBluetoothHeadset(availableAudioDevices)
                if (hasBluetoothHeadset >= 0) {
                    return RoomViewEvent.SelectAudioDevice(availableAudioDevices[hasBluetoothHeadset])
                }

                var hasWiredHeadset = hasWiredHeadset(availableAudioDevices)
                if (hasWiredHeadset >= 0) {
                    return RoomViewEvent.SelectAudioDevice(availableAudioDevices[hasWiredHeadset])
                }

                val hasEarpiece = hasEarpiece(availableAudioDevices)
                if (hasEarpiece >= 0) {
                    return RoomViewEvent.SelectAudioDevice(availableAudioDevices[hasEarpiece])
                }
            }
        }
        return null
    }


    /**
     * Returns the index of the first WiredHeadset in the list, or -1 when there is none.
     */
    private fun hasWiredHeadset(devices: List<AudioDevice>): Int {
        devices.forEach {
            if (it is WiredHeadset) {
                return devices.indexOf(it)
            }
        }
        return -1
    }

    /**
     * Same scan as hasWiredHeadset, for BluetoothHeadset.
     */
    private fun hasBluetoothHeadset(devices: List<AudioDevice>): Int {
        devices.forEach {
            if (it is BluetoothHeadset) {
                return devices.indexOf(it)
            }
        }
        return -1
    }

    /**
     * Same scan, for Earpiece.
     */
    private fun hasEarpiece(devices: List<AudioDevice>): Int {
        devices.forEach {
            if (it is Earpiece) {
                return devices.indexOf(it)
            }
        }
        return -1
    }

    /**
     * Same scan, for Speakerphone.
     */
    private fun hasSpeakerphone(devices: List<AudioDevice>): Int {
        devices.forEach {
            if (it is AudioDevice.Speakerphone) {
                return devices.indexOf(it)
            }
        }
        return -1
    }

    /**
     * Setting LiveData.value directly requires running on the main thread.
     */
    private fun updateState(action: (AudioViewState) -> AudioViewState) = withState { state ->
        mutableAudioViewState.value = action(state)
    }

    /**
     * Throws IllegalStateException only if the state is null, which the init block prevents.
     */
    private fun <R> withState(action: (AudioViewState) -> R): R = action(mutableAudioViewState.value
            ?: throw IllegalStateException("ViewState can never be null"))


    /**
     * The selector switches the device first; the AudioManager mode is adjusted afterwards.
     */
    private fun selectAudioDevice(device: AudioDevice, isOnlySpeakerPhone: Boolean) {
        audioDeviceSelector.selectDevice(device)
        // Speaker-only mode uses MODE_NORMAL for speakerphone and headsets and
        // MODE_IN_COMMUNICATION for earpiece, leaving other device types untouched; otherwise
        // every device uses MODE_IN_COMMUNICATION.
        if (isOnlySpeakerPhone) {

            when (device) {
                is Speakerphone, is BluetoothHeadset, is WiredHeadset -> {
                    // The mode is written only when it differs from the current one.
                    if (audioManager?.mode != AudioManager.MODE_NORMAL) {
                        audioManager?.mode = AudioManager.MODE_NORMAL
                    }
                }
                is Earpiece -> {
                    if (audioManager?.mode != AudioManager.MODE_IN_COMMUNICATION) {
                        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                    }
                }
            }

        } else {
            if (audioManager?.mode != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
            }
        }

    }


}
