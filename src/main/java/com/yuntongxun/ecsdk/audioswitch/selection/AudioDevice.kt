/*
 * The four outputs a call can route to; each one is a singleton object.
 */
package com.yuntongxun.ecsdk.audioswitch.selection

/**
 * 类的功能:
 *
 *   通话中可以选择的音频输出设备
 */
sealed class AudioDevice {

    object BluetoothHeadset : AudioDevice()

    object WiredHeadset : AudioDevice()

    object Earpiece : AudioDevice()

    object Speakerphone : AudioDevice()
}
