/*
 * Conference event hooks that take ecsdk types: the current member list, an update notification,
 * the account info for a kick-out, and the new issuer when management passes on.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;

import java.util.List;

public interface OnIssueMembersChangeListener {
    /**
     * 成员列表变化监听及列表
     *
     * @param memberInfoList
     */
    void onMembersChangeListener(List<ECConferenceMemberInfo> memberInfoList);

    /**
     * 会议信息变化监听
     *
     * @param information
     */
    void onConfInfoListener(ECConferenceUpdateNotification information);

    /**
     * 被踢出会议通知
     *
     */
    void onKickOutListener(ECAccountInfo results);

    /**
     * 管理权限转交
     */
    void onIssueChangeListener(String newIssuer);
}
