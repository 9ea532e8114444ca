/*
 * Invite hook; the implementer can hand chosen members back through the supplied
 * OnReturnMemberCallback.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.app.Activity;
import android.view.View;

import com.yuntongxun.plugin.conference.bean.YHCShareInfo;

public interface OnConfInviteListener {
    void onConfInvite(View view, Activity activity, YHCShareInfo conferenceShareInfo, OnReturnMemberCallback callback);
}
