/*
 * Renders conference chat messages as left or right bubbles and builds each sender label from the
 * message's userData JSON. Conference state decides the wording and colour of that label.
 * In-conference messages are public and labelled by whether the conference creator sent them.
 * Messages outside the conference are private, and the label shows the author on the left or the
 * addressee on the right. Both layouts share the same view ids, so one convert routine fills
 * either.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.content.res.Resources
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.yuntongxun.ecsdk.im.ECTextMessageBody
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter
import com.yuntongxun.plugin.conference.bean.ConfIMMessage
import com.yuntongxun.plugin.conference.conf.ChatRoomPresenter
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE
import com.yuntongxun.plugin.live.R

/**
 * Item view type 0 inflates the left layout and 1 the right layout; the labels below treat type 1
 * as the local user's own message.
 */
class MsgListAdapter(var resources: Resources, data: MutableList<ConfIMMessage>) : ConfBaseMultiItemQuickAdapter<ConfIMMessage, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.adapter_conf_msg_list_left)
        addItemType(1, R.layout.adapter_conf_msg_list_right)
    }

    override fun convert(helper: BaseViewHolder?, item: ConfIMMessage) {
        // Only text bodies are bound; for any other body the recycled views keep their previous
        // content.
        if (item.msg?.body is ECTextMessageBody) {
            val body = item.msg?.body as ECTextMessageBody
            val name: String?
            val chatContent = helper?.getView<TextView>(R.id.chat_content)
            chatContent?.run {
                text = body.message
            }
            var senderName: String? = null
            var receiverName: String? = null
            val userData = item.msg?.userData
            // The two keys are read crosswise. senderName receives the receiver-name field and is
            // only used as the addressee in outgoing private lines. receiverName receives the
            // sender-name field and serves as the displayed author. Any exception while parsing
            // leaves both null.
            try {
                val jsonObject = JSONObject.parseObject(userData)
                if (jsonObject.containsKey(ChatRoomPresenter.key_receiver_name)) {
                    senderName = jsonObject.getString(ChatRoomPresenter.key_receiver_name)
                }
                if (jsonObject.containsKey(ChatRoomPresenter.key_sender_name)) {
                    receiverName = jsonObject.getString(ChatRoomPresenter.key_sender_name)
                }
            } catch (e: Exception) {
                // missing or malformed user data: names stay unset
            }
            // Example: userData holding only the sender-name field "A" gives name "A". Without
            // usable userData, name falls back to the message's nickName.
            name = receiverName ?: item.msg?.nickName
            helper?.run {

                helper?.getView<ImageView>(R.id.header)?.run {
                    // The avatar is derived from the same JSON author name and the message's form
                    // field, so it matches the label rather than nickName.
                    setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, receiverName, item.msg?.form))
                }

                // Inside the conference the creator's lines are green and prefixed with 主持人, while
                // everyone else's are blue.
                if (item.isInConf()) {
                    if (item.isFromConferenceCreator()) {
                        helper?.getView<TextView>(R.id.name)?.run {
                            setTextColor(this@MsgListAdapter.resources.getColor(R.color.chat_room_green))
                        }
                        // On the right-hand layout the author is the local user, so the name
                        // becomes 我 instead of the parsed name.
                        when (helper.itemViewType) {
                            0 -> {
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = String.format("主持人(%s)", name)
                                }
                            }
                            1 -> {
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = "主持人(我)"
                                }
                            }
                        }
                    } else {
                        when (helper.itemViewType) {
                            0 -> helper.getView<TextView>(R.id.name)?.run {
                                text = name
                            }
                            1 -> {
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = "我"
                                }
                            }
                        }
                        helper?.getView<TextView>(R.id.name)?.run {
                            setTextColor(this@MsgListAdapter.resources.getColor(R.color.chat_room_blue))
                        }
                    }
                } else {
                    // Outside the conference a left row names the author: green 主持人 when
                    // isFromArtist, otherwise orange with a 私聊 suffix. A right row is always
                    // orange and names the addressee.
                    when (helper.itemViewType) {
                        0 -> {
                            if (item.isFromArtist()) {
                                helper?.getView<TextView>(R.id.name)?.run {
                                    setTextColor(this@MsgListAdapter.resources.getColor(R.color.chat_room_green))
                                }
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = String.format("主持人(%s)", name)
                                }
                            } else {
                                helper?.getView<TextView>(R.id.name)?.run {
                                    setTextColor(this@MsgListAdapter.resources.getColor(R.color.chat_room_orange))
                                }
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = String.format("%s(私聊)", name)
                                }
                            }
                        }
                        1 -> {
                            helper.getView<TextView>(R.id.name)?.run {
                                setTextColor(this@MsgListAdapter.resources.getColor(R.color.chat_room_orange))
                            }
                            // A message to the artist gets the fixed "sent to host" label; any
                            // other message puts senderName, the receiver field from userData,
                            // into 我对%s说.
                            if (item.isToArtist()) {
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = "发送至主持人"
                                }
                            } else {
                                helper.getView<TextView>(R.id.name)?.run {
                                    text = String.format("我对%s说", senderName)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
