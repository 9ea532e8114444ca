/*
 * Passes a group id to the host when a conference syncs its group.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnConfSyncGroupLister {

    /**
     * 会议同步群组
     */
    void onConfSyncGroup(String groupId);
}
