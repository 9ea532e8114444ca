/*
 * Exposes live chat room operations over Binder and fans native chat room events out to remote
 * listeners. Each request method forwards its arguments to the NativeLiveChatRoomImpl handed in
 * through setCoreImpl and returns that call's String result, or LiveUtils.buildNullRet() if no
 * implementation has been set yet. Events go the other way through the static callBack stub. It
 * reaches the callback list of the most recently constructed instance via INSTANCE and calls the
 * same method on every listener registered with setImpl. So setCoreImpl must run before requests
 * can do anything, and an instance must exist before events are delivered.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.core.ISubCallBack;
import com.yuntongxun.ecsdk.core.LiveUtils;
import com.yuntongxun.ecsdk.core.NativeLiveChatRoomImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class LiveServiceRPC extends ILiveChatRoom.Stub implements ISubCallBack {

    /**
     * Remote listeners added by setImpl and removed by unImpl; the static callBack stub reads it
     * through INSTANCE when it broadcasts.
     */
    final RemoteCallbackList<ILiveChatRoomCallBack> mCallbackList = new RemoteCallbackList<ILiveChatRoomCallBack>();

    /**
     * Returns the single static stub shared by every instance, so events reach only the listeners
     * of whichever instance INSTANCE points to at that moment.
     */
    public ILiveChatRoomCallBack getLiveCallBack() {
        return callBack;
    }

    /**
     * 直播RPC 回调
     */
    private static final ILiveChatRoomCallBack callBack = new ILiveChatRoomCallBack.Stub() {

        // Synchronized on the one static stub object, so only one broadcast runs at a time.
        // RemoteCallbackList does not allow a second beginBroadcast before the first
        // finishBroadcast.
        private synchronized void broadcastCallback(ServiceCallbackWrapper wrapper) {
            // If no instance has been constructed, the event is dropped without error.
            RemoteCallbackList<ILiveChatRoomCallBack> callbackList = INSTANCE == null ? null : INSTANCE.mCallbackList;
            if (callbackList == null)
                return;

            // beginBroadcast takes a snapshot of the registered listeners. A listener that
            // registers or unregisters during the loop does not change n or the items read by
            // index.
            final int n = callbackList.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    try {
                        wrapper.call(callbackList.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                    } catch (RuntimeException e1) {
                        // Logging instead of rethrowing lets a listener that throws skip only
                        // itself, so the rest of the list still gets the event.
                        ECLogger.d(TAG, "Caught RuntimeException in broadcast", e1);
                    }
                }
            } finally {
                // Runs even if the loop throws, which ends the broadcast so the next
                // beginBroadcast can start.
                callbackList.finishBroadcast();
            }
        }

        // Each event method below captures its arguments in final locals and wraps the matching
        // listener call. broadcastCallback then repeats it once per registered listener with the
        // same command, status and message values.
        @Override
        public final void Chatroom_ReceiveNoVersionMessage(final String message) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.Chatroom_ReceiveNoVersionMessage(message);
                }
            });
        }

        @Override
        public final void enterChatroom(final int command, final int status, final String message) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.enterChatroom(command, status, message);
                }
            });
        }

        @Override
        public final void exitChatroom(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.exitChatroom(command, status);
                }
            });
        }

        @Override
        public final void fetchChatroomInfo(final int command, final int status, final String message) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.fetchChatroomInfo(command, status, message);
                }
            });
        }

        @Override
        public final void fetchChatroomMembers(final int command, final int status, final String message) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.fetchChatroomMembers(command, status, message);
                }
            });
        }

        @Override
        public final void kickMember(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.kickMember(command, status);
                }
            });
        }

        @Override
        public final void sendChatRoomMessage(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.sendChatRoomMessage(command, status);
                }
            });
        }

        @Override
        public final void updateChatRoomMemberRole(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.updateChatRoomMemberRole(command, status);
                }
            });
        }

        @Override
        public final void updateChatroomInfo(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.updateChatroomInfo(command, status);
                }
            });
        }

        @Override
        public final void updateMemberOption(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.updateMemberOption(command, status);
                }
            });
        }

        @Override
        public final void updateMyChatroomMemberInfo(final int command, final int status) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ILiveChatRoomCallBack cb) throws RemoteException {
                    cb.updateMyChatroomMemberInfo(command, status);
                }
            });
        }
    };

    /**
     * One listener call packaged for broadcastCallback. It may throw RemoteException, and the
     * broadcast loop catches that for each listener.
     */
    interface ServiceCallbackWrapper {
        void call(ILiveChatRoomCallBack cb) throws RemoteException;
    }

    /**
     * Set only by setCoreImpl. While it is null, every request method returns
     * LiveUtils.buildNullRet() and never reaches native code.
     */
    private NativeLiveChatRoomImpl coreImpl;

    static final String TAG = ECLogger.getLogger(LiveServiceRPC.class);
    /**
     * Overwritten by each constructor call, so with more than one instance the last one built
     * receives all broadcasts.
     */
    static LiveServiceRPC INSTANCE = null;
    public LiveServiceRPC() {
        INSTANCE = this;
    }

    @Override
    public String enterLiveChatRoom(String account, ECLiveChatRoomMemberInfoBuilder memberInfo, ECLiveNotifyWrapper notify) {
        // check returns true when the implementation is missing. The early return therefore means
        // there is nothing to call, not that the check passed. The same guard is repeated in each
        // forwarding method below.
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.enterLiveChatRoom(account, memberInfo, notify);
    }

    @Override
    public String exitLiveChatRoom(String room, ECLiveNotifyWrapper notify) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.exitLiveChatRoom(room, notify);
    }

    @Override
    public String kickMember(String room, String member, ECLiveNotifyWrapper notify) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.kickMember(room, member, notify);
    }

    @Override
    public String queryChatRoomMembers(String room, String version, int start, int count) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        // start and count are passed through as given, with no range checks at this layer.
        return coreImpl.queryChatRoomMembers(room, version, start, count);
    }

    @Override
    public String queryLiveChatRoomInfo(String room) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.queryLiveChatRoomInfo(room);
    }

    @Override
    public String sendMessage(int type, String room, String message, String at, boolean broadcast, String download) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.sendMessage(type, room, message, at, broadcast, download);
    }

    /**
     * A null argument is logged and ignored, so an implementation already set stays in place and
     * cannot be cleared through this method.
     */
    public void setCoreImpl(final NativeLiveChatRoomImpl impl) {
        if (impl == null) {
            ECLogger.e(TAG, "setCoreImpl found none");
            return;
        }

        ECLogger.d(TAG, "setCoreImpl for liveRpc Object");
        this.coreImpl = impl;
    }

    @Override
    public void setImpl(ILiveChatRoomCallBack cb) {
        // RemoteCallbackList keys listeners by their binder, so registering the same listener
        // twice keeps one entry and it gets each event once.
        mCallbackList.register(cb);
    }

    @Override
    public void unImpl(ILiveChatRoomCallBack cb) {
        // Unregistering a listener that was never registered leaves the list unchanged.
        mCallbackList.unregister(cb);
    }

    @Override
    public String updateMemberRole(String room, String member, int role, ECLiveNotifyWrapper notify) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.updateMemberRole(room, member, role, notify);
    }

    @Override
    public String updateMemberState(String room, String member, ECLiveControlOption option, ECLiveNotifyWrapper notify) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.updateMemberState(room, member, option, notify);
    }

    @Override
    public String updateRoomInfo(String room, String notice, String download, String extra, int all, ECLiveNotifyWrapper notify) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.updateRoomInfo(room, notice, download, extra, all, notify);
    }

    @Override
    public String updateSelfInfo(String room, String from, String download) {
        if (check(coreImpl)) {
            return LiveUtils.buildNullRet();
        }
        return coreImpl.updateSelfInfo(room, from, download);
    }

    /**
     * Results arriving through ISubCallBack are discarded here.
     */
    @Override
    public void call(int command, int status, int result) {
        // no - op
    }


    /**
     * Returns true when the implementation is null and logs the fact. Callers treat true as the
     * signal to return the null result.
     */
    private boolean check(NativeLiveChatRoomImpl object) {
        if(object == null) {
            LiveUtils.e(TAG, "operation check begin found impl is null");
            return true;
        }
        return false;
    }

}
