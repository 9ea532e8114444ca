/*
 * Joins a live chat room through the SDK, sends text and command messages either into that room or
 * straight to one member, and passes incoming messages and room notifications on to a
 * ChatRoomView. Its state (entered flag, mute flags, unread count, chat lists, current channel) is
 * kept in a ChatRoomModel fetched for the meeting number, not in the presenter. enterRoom has to
 * run first: it registers this object as the room listener and as the chat receive listener, and
 * its join callback sets the entered flag that exitRoom checks. Outgoing messages carry a fastjson
 * userData object keyed by sMsgType and channelId. OnReceiveLiveChatRoomMessage reads those same
 * keys to run commands, or filters plain chat by channel and receiverType before storing and
 * showing it. Commands 105 and 106 lead on to the whiteboard start and stop logic in
 * dealWithWhiteboardPush.
 */
package com.yuntongxun.plugin.conference.conf

import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.yuntongxun.ecsdk.ECChatManager
import com.yuntongxun.ecsdk.ECDevice
import com.yuntongxun.ecsdk.ECDeviceType
import com.yuntongxun.ecsdk.ECError
import com.yuntongxun.ecsdk.ECLiveCallBack
import com.yuntongxun.ecsdk.ECLiveChatRoom
import com.yuntongxun.ecsdk.ECLiveChatRoomManager
import com.yuntongxun.ecsdk.ECLiveChatRoomMember
import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder
import com.yuntongxun.ecsdk.ECLiveEnums
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.ecsdk.OnChatReceiveListener
import com.yuntongxun.ecsdk.OnLiveChatRoomListener
import com.yuntongxun.ecsdk.im.ECMessageNotify
import com.yuntongxun.ecsdk.im.ECTextMessageBody
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.BackwardSupportUtil
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil
import com.yuntongxun.plugin.common.common.utils.ToastUtil
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.receiver.ChatRoomModel
import com.yuntongxun.plugin.conference.view.viewinter.ChatRoomView
import com.yuntongxun.plugin.live.LiveImpl
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.core.RLLiveHelper
import com.yuntongxun.plugin.live.model.LiveChatRoomMember
import com.yuntongxun.plugin.live.model.RLLiveFile
import com.yuntongxun.wbss.beans.ConfWbInfo
import com.yuntongxun.wbss.custom.CustomWbssManager
import com.yuntongxun.wbss.global.FunManager

/**
 * chatRoomView is nullable and mutable, and every call on it goes through a safe call, so a
 * detached view just turns view updates into no-ops. Of the two listener interfaces, only the room
 * notification callback, the room message callback and OnReceivedMessage do any work.
 */
