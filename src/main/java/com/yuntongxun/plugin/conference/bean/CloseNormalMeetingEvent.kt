/*
 * Declares a member-less class, so an instance conveys nothing but its type.
 */
package com.yuntongxun.plugin.conference.bean

class CloseNormalMeetingEvent
