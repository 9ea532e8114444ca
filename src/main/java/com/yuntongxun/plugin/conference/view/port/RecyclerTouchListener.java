/*
 * Touch callback for list items that carry a member, plus a fragment visibility check.
 */
package com.yuntongxun.plugin.conference.view.port;

import com.yuntongxun.plugin.conference.bean.NetMeetingMember;

public interface RecyclerTouchListener {
    void onItenTouchListener(NetMeetingMember netMeetingMember);
    boolean onFragmentIsVisible();
}
