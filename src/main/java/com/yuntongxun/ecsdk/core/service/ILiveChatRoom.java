/*
 * Declares the live chat room operations (entering and leaving, member and room queries, kicking,
 * member roles and states, room and self information, sending messages) plus a Stub base that
 * binds an implementation to its own Binder. Callers obtain the implementation with
 * Stub.asInterface and call it directly. Six operations take an ECLiveNotifyWrapper as their last
 * argument: entering, leaving, kicking, and the member role, member state and room info updates.
 * setImpl and unImpl are the two void members, and both take an ILiveChatRoomCallBack.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;

/**
 * The live chat room service, answered through ILiveChatRoomCallBack. LiveServiceRPC implements it.
 */
public interface ILiveChatRoom extends IInterface {

    String enterLiveChatRoom(String account, ECLiveChatRoomMemberInfoBuilder memberInfo, ECLiveNotifyWrapper notify) throws RemoteException;

    String exitLiveChatRoom(String room, ECLiveNotifyWrapper notify) throws RemoteException;

    String kickMember(String room, String member, ECLiveNotifyWrapper notify) throws RemoteException;

    /**
     * The only call with paging arguments: start and count are ints, and version is a String.
     */
    String queryChatRoomMembers(String room, String version, int start, int count) throws RemoteException;

    String queryLiveChatRoomInfo(String room) throws RemoteException;

    /**
     * The message type comes first as an int, and broadcast is the only boolean argument in this
     * interface.
     */
    String sendMessage(int type, String room, String message, String at, boolean broadcast, String download) throws RemoteException;

    void setImpl(ILiveChatRoomCallBack cb) throws RemoteException;

    void unImpl(ILiveChatRoomCallBack cb) throws RemoteException;

    String updateMemberRole(String room, String member, int role, ECLiveNotifyWrapper notify) throws RemoteException;

    String updateMemberState(String room, String member, ECLiveControlOption option, ECLiveNotifyWrapper notify) throws RemoteException;

    String updateRoomInfo(String room, String notice, String download, String extra, int all, ECLiveNotifyWrapper notify) throws RemoteException;

    String updateSelfInfo(String room, String from, String download) throws RemoteException;

    /**
     * The service side. Callers in the same process get the Stub itself from asInterface
     * (queryLocalInterface), so every call runs directly.
     */
    abstract class Stub extends Binder implements ILiveChatRoom {
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.service.ILiveChatRoom";

        public Stub() {
            // Without this attach, asInterface would throw for this Stub.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation behind the binder, or null for a null binder. */
        public static ILiveChatRoom asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveChatRoom) {
                return (ILiveChatRoom) local;
            }
            // Any binder from another process lands here, since its queryLocalInterface returns
            // null.
            throw new IllegalArgumentException("no local " + DESCRIPTOR + " behind this binder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
