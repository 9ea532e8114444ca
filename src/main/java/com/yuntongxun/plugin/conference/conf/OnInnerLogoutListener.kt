/*
 * Logout listener that calls ConferenceService to exit the meeting and reset its conference
 * builder flag.
 */
package com.yuntongxun.plugin.conference.conf

import com.yuntongxun.ecsdk.ECDevice

/**
 *  登出时退出会议的监听器
 */
class OnInnerLogoutListener: ECDevice.OnLogoutListener {
    override fun onLogout() {
        ConferenceService.getInstance()?.exitMeeting(true)
        ConferenceService.getInstance().setConfBuilder(false)
    }
}
