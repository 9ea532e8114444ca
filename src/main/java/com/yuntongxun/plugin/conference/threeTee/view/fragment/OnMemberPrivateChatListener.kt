package com.yuntongxun.plugin.conference.threeTee.view.fragment

import com.yuntongxun.plugin.live.model.LiveChatRoomMember

/**
 * Actions on chat room members: private chat, removal, and inviting one or all from waiting; only
 * kickOutListIm accepts null.
 */
interface OnMemberPrivateChatListener {
    fun onPrivateChatWithMember()
    fun kickOutIm(member: LiveChatRoomMember)
    fun kickOutListIm(member: LiveChatRoomMember?)
    fun inviteMemberFromWait(member: LiveChatRoomMember)
    fun inviteAllMemberFromWait(member: LiveChatRoomMember)
}
