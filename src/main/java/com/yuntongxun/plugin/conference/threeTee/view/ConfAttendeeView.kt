/*
 * Declares an empty marker interface for attendee views, with no members.
 */
package com.yuntongxun.plugin.conference.threeTee.view

interface ConfAttendeeView
