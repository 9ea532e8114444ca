package com.yuntongxun.ecsdk.audioswitch.wired

/**
 * 有线耳机状态
 */

private const val TAG = "WiredHeadsetReceiver"

/**
 * 没有插入
 */
const val STATE_UNPLUGGED = 0

/**
 * 插入
 */
const val STATE_PLUGGED = 1
