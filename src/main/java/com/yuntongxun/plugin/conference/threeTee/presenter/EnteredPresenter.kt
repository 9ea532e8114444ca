/*
 * Member presenter for EnteredView. It keeps ConfMembersPresenter's loading and filtering and
 * overrides the synthetic whole-room item, building it from the live channel's chat room and the
 * send-to-conference string.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.threeTee.view.EnteredView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService

class EnteredPresenter : ConfMembersPresenter<EnteredView>(){
    override fun allMemberItemInfo(): NetMeetingMember {
        val member = NetMeetingMember()
        member.account = LiveService.getInstance()?.channel?.chatRoom
        member.nickName = mView?.getString(R.string.name_chatroom_send_to_conf)
        return member
    }
}
