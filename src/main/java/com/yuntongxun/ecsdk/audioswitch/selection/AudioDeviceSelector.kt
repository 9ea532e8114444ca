/*
 * start registers a headset-plug receiver and an AudioDeviceCallback, and both lead into
 * enumerate. enumerate rebuilds the device list, picks the selected device and calls the listener.
 * activate saves the AudioManager mode and speakerphone state once, then routes to the selected
 * device, and while active every enumerate reroutes. stop calls deactivate before unregistering,
 * so the saved state is restored first.
 */
package com.yuntongxun.ecsdk.audioswitch.selection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.yuntongxun.ecsdk.audioswitch.wired.STATE_PLUGGED

/**
 * 类的功能:
 *
 *   列出可用的音频输出设备(听筒、扬声器、有线耳机、蓝牙耳机), 选出当前使用的设备,
 *   设备插拔时重新通知; activate 按所选设备切换音频路由, deactivate 恢复原来的状态。
 */
class AudioDeviceSelector(private val context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null
    /**
     * The user's explicit choice; it is kept even while that device is gone, so it wins again once
     * the device returns.
     */
    private var userSelected: AudioDevice? = null
    private var selected: AudioDevice? = null
    private var available: List<AudioDevice> = emptyList()
    private var active = false
    /**
     * savedMode and savedSpeakerphone hold the state from before the first activate; deactivate
     * writes them back.
     */
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeakerphone = false
    private var wiredPlugged = false

    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state extra of the headset-plug broadcast tells plugged from unplugged; a
            // missing extra counts as 0.
            wiredPlugged = intent.getIntExtra("state", 0) == STATE_PLUGGED
            enumerate()
        }
    }

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>?) {
            enumerate()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>?) {
            enumerate()
        }
    }

    /** 开始监听设备变化, 每次变化都以可用设备列表和当前设备回调 listener */
    fun start(listener: (List<AudioDevice>, AudioDevice?) -> Unit) {
        this.listener = listener
        wiredPlugged = hasWiredOutput()
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering may deliver the last plug
        // state at once and overwrite what hasWiredOutput found.
        context.registerReceiver(headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        // A null handler makes the callbacks run on the main looper.
        audioManager.registerAudioDeviceCallback(deviceCallback, null)
        enumerate()
    }

    fun stop() {
        deactivate()
        // listener is set only by start, so this skips unregistering when start never ran, and a
        // second stop does nothing.
        if (listener != null) {
            context.unregisterReceiver(headsetReceiver)
            audioManager.unregisterAudioDeviceCallback(deviceCallback)
        }
        listener = null
    }

    fun activate() {
        // Only the first activate saves state, so a repeated call can't overwrite the saved values
        // with the ones activate itself set.
        if (!active) {
            savedMode = audioManager.mode
            savedSpeakerphone = audioManager.isSpeakerphoneOn
            active = true
        }
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        route(selected)
    }

    fun deactivate() {
        if (!active) return
        active = false
        if (audioManager.isBluetoothScoOn) {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
        audioManager.isSpeakerphoneOn = savedSpeakerphone
        audioManager.mode = savedMode
    }

    fun selectDevice(device: AudioDevice?) {
        userSelected = device
        enumerate()
    }

    /**
     * The order of insertion is the priority: Bluetooth, then wired, then earpiece, then speaker.
     * For example, with no user choice, a wired headset plugged in and no SCO output, the list is
     * WiredHeadset, Speakerphone, and WiredHeadset is picked.
     */
    private fun enumerate() {
        val devices = mutableListOf<AudioDevice>()
        if (hasBluetoothOutput()) devices.add(AudioDevice.BluetoothHeadset)
        if (wiredPlugged) devices.add(AudioDevice.WiredHeadset)
        // The earpiece is offered only on devices with telephony, and never while a wired headset
        // is plugged in.
        if (!wiredPlugged && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.Earpiece)
        }
        devices.add(AudioDevice.Speakerphone)
        available = devices
        val chosen = userSelected
        // The list always ends with Speakerphone, so first() can't fail; a user choice no longer
        // in the list falls back to the top-priority device.
        selected = if (chosen != null && chosen in devices) chosen else devices.first()
        // While inactive, the selection is only reported, and activate applies it later.
        if (active) route(selected)
        listener?.invoke(available, selected)
    }

    private fun route(device: AudioDevice?) {
        when (device) {
            is AudioDevice.BluetoothHeadset -> {
                audioManager.isSpeakerphoneOn = false
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
            is AudioDevice.Speakerphone -> {
                stopSco()
                audioManager.isSpeakerphoneOn = true
            }
            is AudioDevice.WiredHeadset, is AudioDevice.Earpiece -> {
                stopSco()
                audioManager.isSpeakerphoneOn = false
            }
            // null occurs only before the first enumerate, for example when activate runs before
            // start; then only the mode changes.
            null -> Unit
        }
    }

    private fun stopSco() {
        if (audioManager.isBluetoothScoOn) {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
    }

    /**
     * USB headsets count as wired too, so one plugged in at start hides the earpiece.
     */
    private fun hasWiredOutput(): Boolean = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
        it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            it.type == AudioDeviceInfo.TYPE_USB_HEADSET
    }

    /**
     * Only SCO outputs count, so a device that offers A2DP alone is not listed as
     * BluetoothHeadset.
     */
    private fun hasBluetoothOutput(): Boolean = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    }
}
