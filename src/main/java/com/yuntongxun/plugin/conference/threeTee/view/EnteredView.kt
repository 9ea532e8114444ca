package com.yuntongxun.plugin.conference.threeTee.view

/**
 * 已入会
 */
interface EnteredView : ConfMembersBaseView