class ChatRoomPresenter(var chatRoomView: ChatRoomView?, meetingNo: String) :
    OnLiveChatRoomListener, OnChatReceiveListener {

    private var mShareFile: RLLiveFile? = null

    /**
     * Set once in init and fetched again from ECDevice in exitRoom and sendChatRoom just before
     * use. They stay null if the SDK throws during construction.
     */
    var mChatRoomManager: ECLiveChatRoomManager? = null
    var mChatManager: ECChatManager? = null

    /**
     * Every shared flag and list below is read and written through this model, so another
     * presenter for the same meeting number sees whatever ChatRoomModel.Instance hands back.
     */
    private var model: ChatRoomModel = ChatRoomModel.Instance.invoke(meetingNo)

    /**
     * These keys are used both when building userData and when parsing it. The command check on
     * receipt uses the literal "channelId", so changing key_channel_id alone would stop sendCmd
     * messages from being treated as commands.
     */
    companion object {
        var TAG = "ChatRoomPresenter"
        var key_sender_name = "senderName"
        var key_receiver_name = "receiverName"
        var key_channel_id = "channelId"
    }


    /**
     * A failure to get either manager is swallowed so construction never throws. enterRoom then
     * returns early because mChatRoomManager is null.
     */
    init {
        try {
            mChatRoomManager = ECDevice.getECLiveChatRoomManager()
            mChatManager = ECDevice.getECChatManager()
        } catch (e: Exception) {
        }

        // The channel is copied once here. enterRoom, sendCmd and the receive handler also read
        // LiveService's channel again directly.
        model.mRLChannel = LiveService.getInstance().channel
    }

    //加入聊天室
    fun enterRoom() {
        LogUtil.i(TAG, "joinChatRoom")
        // Stops a second join while already entered, and stops any join in warm-up player mode.
        if (model.mEnteredChatRoom || model.isWarmUpPlayer) {
            LogUtil.w(TAG, "joinChatRoom mEnteredChatRoom is true.")
            return
        }

        // The view is needed because the loading dialog and the join result go to it.
        if (model.mRLChannel == null || mChatRoomManager == null || chatRoomView == null) {
            LogUtil.e(TAG, "joinChatRoom need params is null.")
            return
        }
        LogUtil.d(TAG, "joinChatRoom mChatRoomManager:$mChatRoomManager,mRoomId:${model.mRLChannel!!.chatRoom}")

        // An empty room id returns without registering listeners, so no room notifications are
        // delivered afterwards.
        if (TextUtil.isEmpty(model.mRLChannel!!.chatRoom)) {
            return
        }
        // Listeners are set before the join request so that notifications arriving right after the
        // join reach this presenter. The engine listener sends one-to-one messages into
        // OnReceivedMessage.
        mChatRoomManager?.setOnLiveChatRoomListener(this)
        LiveImpl.getEngine().setOnChatReceiveListener(this)
        // The dialog is dismissed in the callback whatever the result is.
        chatRoomView?.showPostingDialog(R.string.ytx_live_str_join_live_chat_loading)
        val userName: String = AppMgr.getUserName()
        // The member extension string is the user id followed by ":infoext".
        val builder = ECLiveChatRoomMemberInfoBuilder(userName, AppMgr.getUserId() + ":infoext")
        val wrapper = ECLiveNotifyWrapper(
            AppMgr.getUserId(),
            ECLiveEnums.ECNotifyOption.ECNotifyOption_ON
        )
        // guestIdentity is read before the asynchronous join and handed to onJoinChatRoomSuccess,
        // so a change made later is not reflected there.
        val guestIdentity = LiveService.getInstance().channel.guestIdentity
        mChatRoomManager?.joinLiveChatRoom(model.mRLChannel!!.chatRoom, builder, wrapper,
            object : ECLiveCallBack.OnEnterLiveChatRoomListener {
                override fun onEnterResult(
                    error: ECError,
                    liveChatRoom: ECLiveChatRoom,
                    member: ECLiveChatRoomMember
                ) {
                    chatRoomView?.dismissDialog()
                    LogUtil.d(TAG, "onEnterResult error:$error,liveChatRoom:$liveChatRoom")
                    val errorCode = error.errorCode
                    // Only code 200 counts as success. It sets mEnteredChatRoom, which exitRoom
                    // needs, and copies the member's own mute state into the model.
                    if (error.errorCode == 200) {
                        model.mEnteredChatRoom = true
                        if (chatRoomView != null) {
                            model.isCurrentMute = member.isMute

                            chatRoomView?.chatRoomMemberChange(liveChatRoom.onLineCount)
                            chatRoomView?.onJoinChatRoomSuccess(
                                model.mRLChannel!!.chatRoom,
                                guestIdentity,
                                liveChatRoom.onLineCount
                            )
                        }
                    } else {
                        // On failure the room id is taken from the returned room object, together
                        // with the error code.
                        chatRoomView?.onJoinChatRoomFail(liveChatRoom.roomId, errorCode)
                    }
                }
            })

    }

    //离开聊天室
    fun exitRoom() {
        LogUtil.i(TAG, "exitChatRoom mEnteredChatRoom:${model.mEnteredChatRoom}")
        // Exits only after a successful join, and never in warm-up mode.
        if (!model.mEnteredChatRoom || model.isWarmUpPlayer) {
            LogUtil.w(
                TAG,
                "exitChatRoom , not in the chat room. because mEnteredChatRoom is false"
            )
            return
        }
        mChatRoomManager = ECDevice.getECLiveChatRoomManager()
        if (model.mRLChannel == null || mChatRoomManager == null) {
            LogUtil.e(TAG, "exitChatRoom need params is null.")
            return
        }
        LogUtil.d(TAG, "exitChatRoom mChatRoomManager:$mChatRoomManager,mRoomId:${ model.mRLChannel!!.chatRoom}")

        if (mChatRoomManager == null || TextUtil.isEmpty(model.mRLChannel!!.chatRoom)) {
            return
        }
        // The local chat list is cleared before the exit request, so it stays empty even if the
        // exit fails.
        clearChatRoomMsg()
        mChatRoomManager!!.exitLiveChatRoom(model.mRLChannel!!.chatRoom, ECLiveNotifyWrapper(
            AppMgr.getUserId(),
            ECLiveEnums.ECNotifyOption.ECNotifyOption_ON
        ), ECLiveCallBack.OnExitLiveChatRoomListener { ecError ->
            LogUtil.i(TAG, "exitChatRoom onResult $ecError")
            // release runs in the callback whatever ecError is, so the model is reset on both
            // success and failure.
            model.release()

        })
    }

    fun clearChatRoomMsg() {
        if (model.mChatDataList != null) {
            model.mChatDataList.clear()
        }
    }

    //聊天室发送cmd信息
    fun sendCmd(
        msgType: Int,
        toAccount: String,
        name: String,
        receiverType: String?,
        body: String,
        userDataMap: HashMap<String, String> = HashMap()
    ) {
        // Builds a text message from the current user to toAccount. userData holds sMsgType as a
        // string, plus uid, channel id, receiver and sender names, confNo and the caller's extra
        // entries. isSendToChatRoom picks the route: room broadcast, or a direct send with echo
        // on. For example, kickOutMember produces sMsgType "1008", uid set to the member account
        // and receiverType "2" on the room path.
        val channel = LiveService.getInstance().channel
        val message = ECMessage.createECMessage(ECMessage.Type.TXT)
        message.from = AppMgr.getUserId()
        message.nickName = AppMgr.getUserName()
        message.to = toAccount


        val obj = com.alibaba.fastjson.JSONObject()
        try {
            obj.put("sMsgType", msgType.toString())
            obj.put("uid", toAccount)
            obj.put(
                key_channel_id,
                channel?.live_id
            )
            obj.put(key_receiver_name, name)
            obj.put(key_sender_name, AppMgr.getUserName())
            obj.put("confNo", channel.meetingNo)
            // The extra entries go in last, so a map entry with the same key replaces a fixed
            // field such as uid or confNo.
            obj.putAll(userDataMap)
        } catch (e: JSONException) {
            LogUtil.printErrStackTrace(TAG, e, "getJSONException")
        }
        message.body = ECTextMessageBody(body)
        // receiverType is added only on the room path, so direct commands never carry it.
        if (ConferenceService.getInstance().isSendToChatRoom(toAccount)) {
            obj.put("receiverType", receiverType)
            message.userData = obj.toString()
            sendChatRoom(message)

        } else {
            message.userData = obj.toString()
            sendMember(message, true)
        }
    }

    /**
     * Same routing as sendCmd, but the payload describes the member (name, account, device type,
     * role) and has no uid, receiver name or confNo. The direct path passes false, so the sender
     * does not echo it into its own chat list.
     */
    private fun sendCmd1(
        member: NetMeetingMember,
        msgType: Int,
        toAccount: String,
        name: String,
        receiverType: String,
        body: String,
        userDataMap: HashMap<String, String> = HashMap()
    ) {
        val channel = LiveService.getInstance().channel
        val message = ECMessage.createECMessage(ECMessage.Type.TXT)
        message.from = AppMgr.getUserId()
        message.nickName = AppMgr.getUserName()
        message.to = toAccount
        val obj = com.alibaba.fastjson.JSONObject()
        try {
            obj.put("sMsgType", msgType.toString())
            obj.put("channelId", channel?.live_id)
            obj.put("userName", member.nickName)
            obj.put("accountId", member.account)
            // accountType and deviceType both hold the enum ordinal, which depends on the
            // declaration order of the device type enum.
            obj.put("accountType", member.deviceType.ordinal)
            obj.put("deviceType", member.deviceType.ordinal)
            obj.put("roleId", member.roleId)
            obj.putAll(userDataMap)
        } catch (e: JSONException) {
            LogUtil.printErrStackTrace(
                TAG,
                e,
                "getJSONException"
            )
        }
        message.body = ECTextMessageBody(body)
        if (ConferenceService.getInstance().isSendToChatRoom(toAccount)) {
            obj.put("receiverType", receiverType)
            message.userData = obj.toString()
            sendChatRoom(message)

        } else {
            message.userData = obj.toString()
            sendMember(message, false)
        }
    }

    //发消息
    fun sendMsg(text: String) {
        // The target comes from ConferenceService's current selection (sendToID, sendToName,
        // sendTo), not from a parameter.
        LogUtil.i(TAG, "sendTextToChatRoom text:$text,mChannel:${model.mRLChannel}")

        // A room id is needed even when the message goes directly to one member.
        if (TextUtil.isEmpty(text) || model.mRLChannel == null || TextUtil.isEmpty(model.mRLChannel?.chatRoom)) {
            LogUtil.e(TAG, "sendTextToChatRoom error,because params null.")
            return
        }
        // Text of 2048 characters or more is rejected with a toast, while 2047 is sent.
        if (text.length >= 2048) {
            ToastUtil.showMessage(R.string.ytx_live_str_input_text_limit)
            return
        }
        val message = ECMessage.createECMessage(ECMessage.Type.TXT)
        message.from = AppMgr.getUserId()
        message.to = ConferenceService.getInstance().sendToID
        message.nickName = AppMgr.getUserName()

        val body = ECTextMessageBody(text)
        val obj = com.alibaba.fastjson.JSONObject()
        val channel = LiveService.getInstance().channel
        obj.put(key_receiver_name, ConferenceService.getInstance().sendToName)
        obj.put(key_sender_name, message.nickName)
        obj.put(
            key_channel_id,
            channel?.live_id
        )

        // receiverType is "1" when the target is a NetMeetingMember, "2" when it is a
        // LiveChatRoomMember, and absent otherwise. Receivers compare it with their guestIdentity.
        // This userData has no sMsgType, so receivers treat it as plain chat.
        if (ConferenceService.getInstance().isSendToChatRoom) {
            if (ConferenceService.getInstance().sendTo is NetMeetingMember) {
                obj.put("receiverType", "1")
            } else if (ConferenceService.getInstance().sendTo is LiveChatRoomMember) {
                obj.put("receiverType", "2")
            }
            message.userData = obj.toJSONString()
            message.body = body
            sendChatRoom(message)
        } else {
            message.userData = obj.toJSONString()
            message.body = body
            sendMember(message, true)
        }

    }

    /**
     * 邀请进入直播间（等候室->成员）
     *
     * @param member 等候室人员
     */
    fun inviteMemberFromWait(member: LiveChatRoomMember) {
        // Sends command 200 to the member with receiverType "2". The receiver's 200 branch reads a
        // "nickName" key that sendCmd does not set, so the sender id is shown instead.
        val account = member.account

        val nickname = member.nickname
        sendCmd(200, account, nickname, "2", "申请")
    }


    /**
     * 邀请所有用户进入直播间（等候室->成员）
     *
     * @param member 等候室人员
     */
    fun inviteAllMemberFromWait(member: LiveChatRoomMember) {
        // Produces exactly the same single command as inviteMemberFromWait, addressed only to the
        // given member's account.
        val account = member.account

        val nickname = member.nickname
        sendCmd(200, account, nickname, "2", "申请")
    }

    /**
     * Command 1008 is handled on receipt by the kick-out branch, which acts when the message is
     * addressed to that user.
     */
    fun kickOutMember(member: LiveChatRoomMember) {
        val account = member.account

        val nickname = member.nickname
        sendCmd(1008, account, nickname, "2", "申请")
    }

    //移至等候室
    fun removeToWaitingRoomMember(member: NetMeetingMember) {
        // Goes through sendCmd1 with command 1108 and receiverType "1". On receipt, only
        // non-owners leave the conference for the wait room.
        val account = member.account

        val nickname = member.nickName
        sendCmd1(
            member,
            1108,
            account,
            nickname,
            "1",
            "移至等候室"
        )
    }

    private fun sendChatRoom(msg: ECMessage) {
        // The manager is fetched again on each send instead of trusting the field set in init.
        mChatRoomManager = ECDevice.getECLiveChatRoomManager()
        if (mChatRoomManager == null) {
            LogUtil.e(TAG, "sendTextToChatRoom error, mChatRoomManager is null.")
            return
        }
        mChatRoomManager!!.sendLiveChatRoomMessage(
            msg,
            object : ECLiveCallBack.OnSendLiveChatRoomMessageListener {
                // The three 6200xx codes each map to their own toast resource. On 200 the SDK's
                // returned message goes through the normal receive path, so the sender's own
                // message passes the same filtering and storage as anyone else's. Any other code
                // is only logged.
                override fun onSendResult(ecError: ECError, ecMessage: ECMessage) {
                    LogUtil.i(TAG, "onSendResult error:$ecError")
                    if (ecError.errorCode == 620008) {
                        ToastUtil.show(R.string.rlytx_net_banned_words)
                    } else if (ecError.errorCode == 620007) {
                        ToastUtil.show(R.string.rlytx_net_all_baned_words)
                    } else if (ecError.errorCode == 620036) {
                        ToastUtil.show(R.string.rlytx_net_all_minganci)
                    } else if (ecError.errorCode == 200) {
                        OnReceiveLiveChatRoomMessage(ecMessage)
                    }
                }
            })
    }

    /**
     * flag decides the echo. On success with flag true, the original msg (not the returned one)
     * goes through OnReceiveLiveChatRoomMessage. Failures are only logged.
     */
    private fun sendMember(msg: ECMessage, flag: Boolean) {
        val ecChatManager = ECDevice.getECChatManager()
        if (ecChatManager == null) {
            LogUtil.e(TAG, "sendTextToChatRoom error, mChatRoomManager is null.")
            return
        }
        ecChatManager.sendMessage(msg, object : ECChatManager.OnSendMessageListener {
            override fun onSendMessageComplete(ecError: ECError?, ecMessage: ECMessage?) {
                LogUtil.i(TAG, "onSendResult error:$ecError")
                if (ecError?.errorCode == 200) {
                    if (flag) {
                        OnReceiveLiveChatRoomMessage(msg)
                    }
                }
            }

            override fun onProgress(msgId: String?, totalByte: Long, progressByte: Long) {
            }
        })
    }

    //未读消息数
    fun unreadCountByAddMsg() {
        // While the view is reading, the count resets to 0. Otherwise it goes up by one, for
        // example from 3 to 4. The view gets the new value either way.
        if (chatRoomView != null && chatRoomView!!.isReading()) {
            model.unreadCount = 0
        } else {
            model.unreadCount ++
        }
        chatRoomView?.changeUnreadCount(model.unreadCount)
    }

    //已读消息
    fun readMsg() {
        // Unlike unreadCountByAddMsg, nothing happens while the view is not reading.
        if (chatRoomView != null && chatRoomView!!.isReading()) {
            model.unreadCount = 0
            chatRoomView?.changeUnreadCount(model.unreadCount)
        }
    }

    //聊天室信息
    override fun OnReceiveLiveChatRoomNotification(notify: ECLiveChatRoomNotification) {
        // The view gets every notification first, and then the type-specific handling below runs.
        chatRoomView?.OnReceiveLiveChatRoomNotification(notify)
        // A blank member is ignored. When the current user is kicked, the view gets the wait-room
        // kick and then onExit. Anyone else is passed on with false.
        if (notify.noticeType === ECLiveEnums.ECNoticeType.KickMember) {
            val member = notify.member

            if (!BackwardSupportUtil.isNullOrNil(member)) {
                if (member == AppMgr.getUserId()) {
                    chatRoomView?.onKickByAnchorFromWatting()
                    chatRoomView?.onExit()
                } else {
                    chatRoomView?.onKickByAnchor(member, false)
                }
            }
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.MultiportKickOut) {
            val member = notify.member

            if (!BackwardSupportUtil.isNullOrNil(member)) {
                if (member == AppMgr.getUserId()) {
                    // Broadcasting this action lets other components react to the multi-device
                    // kick-out of the current user.
                    RongXinApplicationContext.sendBroadcast(Intent("com.yuntongxun.action.intent.chatroom_multil_kick_out"))
                    chatRoomView?.toastShow(R.string.rlytx_by_multiport_kick_out)
                    chatRoomView?.onExit()
                } else {
                    chatRoomView?.onMultiportKickOut(member)
                }
            } else {
                // A blank member is still passed to onMultiportKickOut, unlike the KickMember
                // branch.
                chatRoomView?.onMultiportKickOut(member)
            }
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.MemberMute) {  //禁言通知
            // Only the toast depends on who was muted. isCurrentMute becomes true whichever member
            // the notice names, and the same holds for unmuting below.
            if (BackwardSupportUtil.nullAsNil(notify.member) == AppMgr.getUserId()) {
                ToastUtil.show(R.string.rlytx_net_banned_words)
            }
            model.isCurrentMute = true
            chatRoomView?.memberMuteControl(model.isCurrentMute)
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.CancelMemberMute) {  //取消禁言
            if (BackwardSupportUtil.nullAsNil(notify.member) == AppMgr.getUserId()) {
                ToastUtil.show(R.string.rlytx_net_cancel_banned_words)
            }
            model.isCurrentMute = false
            chatRoomView?.memberMuteControl(model.isCurrentMute)
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.AllMute) { //全员禁言
            // Muting everyone also mutes the current user. Lifting it clears both flags.
            model.isAllMute = true
            model.isCurrentMute = true
            chatRoomView?.AllMuteControl(model.isAllMute)
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.CancelAllMute) { //取消全员禁言
            model.isAllMute = false
            model.isCurrentMute = false
            chatRoomView?.AllMuteControl(model.isAllMute)
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.Exit) {  //有成员离开
            //如果房间人数发生变化,就更新人员列表对话框
            chatRoomView?.chatRoomMemberChange(notify.memberCount)
        } else if (notify.noticeType === ECLiveEnums.ECNoticeType.Join) { //成员进入
            // onJoinLive is raised only when the joining member equals the channel uid, is not the
            // current user, and no mic connection is active.
            if (model.mRLChannel == null) {
                return
            }

            chatRoomView?.chatRoomMemberChange(notify.memberCount)
            val member = BackwardSupportUtil.nullAsNil(notify.member)
            if (member == model.mRLChannel?.uid) {
                //自己
                if (member == AppMgr.getUserId()) {
                    return
                }
                //如果不是连麦中就弹出连麦提示
                if (!model.isConnectMic) {
                    if (chatRoomView != null) {
                        chatRoomView?.onJoinLive(member)
                    }
                }
            }
        }
    }

    /**
     * One entry point for room messages, one-to-one messages passed on by OnReceivedMessage, and
     * local echoes of sent messages. Messages with null userData are dropped. Malformed JSON
     * leaves json null, so channelIdFromJson is null in the plain chat check further down.
     */
    override fun OnReceiveLiveChatRoomMessage(message: ECMessage?) {
        LogUtil.e("OnReceiveLiveChatRoomMessage========")
        if (message == null) return
        if (message.userData == null) return
        val json = try {
            com.alibaba.fastjson.JSONObject.parseObject(message.userData)
        } catch (e: JSONException) {
            LogUtil.printErrStackTrace(TAG, e, "getJSONException")
            null
        }
        val channelIdFromJson = json?.getString(key_channel_id)

        // Only CMD or TXT messages whose raw userData contains both the text "sMsgType" and
        // "channelId" take the command path. Every such message then returns at the end of it, so
        // it never reaches the chat lists, even when its sMsgType matches no branch.
        if (message.type == ECMessage.Type.CMD || message.type == ECMessage.Type.TXT) {
            var  userData = message.userData
             if (!BackwardSupportUtil.isNullOrNil(userData)
                                    && userData.orEmpty().contains("sMsgType")
                                    && userData.orEmpty().contains("channelId")
             ) {
                    try {
                        val objectData = JSONObject.parseObject(userData)
                        // sMsgType is sent as a string, and getInteger turns text such as "1008"
                        // into the number the when below switches on.
                        val integer = objectData?.getInteger("sMsgType")
                        val channelId =
                            BackwardSupportUtil.nullAsNil(
                                objectData?.getString("channelId")
                            )
                        val uid = BackwardSupportUtil.nullAsNil(
                            objectData?.getString("uid")
                        )
                        when (integer) {
                            // Ignored while in the wait room and for the user's own messages. An
                            // optional msgBody.sign_id is stored, and the view gets the current
                            // time plus model.CLOCK_TIME_INTERVAL as a string.
                            102 -> {
                            if(LiveService.getInstance().channel != null
                                 && LiveService.getInstance().channel.inWaitRoom()) {
                                return
                            }
                            if (message.form != AppMgr.getUserId()) {
                                if (objectData != null && objectData.containsKey("msgBody")) {
                                    val jsonObject = objectData.getJSONObject("msgBody")
                                    if (jsonObject != null && jsonObject.containsKey("sign_id")) {
                                        val signId = jsonObject.getString("sign_id")
                                        LiveService.getInstance().setSignId(signId)
                                    }
                                }
                                val sign = (System.currentTimeMillis() + model.CLOCK_TIME_INTERVAL).toString()
                                chatRoomView?.showSign(sign)

                            }
                            }
                            // Ignored in the wait room. A msgBody updates the channel info and
                            // then re-checks the whiteboard with tips on. Without msgBody nothing
                            // changes.
                            105, 106 -> {
                                if(LiveService.getInstance().channel != null
                                    && LiveService.getInstance().channel.inWaitRoom()) {
                                    return
                                }
                                if (LiveService.getInstance().channel != null && objectData != null) {
                                    if (objectData.containsKey("msgBody")) {
                                        val jsonObject =
                                            objectData.getJSONObject("msgBody")
                                        RLLiveHelper.getInstance()
                                            .parseChannelInfo(LiveService.getInstance().channel, jsonObject)
                                        dealWithWhiteboardPush(true)
                                    }
                                }
                            }

                            // Handled only when the JSON channelId equals the current live_id,
                            // both nulls included, and the sender is someone else. Wait-room count
                            // = onlineNum minus active conference members: "12" with 5 active
                            // gives onWaitRoomJoin(7). A non-numeric onlineNum is logged and
                            // skipped.
                            1006 -> {
                                val live_id: String? = LiveService.getInstance()?.channel?.live_id
                                if (live_id != channelId) {
                                    return
                                }
                                if (message.form != AppMgr.getUserId()) {
                                    val json =
                                        com.alibaba.fastjson.JSONObject.parseObject(
                                            message.userData
                                        )
                                    var channelIdFromJson: String? = null
                                    var onlineNum: String? = null
                                    if (json.containsKey(key_channel_id)) {
                                        channelIdFromJson =
                                            json.getString(key_channel_id)
                                    }

                                    // A null mRLChannel throws here, and the outer catch drops the
                                    // message.
                                    val mChannelId: String? = model.mRLChannel!!.live_id
                                    if (TextUtils.isEmpty(channelIdFromJson)
                                        || mChannelId == channelIdFromJson
                                    ) {
                                        if (json.containsKey("onlineNum")) {
                                            onlineNum = json.getString("onlineNum")
                                            try {
                                                val i = onlineNum.toInt()
                                                var num= 0
                                                if(ConferenceService.getActiveMembers() != null){
                                                    num = ConferenceService.getActiveMembers().size
                                                }
                                                chatRoomView?.onWaitRoomJoin(i - num)
                                            } catch (e: java.lang.Exception) {
                                                LogUtil.printErrStackTrace(
                                                    TAG,
                                                    e,
                                                    "加入等候室报错"
                                                )
                                            }
                                        }
                                        return
                                    }
                                }
                                return
                            }
                            // Commands 107 and 104 both just close the view.
                            107 -> {
                                chatRoomView?.onExit()
                                return
                            }
                            104 -> {
                                chatRoomView?.onExit()
                                return
                            }

                            // 117 and 116 set serviceWaitRoomStatus to "0" and "1" for non-owners
                            // only. The owner's status is left alone.
                            117 -> {
                                if (!LiveService.getInstance().channel.isOwner ) {
                                    LiveService.getInstance().channel.serviceWaitRoomStatus = "0"
                                }
                            }
                            116 -> {
                                if (!LiveService.getInstance().channel.isOwner ) {
                                    LiveService.getInstance().channel.serviceWaitRoomStatus = "1"
                                }
                            }
                            // Owners ignore this command. Everyone else is moved to the wait room
                            // with code 1108.
                            1108 -> { //移至等候室
                                if (!LiveService.getInstance().channel.isOwner) {
                                    chatRoomView?.leaveConfToWaitRoom(1108,null,true)
                                }
                            }
                            // The moderatorId, or "" when missing, always becomes the channel's
                            // artistuid. ConferenceService is told only while this client is in
                            // the wait room.
                            1007 -> {
                                //切换更换主持人

                                val json =
                                    com.alibaba.fastjson.JSONObject.parseObject(message.userData)
                                var moderatorIdFromJson: String? = ""
                                if (json.containsKey("moderatorId")) {
                                    moderatorIdFromJson = json.getString("moderatorId")
                                }
                                LiveService.getInstance().channel.artistuid = moderatorIdFromJson
                                if (LiveService.getInstance() != null && LiveService.getInstance().channel != null

                                    && LiveService.getInstance().channel.inWaitRoom()) {
                                    ConferenceService.changeArtistuid(moderatorIdFromJson)
                                }
                                return
                            }
                            // Acts when the message is addressed to the current user, or when it
                            // went to a room target while this client sits in the wait room.
                            1008 -> { //踢出等候室
                            val channel = LiveService.getInstance()?.channel
                            if(message.to == AppMgr.getUserId() || (ConferenceService.getInstance().isSendToChatRoom(message.to)
                                            && channel != null && channel.inWaitRoom())) {
                                chatRoomView?.onKickByAnchorFromWatting()
                                chatRoomView?.onKickOut()
                            }
                            return
                        }
                        // Same channel and sender checks as 1006. The callback is posted to the UI
                        // thread, with the display name taken from "nickName" and falling back to
                        // the sender id.
                        200 -> {
                            val live_id: String? = LiveService.getInstance()?.channel?.live_id
                            if (live_id != channelId) {
                                return
                            }
                            if (message.form != AppMgr.getUserId()) {
                                ECHandlerHelper.postRunnOnUI(Runnable {
                                    val nickName =
                                        if (objectData != null) objectData.getString("nickName") else null
                                    var displayName: String? = nickName
                                    if (BackwardSupportUtil.isNullOrNil(displayName)) {
                                        displayName = message.form
                                    }
                                    val confNo = objectData?.getString("confNo")
                                    chatRoomView?.onReceiveConnectMicToMember(
                                        message.form,
                                        displayName,
                                        confNo
                                    )
                                })
                            }


                            return
                        }
                            else -> {
                        }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return
                }


        }

        // Plain chat is kept only when the userData channel id matches the current live_id.
        val live_id: String? = LiveService.getInstance()?.channel?.live_id
        if (live_id != channelIdFromJson) {
            return
        }
        val m = message.body
        if (m is ECTextMessageBody) {
            // Empty bodies and the literal text "null" are dropped.
            if (BackwardSupportUtil.isNullOrNil(m.message) || "null" == m.message) {
                return
            }
        }

        // Messages from sender "1000" go to the system notice view and are never stored or counted
        // as unread.
        if (BackwardSupportUtil.nullAsNil(message.form) == "1000") {
            //系统公告
            chatRoomView?.liveSystemNotice(message)
        } else {
            // Visible by default. When a non-empty receiverType is present, the message shows only
            // if it is "1" or "2" and equals this user's guestIdentity. For example, receiverType
            // "2" with guestIdentity "1" is hidden unless the user is host.
            var flag = true
            if (message.userData != null) {
                if (json != null && json.containsKey("receiverType")) {
                    val receiveType =
                        json.getString("receiverType")
                    var guesttype: String? = null
                    if (LiveService.getInstance().channel != null) {
                        guesttype = LiveService.getInstance().channel.guestIdentity
                    }
                    if (!TextUtil.isEmpty(receiveType)) {
                        flag =
                            "1" == receiveType && "1" == guesttype || "2" == receiveType && "2" == guesttype
                    }
                }
            }
            // The host sees everything. The message is stored in the wait-room list or the main
            // list depending on the channel state, then shown and counted as unread.
            if (ConferenceService.isHost() || flag) {
                if(LiveService.getInstance().channel.inWaitRoom()) {
                    model.mChatWaitRoomDataList.add(message)
                }else {
                    model.mChatDataList.add(message)
                }
                chatRoomView?.addMsgToView(message)
                unreadCountByAddMsg()
            }
        }
    }

    /**
     * Stores only, with no view update and no unread count change.
     */
    fun addWaitRoomChatMsg(message: ECMessage) {
        model.mChatWaitRoomDataList.add(message)
    }

    //白板检查
    fun dealWithWhiteboardPush(isTips: Boolean) {
        // The JSON holds the channel's whiteboard room, user id, user name and the Android phone
        // device type ordinal. isWbRoomUse decides whether this starts or stops sharing.
        if (LiveService.getInstance().channel == null) return
        val WbInfo = JSONObject()
        WbInfo["roomID"] = LiveService.getInstance().channel.whiteboardId
        WbInfo["password"] = "123456"
        WbInfo["userid"] = LiveService.getInstance().channel.wbUserId
        WbInfo["userName"] = LiveService.getInstance().channel.wbUserName
        WbInfo["deviceType"] = ECDeviceType.ANDROID_PHONE.ordinal
        val wbInfo = WbInfo.toJSONString()
        notifyWhiteboardEvent(wbInfo, LiveService.getInstance().channel.isWbRoomUse, isTips)

    }

    //白板检查
    private fun notifyWhiteboardEvent(wbInfo: String, isStart: Boolean, isTips: Boolean) {
        // Stop path: share state is reset, the view is told with code 20, and the toast appears
        // only for a non-host with tips on who is not in the wait room.
        if (!isStart) {
            CustomWbssManager.getInstance().currentShareState = 0
            LiveService.getInstance().isShareWbss = false
            var info: ConfWbInfo? = null
            if (!TextUtil.isEmpty(wbInfo)) {
                info = LiveService.getInstance().parseWbInfo(wbInfo)
            }

            chatRoomView?.stopWbss(20, info)
            if (!LiveService.isWbHost(info)) {
                if (isTips &&
                    LiveService.getInstance().channel != null
                    && !LiveService.getInstance().channel.inWaitRoom()) {
                    chatRoomView?.toastShow(R.string.rlytx_str_stop_wbss_share)
                }
            }
            return
        }

        // Start path. An empty wbInfo does nothing, and -1 as the manager's roomId means no room
        // was entered.
        if (!TextUtil.isEmpty(wbInfo)) {
            val info = LiveService.getInstance().parseWbInfo(wbInfo)

            // Already in the same room, so nothing is done.
            if (CustomWbssManager.getInstance().roomId != -1 && CustomWbssManager.getInstance().roomId == info.roomId) {
                return
            }
            // While sharing a different room, the new room is entered 300 ms later on the UI
            // thread instead of at once.
            if (CustomWbssManager.getInstance().roomId != -1 && LiveService.getInstance().isShareWbss && CustomWbssManager.getInstance().roomId != info.roomId) {
                ECHandlerHelper.postDelayedRunnOnUI({
                    LiveService.getInstance().enterWbss(info)
                    LiveService.getInstance().isShareWbss = true
                    chatRoomView?.startWbss(19, info)
                }, 300)
                return
            }
            // When not sharing but a previous room id above 0 is still set, that room is left
            // before entering the new one.
            if (!LiveService.getInstance().isShareWbss && CustomWbssManager.getInstance().roomId > 0) {
                //先离开之前进入过的白板房间
                FunManager.leaveRoom (CustomWbssManager.getInstance().roomId, null)
            }
            LiveService.getInstance().enterWbss(info)
            LiveService.getInstance().isShareWbss = true
            chatRoomView?.startWbss(19, info)
        }
    }

    /**
     * These OnChatReceiveListener callbacks do nothing here, and onGetOfflineMessage returns 0.
     */
    override fun onOfflineMessageCount(count: Int) {
    }

    override fun onGetOfflineMessage(): Int {
        return 0
    }

    override fun onReceiveOfflineMessage(messages: MutableList<ECMessage>?) {
    }

    override fun onReceiveOfflineMessageCompletion() {
    }

    override fun onServicePersonVersion(version: Int) {
    }

    override fun onReceiveDeskMessage(message: ECMessage?) {
    }

    override fun onSoftVersion(softVersion: String?, versionType: Int) {
    }

    /**
     * One-to-one messages share the room handler, so commands sent with sendMember are handled the
     * same way as room commands.
     */
    override fun OnReceivedMessage(message: ECMessage?) {
        OnReceiveLiveChatRoomMessage(message)
    }

    override fun OnReceiveGroupNoticeMessage(notice: ECGroupNoticeMessage?) {
    }

    override fun onReceiveMessageNotify(notify: ECMessageNotify?) {
    }

    /**
     * Does nothing without a room id or a manager. On code 200 the view gets the online count, or
     * 0 when the room object is null.
     */
    fun refreshChatRoomNum(){
            if (!TextUtil.isEmpty(model.mRLChannel?.chatRoom) && mChatRoomManager != null) {
                mChatRoomManager!!.queryLiveChatRoomInfo(model.mRLChannel?.chatRoom, object :
                    ECLiveCallBack.OnQueryLiveChatRoomInfoListener {
                    override fun onQueryLiveChatRoom(error: ECError?, liveChatRoom: ECLiveChatRoom?) {
                        if (error != null && error?.errorCode == 200) {
                            chatRoomView?.chatRoomMemberChange(liveChatRoom?.onLineCount ?: 0)
                        }
                    }

                })
            }

    }
}
