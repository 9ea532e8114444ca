package com.yuntongxun.ecsdk.audioswitch.wired

/**
 * 类的功能:
 *
 *   有线耳机 监听接口
 *   连接和断开连接时分别回调
 */
interface WiredDeviceConnectionListener {
    /**
     * Called when a wired headset connects; onDeviceDisconnected is its counterpart.
     */
    fun onDeviceConnected()
    fun onDeviceDisconnected()
}
