/*
 * Defines what a waiting-room screen implements: page type and strings, a refresh from a possibly
 * null member list, stopping a refresh, and reacting to a successful kick.
 */
package com.yuntongxun.plugin.conference.threeTee.view

import com.yuntongxun.plugin.live.model.LiveChatRoomMember

interface WaitingRoomView {


    fun getFragmentType(): Int

    fun getString(id: Int): String

    /**
     * 刷新页面
     *
     * @param members
     */
    fun refreshViewByMembers(members: List<LiveChatRoomMember>?)

    /**
     * 停止刷新
     */
    fun stopRefresh()

    /**
     * 踢掉成员刷新页面
     */
    fun kickMemberSuc()
}
