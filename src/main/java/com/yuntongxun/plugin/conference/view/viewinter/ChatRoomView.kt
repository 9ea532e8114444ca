/*
 * Declares the callbacks through which chat room, conference and live events reach a screen. These
 * cover messages and notifications, member counts and mute states, joining, exiting and kicks,
 * waiting room moves, whiteboard start and stop, and pause and resume. Implementations also answer
 * isReading and getString for the caller.
 */
package com.yuntongxun.plugin.conference.view.viewinter

import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification
import com.yuntongxun.wbss.beans.ConfWbInfo

interface ChatRoomView {
    /**
     * 接收到聊天室消息
     */
    fun addMsgToView(msg: ECMessage)

    /**
     * 接收到无延迟消息
     */
    fun OnReceiveLiveChatRoomNotification(notification: ECLiveChatRoomNotification)

    fun isReading(): Boolean

    fun changeUnreadCount(unreadCount: Int)

    fun chatRoomMemberChange(onLineCount: Int)

    fun memberMuteControl(isBand: Boolean)

    fun AllMuteControl(isBand: Boolean)

    fun toastShow(resId: Int)

    /**
     * The result is nullable, so an implementation may return null instead of text.
     */
    fun getString(resId: Int): String?

    /**
     * 被主播踢出会议室
     */
    fun onKickByAnchor(userId: String, bKick: Boolean)

    /**
     * With the defaults, a caller can report success with only the room id; guestIdentity is then
     * empty and onLineCount is 0.
     */
    fun onJoinChatRoomSuccess(roomId: String, guestIdentity: String = "", onLineCount: Int = 0)

    fun onJoinChatRoomFail(roomId: String, errorCode: Int)

    fun onExit()

    fun onKickOut()

    fun onKickByAnchorFromWatting()

    /**
     * 等待室变化
     */
    fun onWaitRoomJoin(waitRoomCount: Int)

    /**
     * 收到连麦通知
     */
    fun onReceiveConnectMicToMember(formId: String?, reqId: String?, roomId: String?)

    fun liveSystemNotice(message: ECMessage)

    /**
     * The nothing parameter is typed Void?, so null is the only value a Kotlin caller can pass for
     * it.
     */
    fun leaveConfToWaitRoom(eventRemoveToWaitRoom: Int, nothing: Void?, movedByHost: Boolean)

    /**
     * 显示举报
     */
    fun showPostingDialog(msgId: Int)

    /**
     * 显示签字
     */
    fun showSign(isCameraEnable: String)

    /**
     * Start and stop take the same pair of arguments, and the whiteboard info may be null in
     * either.
     */
    fun startWbss(resultType: Int, wbInfo: ConfWbInfo?)

    fun stopWbss(resultType: Int, wbInfo: ConfWbInfo?)

    fun onJoinLive(voipAccount: String)
    fun dismissDialog()

    fun onMultiportKickOut(userName : String)

    fun onConfResume()

    fun onConfPause(conferenceId: String)
}
