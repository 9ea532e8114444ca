/*
 * Builds member lists for conference member screens from ConferenceService's members and hands
 * them to the view. A view reporting fragment type 2 gets one synthetic whole-chat-room item.
 * Other views get active or inactive members, with the creator first.
 */
package com.yuntongxun.plugin.conference.threeTee.presenter

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter
import com.yuntongxun.plugin.conference.bean.NetMeetingMember
import com.yuntongxun.plugin.conference.conf.ConferenceService
import com.yuntongxun.plugin.conference.threeTee.view.ConfMembersBaseView
import com.yuntongxun.plugin.live.R
import com.yuntongxun.plugin.live.core.LiveService

open class ConfMembersPresenter<T: ConfMembersBaseView> : BasePresenter<T>() {

    /**
     * Type 1 keeps active members, type 2 inactive ones, and any other value yields an empty list.
     * For example, [A active, C active creator, B inactive] gives [C, A] for 1 and [B] for 2.
     */
    fun loadMembers(type: Int): ArrayList<NetMeetingMember> {
        val reamReturn: ArrayList<NetMeetingMember> = arrayListOf()
        val members = ConferenceService.getMembers()
        if (mView?.getFragmentType() == 2) {
            reamReturn.add(0, allMemberItemInfo())
        } else {
            for (member in members) {
                //过滤 PC共享成员
                if ("&*PC桌面共享*&" == member.nickName) {
                    continue
                }
                when (type) {
                    1 -> {//参会成员
                        if (member.active() ) {
                            if (ConferenceService.memberIsCreator(member)) {
                                // Creators are inserted at index 0, so with several creators the
                                // last one seen ends up first.
                                reamReturn.add(0, member)
                            } else {
                                reamReturn.add(member)
                            }
                        }
                    }
                    2 -> {//未参会成员
                        if (!member.active() ) {
                            if (ConferenceService.memberIsCreator(member)) {
                                reamReturn.add(0, member)
                            } else {
                                reamReturn.add(member)
                            }
                        }
                    }
                }
            }
        }

        return reamReturn
    }

    /**
     * The account comes from the live channel's chat room and is null when there is no live
     * service or channel.
     */
    open fun allMemberItemInfo(): NetMeetingMember {
        val member = NetMeetingMember()
        member.account = LiveService.getInstance()?.channel?.chatRoom
        member.nickName = mView?.getString(R.string.name_chatroom_send_to_conf)
        return member
    }
    open fun loadAllMemebers(type: Int) {
        val list = loadMembers(type)
        mView?.showAllMembers(list)
    }

    /**
     * For a view of fragment type 2 this is 1, the synthetic item, not a count of inactive
     * members.
     */
    fun noactivityNum():Int{
        return loadMembers(2).size
    }

}
