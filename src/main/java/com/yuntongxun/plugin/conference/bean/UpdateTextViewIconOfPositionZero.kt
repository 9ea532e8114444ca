/*
 * Carries one NetMeetingMember in a read-only property.
 */
package com.yuntongxun.plugin.conference.bean

class UpdateTextViewIconOfPositionZero(val netMeetingMember: NetMeetingMember)
