/*
 * Conference kinds passed as the calling argument to the member-selection hook.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public enum RETURN_TYPE {
    APPOINTMENT_CONFERENCE, // 预约会议
    INSTANT_CONFERENCE,   // 即时会议
    OUTCALL_CONFERENCE,   // 外呼会议
    ENTITY_CONFERENCE,
    LIVE_CONFERENCE
}
