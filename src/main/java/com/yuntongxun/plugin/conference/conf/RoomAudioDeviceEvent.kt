/*
 * Wraps an AudioDeviceSelector and publishes its device list and current choice as LiveData for
 * views to observe. onStart registers a callback, and each report from that callback is copied
 * into the published state. onStop stops the selector. processInput sends view events on to the
 * selector. getUnSpeakerSelectAudioDevice reads the last published state to suggest a device by
 * priority. The state is seeded in init, so the update helpers can assume it is never null.
 */
package com.yuntongxun.plugin.conference.conf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context

import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.BluetoothHeadset
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.Earpiece
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.Speakerphone
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDevice.WiredHeadset
import com.yuntongxun.ecsdk.audioswitch.selection.AudioDeviceSelector
import com.yuntongxun.plugin.conference.conf.RoomViewEvent.ActivateAudioDevice
import com.yuntongxun.plugin.conference.conf.RoomViewEvent.DeactivateAudioDevice
import com.yuntongxun.plugin.conference.conf.RoomViewEvent.SelectAudioDevice

/**
 * 类的功能:
 *
 *   音频设备事件
 */
class RoomAudioDeviceEvent(context: Context) {

    //音频工具
    private val audioDeviceSelector: AudioDeviceSelector = AudioDeviceSelector(context)
    /**
     * Only this class writes to the state; outside code gets the read-only audioViewState view of
     * the same object.
     */
    private val mutableAudioViewState = MutableLiveData<AudioViewState>()

    //当前状态
    val audioViewState: LiveData<AudioViewState> = mutableAudioViewState

    init {
        // Seeding an empty state is what lets withState's null check pass, so the first callback
        // after onStart does not throw.
        mutableAudioViewState.value = AudioViewState()
    }

    /** 开始检测 */
    fun onStart() {
        // Each report replaces both fields at once through copy. The write in updateState assigns
        // LiveData.value, which must happen on the main thread.
        audioDeviceSelector.start { availableAudioDevices, selectedAudioDevice ->
            updateState {
                it.copy(
                        availableAudioDevices = availableAudioDevices,
                        selectedDevice = selectedAudioDevice
                )
            }
        }
    }

    /** 停止检测 */
    fun onStop() {
        audioDeviceSelector.stop()
    }

    //事件传递
    fun processInput(viewEvent: RoomViewEvent) {
        // The when covers every subtype of the sealed RoomViewEvent, so adding a new event type
        // forces a new branch here.
        return when (viewEvent) {
            is SelectAudioDevice -> selectAudioDevice(viewEvent.device)
            ActivateAudioDevice -> audioDeviceSelector.activate()
            DeactivateAudioDevice -> audioDeviceSelector.deactivate()
        }
    }

    /**
     * Suggests a device but does not select it; the caller passes the result to processInput. With
     * speaker true the order is wired, speakerphone, bluetooth, wired, earpiece. Otherwise it is
     * bluetooth, wired, earpiece. For example, with [Earpiece, Speakerphone, BluetoothHeadset],
     * speaker true gives Speakerphone at index 1, and false gives BluetoothHeadset at index 2.
     */
    fun getUnSpeakerSelectAudioDevice(speaker: Boolean): SelectAudioDevice? {

        //如果不包含扩音状态 那么则检测 blue->wired->earp
        with(audioViewState.value) {

            this?.availableAudioDevices?.let { devices ->

                //扬声器情况
                if (speaker) {
                    //有线耳机
                    hasWiredHeadset(devices).takeIf {
                        it >= 0
                    }?.let {
                        return SelectAudioDevice(devices[it])
                    }

                    //扬声器
                    hasSpeakerphone(devices).takeIf {
                        it >= 0
                    }?.let {
                        return SelectAudioDevice(devices[it])
                    }
                }

                //否则
                //蓝牙
                hasBluetoothHeadset(devices).takeIf {
                    it >= 0
                }?.let {
                    return SelectAudioDevice(devices[it])
                }

                //有线耳机
                hasWiredHeadset(devices).takeIf {
                    it >= 0
                }?.let {
                    return SelectAudioDevice(devices[it])
                }

                //听筒
                hasEarpiece(devices).takeIf {
                    it >= 0
                }?.let {
                    return SelectAudioDevice(devices[it])
                }
            }
        }
        // Reached when the state or its list is null, or when no device type in the checked order
        // is present.
        return null
    }

    //是否是 BlueHeadset
    private fun hasBluetoothHeadset(devices: List<AudioDevice>): Int {
        // The helpers return the index of the first matching device, or -1, which the takeIf
        // checks above filter out.
        return devices.find { it is BluetoothHeadset }?.let { devices.indexOf(it) } ?: -1
    }

    //是否是 Earpiece
    private fun hasEarpiece(devices: List<AudioDevice>): Int {
        return devices.find { it is Earpiece }?.let { devices.indexOf(it) } ?: -1
    }

    //是否是 Speakerphone
    private fun hasSpeakerphone(devices: List<AudioDevice>): Int {
        return devices.find { it is Speakerphone }?.let { devices.indexOf(it) } ?: -1
    }

    //是否是 WiredHeadset
    private fun hasWiredHeadset(devices: List<AudioDevice>): Int {
        return devices.find { it is WiredHeadset }?.let { devices.indexOf(it) } ?: -1
    }

    //更新外部引用(绑定)
    private fun updateState(function: (AudioViewState) -> AudioViewState) {
        // Reads the current state, applies the transform and publishes the result.
        withState { mutableAudioViewState.value = function(it) }
    }

    //获取当前外部引用
    private fun <R> withState(action: (AudioViewState) -> R): R {

        // This can throw only if something sets the value to null, because init always seeds it.
        val state = mutableAudioViewState.value ?: throw IllegalStateException("ViewState can never be null")
        return action(state)
    }

    //手动选择设备
    private fun selectAudioDevice(device: AudioDevice) {
        audioDeviceSelector.selectDevice(device)
    }
}
