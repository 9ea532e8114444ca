/*
 * Defines what a member-list screen supplies: its page type, resolved strings and toasts, plus a
 * call that shows the full member list.
 */
package com.yuntongxun.plugin.conference.threeTee.view

import com.yuntongxun.plugin.conference.bean.NetMeetingMember

import java.util.ArrayList

interface ConfMembersBaseView {
    /**
     * 页面类型
     */
    fun getFragmentType(): Int

    fun getString(id: Int): String

    fun toast(strResId: Int)

    fun showAllMembers(memberList: ArrayList<NetMeetingMember>)
}
