/*
 * Keeps chat room state for one meeting: mute and warm-up flags, the channel, and the chat and
 * waiting-room message lists. The companion holds one shared instance. Asking for it with a new
 * meeting number swaps in a fresh model, and release resets the current one in place.
 */
package com.yuntongxun.plugin.conference.receiver

import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.plugin.live.model.RLChannel

/**
 * 聊天室数据源
 */
class ChatRoomModel {
    private val TAG = "ChatRoomModel"
    /**
     * 当前麦位状态
     */
    var isCurrentMute = false
    /**
     * 是否全部禁麦
     */
    var isAllMute = false
    /**
     * 是否热身状态
     */
    var isWarmUpPlayer = false
    var meetingNo: String? = null
    var mRLChannel: RLChannel? = null
    /**
     * 聊天室数据
     */
    var mChatDataList = ArrayList<ECMessage>()
    var unreadCount = 0

    /**
     * 候播室数据
     */
    var mChatWaitRoomDataList = ArrayList<ECMessage>()
    var mEnteredChatRoom = false
    val isConnectMic: Boolean
        get() = false

    fun release() {
        isCurrentMute = false
        isAllMute = false
        isWarmUpPlayer = false
        mEnteredChatRoom = false
        mRLChannel = null
        mChatDataList.clear()
        mChatWaitRoomDataList.clear()
        meetingNo = null
    }

    /**
     * Thirty seconds in milliseconds: 30 * 1000 = 30000.
     */
    val CLOCK_TIME_INTERVAL: Long = 30 * 1000
    companion object Instance {
        private var model = ChatRoomModel()
        operator fun invoke(): ChatRoomModel {
            return model
        }

        /**
         * Null or the same number returns the current model. For example, with the model on "A",
         * invoke("B") creates a new model tagged "B", and a later invoke("B") returns that same
         * model.
         */
        operator fun invoke(meetingNo: String?): ChatRoomModel {
            if (meetingNo == null || meetingNo == model.meetingNo) return model
            model = ChatRoomModel()
            model.meetingNo = meetingNo
            return model
        }
    }
}
