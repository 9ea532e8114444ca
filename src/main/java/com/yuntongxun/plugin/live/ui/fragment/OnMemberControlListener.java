/*
 * Callbacks for kicking or muting a chat room member at a list position.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import com.yuntongxun.plugin.live.model.LiveChatRoomMember;

public interface OnMemberControlListener {

    void onKick(int position, LiveChatRoomMember member);

    void onMute(int positon, LiveChatRoomMember member, boolean silence);
}
