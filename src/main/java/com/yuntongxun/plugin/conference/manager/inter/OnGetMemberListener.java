/*
 * Member-selection hook; results go back through the supplied OnReturnMemberCallback, along with
 * the screenType.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

import com.yuntongxun.plugin.conference.bean.YHCConfMember;

import java.util.List;

public interface OnGetMemberListener {
    void onGetConfMember(Context context, RETURN_TYPE calling, OnReturnMemberCallback confInviteMemberActivity, List<YHCConfMember> list, int screenType);
}
