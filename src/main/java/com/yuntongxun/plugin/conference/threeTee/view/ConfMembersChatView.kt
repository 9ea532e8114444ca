/*
 * Defines callbacks that hand message lists to a view, one for the meeting and one for its waiting
 * room.
 */
package com.yuntongxun.plugin.conference.threeTee.view

import com.yuntongxun.ecsdk.ECMessage

import java.util.ArrayList

interface ConfMembersChatView {

    fun addMsgList(msgList: ArrayList<ECMessage>)

    fun addWaitRoomMsgList(msgList: ArrayList<ECMessage>)
}
