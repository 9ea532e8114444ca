/*
 * Touch callbacks from the conference view: member taps, layout switching and layout status
 * queries.
 */
package com.yuntongxun.plugin.conference.view.port;

import com.yuntongxun.plugin.conference.bean.NetMeetingMember;

public interface OnConfProcessTouchListener {
    void onItenTouchListener(NetMeetingMember netMeetingMember);
    void onLayoutSwitchMember();
    int onGetUILayoutStatus();
}
