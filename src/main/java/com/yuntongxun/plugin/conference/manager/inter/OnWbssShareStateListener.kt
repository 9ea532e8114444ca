/*
 * Callback that receives a lock state as an integer value.
 */
package com.yuntongxun.plugin.conference.manager.inter

interface OnWbssShareStateListener {

    fun onWbssLockStateListener(state: Int)
}
