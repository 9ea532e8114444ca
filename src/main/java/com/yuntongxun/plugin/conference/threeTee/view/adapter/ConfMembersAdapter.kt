/*
 * Renders each conference member row and sets which row controls show and respond according to
 * type. With type 1 it is a member-control list whose speak, camera, more and allow_exit buttons
 * are registered as child clicks. With type 2 it is a recipient picker where the whole row is
 * clickable and flag_check marks the current send target. Name, device tag and avatar are filled
 * before the type branch for every row. Holders are recycled, so the branches set both states of
 * most flags they touch rather than relying on layout defaults.
 */
package com.yuntongxun.plugin.conference.threeTee.view.adapter

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.RongXinApplicationContext
import com.yuntongxun.plugin.common.common.utils.YHCGlideHelper
import com.yuntongxun.plugin.common.recycler.BaseViewHolder
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter
import com.yuntongxun.plugin.common.view.RoundImageView
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService

class ConfMembersAdapter(
    layoutID: Int,
    data: List<NetMeetingMember> // 用户数据
) : ConfBaseQuickAdapter<NetMeetingMember,BaseViewHolder>(layoutID,data){

    /**
     * Joined to the creator's name: used as a prefix while ellipsizing, then moved to the end of
     * the shown text.
     */
    var role = "(主持人)" // 角色
    /**
     * Only 1 and 2 are handled in convert; any other value leaves the row controls as the layout
     * or the recycled row left them.
     */
    var type = 1 // 标记进入人员列表的方式

    override fun convert(helper: BaseViewHolder?, item: NetMeetingMember) {
        // 终端类型
        var subTitle = YHCConferenceHelper.getSubTitle(item)
        // An empty subtitle becomes a fixed fallback value, and the type-1 branch later treats
        // that exact value as a row whose controls cannot be operated.
        if (TextUtils.isEmpty(subTitle))
            subTitle = "Polycom"
        if(ConferenceService.memberIsCreator(item)){
            val tv = helper?.getView(R.id.tv_name) as TextView?
            tv?.post {
                // The view width is only known after layout, hence post. role+nickName is
                // ellipsized to that width and the first role.length chars are cut off. For
                // example, the 5-char "(主持人)" plus a long name ellipsizes to a string whose chars
                // from index 5 on are kept. The name thus loses the room the role takes, and the
                // role is appended after it.
                val sName = TextUtils.ellipsize(
                    role + item.nickName,
                    tv.paint,
                    tv.getWidth().toFloat(),
                    TextUtils.TruncateAt.END).subSequence(role.length,
                    TextUtils.ellipsize(
                        role + item.nickName,
                        tv.paint,
                        tv.getWidth().toFloat(),
                        TextUtils.TruncateAt.END).length
                )
                helper!!.setText(R.id.tv_name, sName.toString() + role)
            }
        }else {
            helper!!.setText(R.id.tv_name, item.nickName)
        }
        // subTitle can no longer be empty here, so the tag is always visible; phone participants
        // show the telephone-conference string instead of the subtitle.
        helper!!.setVisible(R.id.tag_device_type, !TextUtils.isEmpty(subTitle) || item.isMobile)
            .setText(
                R.id.tag_device_type,
                if (item.isMobile) helper.itemView.context.getString(R.string.yhc_str_telephone_conference) else subTitle
            )
        val headView = helper?.getView(R.id.icon_head) as RoundImageView
        (helper?.getView(R.id.layout_des) as ConstraintLayout).visibility = View.VISIBLE
        // A member whose account equals the live channel's chat room stands for the whole room, so
        // it gets a fixed icon and no description area.
        if (LiveService.getInstance()?.channel?.chatRoom == item.account) {
            headView?.setImageResource(R.mipmap.icon_chatroom_all_member)
            (helper?.getView(R.id.layout_des) as ConstraintLayout).visibility = View.GONE
        } else if (item.isMobile) {
            // 使用电话与会默认头像
            YHCGlideHelper.displayDrawable(
                helper.itemView?.context,
                headView,
                R.drawable.yhc_phone_call_default_small_icon,
                3
            )
        } else if (YHCConferenceHelper.isVistor(item.account)||AppMgr.getUserId().contains("vistor")) {
            // Visitor members, or any member when the current user id contains "vistor", get only
            // the generated default head, with no getAvatar call.
            headView!!.setImageDrawable(
                com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.getDefaultHeadByType(
                    com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_CONTROL_MEMBER, item.nickName, item.account
                )
            )
        } else {
            // Device members get a fixed entity drawable as placeholder and others the generated
            // head; both then go to getAvatar, which receives the matching hardware or control
            // avatar type.
            if (ConferenceService.memberIsDevice(item)){
                headView!!.setImageDrawable(RongXinApplicationContext.getContext().getResources().getDrawable(R.drawable.yhc_entity_conf_default_avatar))
            }
            else {
                headView!!.setImageDrawable(
                    com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.getDefaultHeadByType(
                        com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_CONTROL_MEMBER, item.nickName, item.account
                    )
                )
            }
            com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.getAvatar(
                helper.itemView?.context,
                headView,
                if(ConferenceService.memberIsDevice(item)) com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_HARDWARE_MEMBER else com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE.CONF_CONTROL_MEMBER,
                item.nickName,
                item.account,
                com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE.MEMBER_APP_NUM
            )
        }
        when (type) {
            1 -> {
                // The four controls are registered as child clicks, and the root layout is made
                // non-clickable so only those controls react in this view.
                helper!!.addOnClickListener(R.id.more)
                    ?.addOnClickListener(R.id.img_speak)
                    ?.addOnClickListener(R.id.img_camera)
                    ?.addOnClickListener(R.id.allow_exit)
                val rootLayout = helper?.getView(R.id.item_layout_root) as LinearLayout?
                rootLayout?.isClickable = false
               // Fallback-subtitle rows get their controls made non-clickable and disabled.
               // imageTintList needs API 23 (M), so on older devices the icons are disabled but
               // not greyed.
               if (subTitle == "Polycom"){
                    (helper?.getView(R.id.img_camera) as ImageView).isClickable = false
                    (helper?.getView(R.id.img_speak) as ImageView).isClickable = false
                   (helper?.getView(R.id.more) as TextView).isClickable = false
                   helper?.itemView?.context?.let {
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                           (helper?.getView(R.id.img_camera) as ImageView).imageTintList = it.getColorStateList(R.color.gray)
                           (helper?.getView(R.id.img_speak) as ImageView).imageTintList = it.getColorStateList(R.color.gray)
                       }
                       (helper?.getView(R.id.img_camera) as ImageView).isEnabled = false
                       (helper?.getView(R.id.img_speak) as ImageView).isEnabled = false
                       (helper?.getView(R.id.more) as TextView).isEnabled = false
                   }
                    // 不可操作
               }
                else{
                   (helper?.getView(R.id.img_camera) as ImageView).isEnabled = true
                   (helper?.getView(R.id.img_speak) as ImageView).isEnabled = true
                   (helper?.getView(R.id.more) as TextView).isEnabled = true
                   // The tint is reset to null so a recycled row that was greyed earlier shows
                   // normal icons again.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       (helper?.getView(R.id.img_camera) as ImageView).imageTintList = null
                       (helper?.getView(R.id.img_speak) as ImageView).imageTintList = null
                   }
                   // Icons mirror state: isFrameActivated picks camera on or off, and a member who
                   // canSpeaker() shows the mute-off icon.
                   if (item.isFrameActivated)
                       (helper?.getView(R.id.img_camera) as ImageView).setImageResource(R.drawable.camera_on_icon)
                   else
                       (helper?.getView(R.id.img_camera) as ImageView).setImageResource(R.drawable.camera_off_icon)
                   if (item.canSpeaker())
                       (helper?.getView(R.id.img_speak) as ImageView).setImageResource(R.drawable.mute_off_icon)
                   else
                       (helper?.getView(R.id.img_speak) as ImageView).setImageResource(R.drawable.mute_on_icon)
               }

                // Inactive members show no camera, mic or more buttons, and allow_exit is shown
                // only when the current user is the creator.
                if (!item.active()) {
                    if (ConferenceService.isCreator())
                        (helper?.getView(R.id.allow_exit) as TextView).visibility = View.VISIBLE
                    else
                        (helper?.getView(R.id.allow_exit) as TextView).visibility = View.GONE
                    (helper?.getView(R.id.img_camera) as ImageView).visibility = View.GONE
                    (helper?.getView(R.id.img_speak) as ImageView).visibility = View.GONE
                    (helper?.getView(R.id.more) as TextView).visibility = View.GONE
                }else{
                    // The creator can click camera and mic on every active row and sees more on
                    // all rows except their own. Other users see camera and mic on every row but
                    // can only click them on their own row, found by == against
                    // ConferenceService.self().
                    if (ConferenceService.isCreator()) {
                        val isSelf = item == ConferenceService.self()
                        (helper?.getView(R.id.allow_exit) as TextView).visibility = View.GONE
                        if (isSelf) {//自己不显示更多按钮
                            (helper?.getView(R.id.more) as TextView).visibility = View.GONE
                        } else {
                            (helper?.getView(R.id.more) as TextView).visibility = View.VISIBLE
                        }
                        (helper?.getView(R.id.img_camera) as ImageView).visibility = View.VISIBLE
                        (helper?.getView(R.id.img_speak) as ImageView).visibility = View.VISIBLE
                        (helper?.getView(R.id.img_speak) as ImageView).isClickable = true
                        (helper?.getView(R.id.img_camera) as ImageView).isClickable = true
                    } else {
                        (helper?.getView(R.id.more) as TextView).visibility = View.GONE
                        (helper?.getView(R.id.img_camera) as ImageView).visibility = View.VISIBLE
                        (helper?.getView(R.id.img_speak) as ImageView).visibility = View.VISIBLE
                        //不是创建者的话，除了能操作自己外，其他人都不能操作
                        if (item == ConferenceService.self()) {
                            (helper?.getView(R.id.img_speak) as ImageView).isClickable = true
                            (helper?.getView(R.id.img_camera) as ImageView).isClickable = true
                        } else {
                            (helper?.getView(R.id.img_speak) as ImageView).isClickable = false
                            (helper?.getView(R.id.img_camera) as ImageView).isClickable = false
                        }
                        (helper?.getView(R.id.allow_exit) as TextView).visibility = View.GONE

                    }
                }
                (helper?.getView(R.id.flag_check) as ImageView).visibility = View.GONE
            }
            // In recipient-picker mode the whole row is the click target, and it is clickable only
            // for a chat-room target or an active member; per-member controls are hidden.
            2 -> {
                (helper?.getView(R.id.more) as TextView).visibility=View.GONE
                helper?.addOnClickListener(R.id.item_layout_root)
                val rootLayout = helper?.getView(R.id.item_layout_root) as LinearLayout?
                rootLayout?.let {
                    rootLayout.isClickable = ConferenceService.getInstance().isSendToChatRoom(item.account) || item.active()
                }
                (helper?.getView(R.id.img_camera) as ImageView).visibility=View.GONE
                (helper?.getView(R.id.img_speak) as ImageView).visibility=View.GONE
                (helper?.getView(R.id.allow_exit) as TextView).visibility=View.GONE
                // flag_check is shown on the row whose account equals sendToID. For the chat-room
                // row it is shown only when sendTo is a NetMeetingMember, otherwise it stays
                // invisible. Rows that do not match get INVISIBLE, so they keep the flag's space
                // and stay aligned.
                if (ConferenceService.getInstance().sendToID == item.account) {
                    if (LiveService.getInstance()?.channel?.chatRoom == item.account) {
                        if (ConferenceService.getInstance().sendTo is NetMeetingMember) {
                            (helper?.getView(R.id.flag_check) as ImageView).visibility = View.VISIBLE
                            return
                        } else {
                            (helper?.getView(R.id.flag_check) as ImageView).visibility = View.INVISIBLE
                            return
                        }
                    } else
                        (helper?.getView(R.id.flag_check) as ImageView).visibility = View.VISIBLE
                    return
                } else
                    (helper?.getView(R.id.flag_check) as ImageView).visibility = View.INVISIBLE
            }
        }
    }
}
