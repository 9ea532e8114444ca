/*
 * Delivers a list of ConfUserInfo records for members.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.ConfUserInfo;

import java.util.List;

public interface OnGetMembersInfoListener {
    void getMembersInfo(List<ConfUserInfo> members);
}
