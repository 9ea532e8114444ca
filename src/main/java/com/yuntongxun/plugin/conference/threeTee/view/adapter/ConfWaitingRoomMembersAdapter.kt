/*
 * Binds one waiting-room member per row and switches the row between two modes through the public
 * type field, which is read on every bind. Mode 1 shows the admit and exit actions, and shows
 * private conversation only to the host who owns the channel. Mode 2 hides those actions and marks
 * the member that ConferenceService currently holds as send target. Every row depends on the
 * current LiveService channel's chatRoom id, because the member whose account equals it stands for
 * the whole room.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation
import com.yuntongxun.plugin.live.common.RLGlideHelper
import com.yuntongxun.plugin.live.core.LiveService
import com.yuntongxun.plugin.live.model.LiveChatRoomMember

/**
 * 类说明:等候室列表成员adapter
 */
class ConfWaitingRoomMembersAdapter(layoutID: Int, data: List<LiveChatRoomMember>) : ConfBaseQuickAdapter<LiveChatRoomMember, BaseViewHolder>(layoutID, data) {
    override fun convert(helper: BaseViewHolder?, item: LiveChatRoomMember) {
        helper?.getView<ImageView>(R.id.icon_head)?.let {
            val chatRoom = LiveService.getInstance()?.channel?.chatRoom
            // The row whose account equals the channel's chat room id stands for the whole room,
            // so it gets a fixed all-members icon instead of a loaded avatar.
            if (chatRoom == item.account) {
                it.setImageResource(R.mipmap.icon_chatroom_all_member)
            } else {
                // Glide uses the account string as the image source, and the default drawable
                // built from nickname and account serves both while loading and on failure.
                val drawable = RLGlideHelper.getDefaultDrawable(item.nickname, item.account)
                Glide.with(mContext).load(item.account).bitmapTransform(RLCropCircleTransformation(mContext))
                        .placeholder(drawable).error(drawable).into(it)
            }
        }
        var nickName = item.nameWithCompany
        // For the local user, nameWithCompany is wrapped in the "mine" string resource; other
        // members show it unchanged.
        if (ConferenceService.self().equals(item)) {
            nickName = mContext.getString(R.string.rlytx_nick_name_mine, item.nameWithCompany)
        }
        helper?.getView<TextView>(R.id.tv_nick_name)?.let {
            it.text = nickName
        }

        helper?.getView<TextView>(R.id.tag_device_type)?.let {
            it.text = item.nickname
        }
        // The four clickable children are registered for every row whatever the mode, and the
        // visibility settings below decide which of them can actually be tapped.
        helper?.addOnClickListener(R.id.tv_private_conversation)
        helper?.addOnClickListener(R.id.allow_exit)
        helper?.addOnClickListener(R.id.allow_go)
        helper?.addOnClickListener(R.id.root_view)
        // Any type other than 1 or 2 sets no visibility, so a recycled row keeps whatever its
        // previous binding left.
        when (type) {
            1 -> {
                // The private-conversation action needs both conference host rights and ownership
                // of the live channel.
                if (ConferenceService.isHost() && LiveService.getInstance().channel.isOwner) {
                    helper?.getView<TextView>(R.id.tv_private_conversation)?.let {
                        it.visibility = View.VISIBLE
                    }
                } else {
                    helper?.getView<TextView>(R.id.tv_private_conversation)?.let {
                        it.visibility = View.GONE
                    }
                }
                helper?.getView<TextView>(R.id.allow_go)?.let {
                    it.visibility = View.VISIBLE
                }
                helper?.getView<TextView>(R.id.allow_exit)?.let {
                    it.visibility = View.VISIBLE
                }
                helper?.getView<ImageView>(R.id.flag_check)?.let {
                    it.visibility = View.GONE
                }
            }
            2 -> {
                helper?.getView<TextView>(R.id.tv_private_conversation)?.let {
                    it.visibility = View.GONE
                }

                helper?.getView<TextView>(R.id.allow_go)?.let {
                    it.visibility = View.GONE
                }
                helper?.getView<TextView>(R.id.allow_exit)?.let {
                    it.visibility = View.GONE
                }
                // The check mark marks the current send target. When that target is the chat room
                // row, sendTo must also be a LiveChatRoomMember. Hidden marks use INVISIBLE, not
                // GONE, so rows keep the same width.
                if (ConferenceService.getInstance().sendToID == item.account) {
                    val chatRoom = LiveService.getInstance()?.channel?.chatRoom
                    if (chatRoom == item.account) {
                        if (ConferenceService.getInstance().sendTo is LiveChatRoomMember) {
                            helper?.getView<ImageView>(R.id.flag_check)?.let {
                                it.visibility = View.VISIBLE
                            }
                        } else {
                            helper?.getView<ImageView>(R.id.flag_check)?.let {
                                it.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        helper?.getView<ImageView>(R.id.flag_check)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                } else {
                    helper?.getView<ImageView>(R.id.flag_check)?.let {
                        it.visibility = View.INVISIBLE
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Defaults to mode 1. It is read only while binding, so rows already on screen show a new
     * value only after they are bound again.
     */
    var type: Int = 1
}
