/*
 * Declares group management for IM. It covers creating, changing and deleting groups, joining and
 * quitting, inviting members and answering invitations and join requests. It also covers removing
 * and muting members, editing member cards, setting roles and querying groups and members. Every
 * method returns void and hands its outcome to a listener declared here, whose single callback
 * takes ECError first and then what the request concerned, such as the group id, the members or
 * the group. The enums go out as numbers mostly derived from their ordinals, so reordering their
 * constants changes what the server receives.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.List;

/**
 * Group IM: creating, joining and managing groups and their members. Each operation reports
 * through the listener passed in; every result callback receives an ECError first.
 */
public interface ECGroupManager {

    /** Which groups a query covers. ALL is sent as 125, the others as ordinal + 1. */
    enum Target {
        /**
         * GROUP goes out as 1 (ordinal 0 plus 1), while ALL goes out as 125 instead of 2.
         */
        GROUP, ALL
    }

    /** How invited members join; sent as ordinal + 1. */
    enum InvitationMode {
        /**
         * NEED_CONFIRM goes out as 1 and FORCE_PULL as 2, and a constant inserted in front would
         * shift both.
         */
        NEED_CONFIRM, FORCE_PULL
    }

    /** Sent as ordinal + 1: 1 lets a member speak, 2 forbids it. */
    enum ESpeakStatus {
        ENABLE_SPEAK, PROHIBIT_SPEAK
    }

    /** Sent as ordinal + 1. */
    enum ECGroupMemberRole {
        /**
         * On the wire, OWNER is 1, MANAGER is 2 and MEMBER is 3.
         */
        OWNER, MANAGER, MEMBER
    }

    void createGroup(ECGroup tGroup, OnCreateGroupListener listener);

    void modifyGroup(ECGroup tGroup, OnModifyGroupListener listener);

    void deleteGroup(String groupId, OnDeleteGroupListener listener);

    void getGroupDetail(String groupId, OnGetGroupDetailListener listener);

    void joinGroup(String groupId, String declared, String gpNick, OnJoinGroupListener listener);

    void quitGroup(String groupId, OnQuitGroupListener listener);

    /**
     * This overload takes the confirm value as a raw int, while the next one takes an
     * InvitationMode instead.
     */
    void inviteJoinGroup(String groupId, String inviter, String[] members, int confirm, OnInviteJoinGroupListener listener);

    void inviteJoinGroup(String groupId, String inviter, String[] members, InvitationMode confirm, OnInviteJoinGroupListener listener);

    /**
     * Comes in single-person and array forms, and the listener returns only the group id, not who
     * was answered.
     */
    void ackInviteJoinGroupRequest(String groupId, ECAckType type, String invitePerson, OnAckInviteJoinGroupRequestListener listener);

    void ackInviteJoinGroupRequest(String groupId, ECAckType type, String[] invitePerson, OnAckInviteJoinGroupRequestListener listener);

    /**
     * The listener echoes one member string, even for the array overload.
     */
    void ackJoinGroupRequest(String groupId, String member, ECAckType type, OnAckJoinGroupRequestListener listener);

    void ackJoinGroupRequest(String groupId, String[] member, ECAckType type, OnAckJoinGroupRequestListener listener);

    /**
     * Both removal methods share OnDeleteGroupMembersListener, which reports the members as one
     * String rather than an array.
     */
    void deleteGroupMember(String groupId, String member, OnDeleteGroupMembersListener listener);

    void deleteGroupMembers(String groupId, String[] members, OnDeleteGroupMembersListener listener);

    void forbidMemberSpeakStatus(String groupId, String member, ESpeakStatus speakStatus, OnForbidMemberSpeakStatusListener listener);

    /**
     * Takes the im package's ESpeakStatus, a distinct type with the same simple name as the nested
     * enum, hence the full name.
     */
    void forbidMemberSpeakStatus(String groupId, String member, com.yuntongxun.ecsdk.im.ESpeakStatus speakStatus, OnForbidMemberSpeakStatusListener listener);

