/*
 * Callbacks reporting a changed member, and a member's screen-share state as a boolean.
 */
package com.yuntongxun.plugin.conference.manager.inter

import com.yuntongxun.plugin.conference.bean.NetMeetingMember

interface OnUpdaUserNameListener {

    fun onUserUpdataListener(user: NetMeetingMember?)

    fun onScreenUpdataListener(user: NetMeetingMember?, isShare: Boolean)
}
