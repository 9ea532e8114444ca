/*
 * Declares the group operations (creating, changing and deleting groups, joining, inviting and
 * answering requests, member roles, speaking bans, member cards and group options) plus a Stub
 * base that binds an implementation to its own Binder. A caller turns an IBinder into an
 * IGroupService with Stub.asInterface and then invokes the methods directly. Every operation
 * returns a String except setCallback and unregisterCallback, the two void members, which both
 * take an IGroupServiceCallback.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

/**
 * The group service: groups, members and their options, answered through IGroupServiceCallback.
 * GroupServiceStub implements it.
 */
public interface IGroupService extends IInterface {

    String ackInviteJoinGroupRequest(String groupId, String ackType, String account, int confirmFlag, String senderDeclared) throws RemoteException;

    String ackJoinGroupRequest(String groupId, String account, String ackType, int confirmFlag, String senderDeclared) throws RemoteException;

    String createGroup(ECGroup group) throws RemoteException;

    String deleteGroup(String groupId) throws RemoteException;

    String deleteGroupMember(String groupId, String members) throws RemoteException;

    /**
     * Single-account form; forbidMembersSpeakStatus below takes the accounts as an array plus an
     * extra isAllowMember flag.
     */
    String forbidMemberSpeakStatus(String groupId, String account, String status) throws RemoteException;

    String forbidMembersSpeakStatus(String groupId, String[] members, String status, boolean isAllowMember) throws RemoteException;

    String getGroupDetail(String groupId) throws RemoteException;

    String inviteJoinGroup(String groupId, String declared, String[] members, String invitationMode) throws RemoteException;

    String joinGroup(String groupId, String declared, String invitemode) throws RemoteException;

    String modifyGroup(ECGroup group) throws RemoteException;

    String modifyMemberCard(ECGroupMember groupMember) throws RemoteException;

    String queryGroupMembers(String groupId, String start, int pageSize) throws RemoteException;

    String queryMemberCard(String groupId, String account) throws RemoteException;

    String queryOwnGroups(String uid, String conditon, int status) throws RemoteException;

    String quitGroup(String groupId) throws RemoteException;

    String searchPublicGroups(ECGroupMatch match) throws RemoteException;

    void setCallback(IGroupServiceCallback cb) throws RemoteException;

    String setGroupIsAnonymity(String groupId, boolean isAllow) throws RemoteException;

    /**
     * One account per call; setGroupMembersRole below takes an array of accounts with one shared
     * role string.
     */
    String setGroupMemberRole(String groupId, String account, String role) throws RemoteException;

    String setGroupMembersRole(String groupId, String[] members, String role) throws RemoteException;

    String setGroupMessageOption(ECGroupOption option) throws RemoteException;

    void unregisterCallback(IGroupServiceCallback cb) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements IGroupService {
        /**
         * Key under which the constructor attaches this Binder and under which asInterface looks
         * it up; both read this one constant, so they stay in step.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.IGroupService";

        public Stub() {
            // Attaches this object under DESCRIPTOR so queryLocalInterface hands it back; without
            // this step asInterface throws even for a Stub in this process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static IGroupService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Yields the attached object only for a binder living in this process; a proxy to
            // another process yields null here.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGroupService) {
                return (IGroupService) local;
            }
            // Reached for such a proxy or for an object of another type, so a non-null result is
            // always a local object.
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so passing asBinder() to asInterface returns this same
            // object.
            return this;
        }
    }
}