    /**
     * Sets the speak status for several members at once and adds an enable flag alongside it.
     */
    void forbidMembersSpeakStatus(String groupId, String[] members, ESpeakStatus speakStatus, boolean enable, OnForbidMembersSpeakStatusListener listener);

    void modifyMemberCard(ECGroupMember member, OnModifyMemberCardListener listener);

    void queryMemberCard(String memberId, String groupId, OnQueryMemberCardListener listener);

    void queryGroupMembers(String groupId, OnQueryGroupMembersListener listener);

    /**
     * version and size let the caller fetch members a batch at a time, and the shorter overload
     * takes neither.
     */
    void queryGroupMembers(String groupId, String version, int size, OnQueryGroupMembersListener listener);

    void queryOwnGroups(OnQueryOwnGroupsListener listener);

    void queryOwnGroups(Target target, OnQueryOwnGroupsListener listener);

    /**
     * uid and version narrow the query to one user and a version, and the last overload also takes
     * a Target.
     */
    void queryOwnGroups(String uid, int version, OnQueryOwnGroupsListener listener);

    void queryOwnGroups(String uid, Target target, int version, OnQueryOwnGroupsListener listener);

    void searchPublicGroups(ECGroupMatch match, OnSearchPublicGroupsListener listener);

    void setGroupIsAnonymity(String groupId, boolean isAnonymity, OnSetGroupIsAnonymityListener listener);

    void setGroupMessageOption(ECGroupOption groupOpt, OnSetGroupMessageOptionListener listener);

    /**
     * Both role setters share a listener that returns only the group id. The callback therefore
     * does not say which member the result concerns.
     */
    void setGroupMemberRole(String groupId, String member, ECGroupMemberRole role, OnSetGroupMemberRoleListener listener);

    void setGroupMembersRole(String groupId, String[] members, ECGroupMemberRole role, OnSetGroupMemberRoleListener listener);

    interface OnCreateGroupListener extends IListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    interface OnModifyGroupListener extends IListener {
        void onModifyGroupComplete(ECError error, ECGroup group);
    }

    interface OnDeleteGroupListener extends IListener {
        void onDeleteGroupComplete(ECError error, String groupId);
    }

    interface OnGetGroupDetailListener extends IListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }

    interface OnJoinGroupListener extends IListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    interface OnQuitGroupListener extends IListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }

    interface OnQuitGroupsListener extends IListener {
        void onQuitGroupsComplete(ECError error, String groupIds);
    }

    interface OnInviteJoinGroupListener extends IListener {
        void onInviteJoinGroupComplete(ECError error, String groupId, String[] members);
    }

    interface OnAckInviteJoinGroupRequestListener extends IListener {
        void onAckInviteJoinGroupRequestComplete(ECError error, String groupId);
    }

    interface OnAckJoinGroupRequestListener extends IListener {
        void onAckJoinGroupRequestComplete(ECError error, String groupId, String member);
    }

    interface OnDeleteGroupMembersListener extends IListener {
        void onDeleteGroupMembersComplete(ECError error, String groupId, String members);
    }

    interface OnForbidMemberSpeakStatusListener extends IListener {
        void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String member);
    }

    interface OnForbidMembersSpeakStatusListener extends IListener {
        void onForbidMembersSpeakStatusComplete(ECError error, String groupId, String[] members);
    }

    interface OnModifyMemberCardListener extends IListener {
        void onModifyMemberCardComplete(ECError error, ECGroupMember member);
    }

    interface OnQueryMemberCardListener extends IListener {
        void onQueryMemberCardComplete(ECError error, ECGroupMember member);
    }

    interface OnQueryGroupMembersListener extends IListener {
        void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
    }

    interface OnQueryOwnGroupsListener extends IListener {
        void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
    }

    interface OnSearchPublicGroupsListener extends IListener {
        void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }

    interface OnSetGroupIsAnonymityListener extends IListener {
        void onSetGroupIsAnonymity(ECError error, String groupId);
    }

    interface OnSetGroupMessageOptionListener extends IListener {
        void onSetGroupMessageOptionComplete(ECError error, String groupId);
    }

    interface OnSetGroupMemberRoleListener extends IListener {
        void onSetGroupMemberRoleComplete(ECError error, String groupId);
    }
}
