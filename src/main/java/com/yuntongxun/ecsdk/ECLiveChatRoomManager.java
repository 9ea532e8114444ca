/*
 * Declares the live chat room API. One room listener, set through its own method, receives the
 * room's pushes, while each request takes its own listener from ECLiveCallBack. Joining, leaving,
 * editing the room and acting on other members also take an ECLiveNotifyWrapper saying whether the
 * room is told and with what extra text. Every request listener extends ISubListener, so a failure
 * can be reported through onResult(ECError) alone.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.ECLiveCallBack.OnControlMemberRoleListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnControlMemberStateListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnEnterLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnExitLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnLiveChatRoomKickMemberListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQueryLiveChatRoomInfoListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQueryLiveChatRoomMembersListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQuerySingleLiveChatRoomMembersListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnSendLiveChatRoomMessageListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnUpdateLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnUpdateSelfInfoListener;
import com.yuntongxun.ecsdk.ECLiveEnums.ECRole;
import com.yuntongxun.ecsdk.ECLiveEnums.ECState;
import com.yuntongxun.ecsdk.core.IListener;

/**
 * Live chat rooms: entering and leaving, messages, room info, members and their control. Pushes
 * of the room reach the OnLiveChatRoomListener; each operation reports through its listener.
 */
public interface ECLiveChatRoomManager {

    /** Every chat-room listener can be told of an error alone, before its request is sent. */
    interface ISubListener extends IListener {
        void onResult(ECError error);
    }

    void setOnLiveChatRoomListener(OnLiveChatRoomListener roomListener);

    void joinLiveChatRoom(String roomId, ECLiveChatRoomMemberInfoBuilder builder, ECLiveNotifyWrapper wrapper, OnEnterLiveChatRoomListener listener);

    void exitLiveChatRoom(String roomId, ECLiveNotifyWrapper wrapper, OnExitLiveChatRoomListener listener);

    /**
     * Unlike the other requests, this one returns a String straight away, while the send result
     * itself still arrives through onSendResult.
     */
    String sendLiveChatRoomMessage(ECMessage ecMessage, OnSendLiveChatRoomMessageListener listener);

    void queryLiveChatRoomInfo(String roomId, OnQueryLiveChatRoomInfoListener listener);

    void modifyLiveChatRoomInfo(ECLiveChatRoomModifyBuilder modifyBuilder, ECLiveNotifyWrapper wrapper, OnUpdateLiveChatRoomListener listener);

    /**
     * The builder names the room, the user id to start after and the page size.
     */
    void queryLiveChatRoomMembers(ECLiveSearchMembersConditionBuilder searchConditionBuilder, OnQueryLiveChatRoomMembersListener listener);

    void queryLiveChatRoomMember(String roomId, String sourceId, OnQuerySingleLiveChatRoomMembersListener listener);

    /**
     * Changes the caller's own nickname and info, and takes no notify wrapper.
     */
    void modifyLiveChatRoomSelfInfo(String roomId, ECLiveChatRoomMemberInfoBuilder memberInfoBuilder, OnUpdateSelfInfoListener listener);

    void kickLiveChatRoomMember(String roomId, String sourceId, ECLiveNotifyWrapper wrapper, OnLiveChatRoomKickMemberListener listener);

    /**
     * forbid and dfriend share OnControlMemberStateListener. forbid takes an ECLiveControlOption
     * carrying a state and a duration, while dfriend takes an ECState with no duration.
     */
    void forbidLiveChatRoomMember(String roomId, String sourceId, ECLiveControlOption option, ECLiveNotifyWrapper wrapper, OnControlMemberStateListener listener);

    void dfriendLiveChatRoomMember(String roomId, String sourceId, ECState state, ECLiveNotifyWrapper wrapper, OnControlMemberStateListener listener);

    void modifyLiveChatRoomMemberRole(String roomId, String sourceId, ECRole role, ECLiveNotifyWrapper wrapper, OnControlMemberRoleListener listener);
}
