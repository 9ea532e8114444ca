/*
 * Returns a chosen member list and an int screen type to the caller.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.YHCConfMember;

import java.util.List;

public interface OnReturnMemberCallback {
    void returnMembers(List<YHCConfMember> list, int screenType);
}
