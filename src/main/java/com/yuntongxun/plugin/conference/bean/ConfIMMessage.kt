/*
 * Wraps an ECMessage as a list item, taking its item type from whether the sender is the current
 * client and its receiverType from the message's userData JSON. Each is... check compares the
 * message sender (form) or recipient (to) with the live channel's chat room or artist uid, the
 * conference creator's account, or the current uid, and returns false when any object it needs is
 * null.
 */
package com.yuntongxun.plugin.conference.bean

import com.alibaba.fastjson.JSONObject
import com.yuntongxun.ecsdk.ECMessage
import com.yuntongxun.live.login.UserManager
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.live.core.LiveService

/**
 * 功能:   房间记录实体
 */
class ConfIMMessage : MultiItemEntity {

    // 0 收消息 1 自己发的消息
    private var type: Int? = null

    var msg: ECMessage? = null
        set(value) {
            field = value
            val obj = value?.userData
            try {
                // If userData does not parse or lacks receiverType, the exception is swallowed and
                // receiverType keeps its previous value, which starts as "0".
                val jsonObj = JSONObject.parseObject(obj)
                if (jsonObj != null) {
                    if (jsonObj.containsKey("receiverType")) {
                        receiverType = jsonObj.getString("receiverType")
                    }
                }
            } catch (e: Exception) {
            }
        }

    // 对方消息是房间类型 0 1V1 1 房间
    var receiverType: String? = "0"

    override fun getItemType(): Int {
        // The type is worked out on the first call and cached, so later changes to msg or the
        // logged-in uid do not change it; a null msg gives 1 only when the client uid is null too.
        if (type == null) {
            type = if (msg?.form == UserManager.getClientInfo()?.uid) 1 else 0
        }
        return type!!
    }

    /**
     * 是否是匹配到的房间消息
     */
    fun isRoomToMsg(): Boolean{
        LiveService.getInstance()?.channel?.let {
            it.chatRoom?.let {
                return it == msg?.to
            }
        }
        return false

    }

    fun isRoomFromMsg(): Boolean {
        LiveService.getInstance()?.channel?.let {
            it.chatRoom?.let {
                return it == msg?.form
            }
        }
        return false

    }

    fun isInConf(): Boolean {
        return "1" == receiverType
    }

    fun isFromArtist(): Boolean{
        LiveService.getInstance()?.channel?.let {
            it.artistuid?.let {
                return it == msg?.form
            }
        }
        return false

    }

    fun isFromConferenceCreator(): Boolean{
        // If more than one active member counts as creator, the last one in the list is the one
        // compared.
        var owner: NetMeetingMember? = null
        ConferenceService.getActiveMembers()?.forEach {
            if (ConferenceService.memberIsCreator(it)) {
                owner = it
            }
        }
        owner?.account?.let {
            return it == msg?.form
        }
        return false
    }

    fun isToArtist(): Boolean{
        LiveService.getInstance()?.channel?.let {
            it.artistuid?.let {
                return it == msg?.to
            }
        }
        return false
    }

    fun selfIsArtist(): Boolean{
        LiveService.getInstance()?.channel?.let {
            it.artistuid?.let {
                return it == UserManager.getClientInfo()?.uid
            }
        }
        return false
    }

}
