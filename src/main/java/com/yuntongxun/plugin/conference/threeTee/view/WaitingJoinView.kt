package com.yuntongxun.plugin.conference.threeTee.view

/**
 * 待入会
 */
interface WaitingJoinView : ConfMembersBaseView
