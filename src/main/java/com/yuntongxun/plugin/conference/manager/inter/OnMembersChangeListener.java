package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECAccountInfo;

import java.util.List;

/**
 * 成员状态变化监听
 */
public interface OnMembersChangeListener {
    /**
     * 所有成员列表变化
     * @param state
     * @param members
     */
    void onMembersChange(int state, List<ECAccountInfo> members);
}
