/*
 * Exposes group operations across a binder boundary and fans their results back out to every
 * registered client callback. Each request method turns enum names received as strings back into
 * enums and forwards the call to the native group implementation, returning its string result. The
 * outcome arrives later on the static callback proxy, which the native implementation receives in
 * setNativeGroupServiceImpl. The proxy finds the current instance through INSTANCE and replays
 * each event on all callbacks in that instance's RemoteCallbackList. Group anonymity is the
 * exception: its result comes back as a controller command from the chat service, matched by
 * serial number through retSerialMap.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.HashMap;
import java.util.List;

/**
 * 创建群组、加入或邀请进群服务代理
 */
public class GroupServiceStub extends IGroupService.Stub implements ChatServiceStub.OnControllerCommandListener {

	/**
	 * Shared by all instances. Every method wraps its arguments in a ServiceCallbackWrapper and
	 * hands it to broadcastCallback, so a new callback event needs one more method here that
	 * passes the same arguments through unchanged.
	 */
	private static final IGroupServiceCallback.Stub sCallbackProxy = new IGroupServiceCallback.Stub() {

		// Reads INSTANCE on each call, so events that arrive after destroy, when INSTANCE is null,
		// are dropped silently. Synchronized on the proxy because a RemoteCallbackList allows only
		// one broadcast in progress at a time.
		private synchronized void broadcastCallback(ServiceCallbackWrapper wrapper) {
			final RemoteCallbackList<IGroupServiceCallback> callbackList = INSTANCE == null ? null
					: INSTANCE.mCallbackList;
			if (callbackList != null) {
				// beginBroadcast takes a snapshot of the registered callbacks and returns their
				// count; getBroadcastItem is valid only between it and finishBroadcast.
				final int N = callbackList.beginBroadcast();
				try {
					for (int i = 0; i < N; i++) {
						// Failures are caught per client, so one dead or throwing callback does
						// not stop delivery to the rest; a RemoteException means the remote
						// process is gone and is ignored.
						try {
							wrapper.call(callbackList.getBroadcastItem(i));
						} catch (RemoteException e) {
						} catch (RuntimeException e) {
							ECLogger.e(TAG, "Caught RuntimeException in broadcast", e);
						}
					}
				} finally {
					// Must run even when a wrapper throws, otherwise the list stays in broadcast
					// mode and the next beginBroadcast fails.
					callbackList.finishBroadcast();
				}
			}
		}
		
		// Each override follows this pattern: the final parameters are captured by the wrapper and
		// passed through untouched to every client.
		@Override
		public final void onAckInviteJoinGroupRequestComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onAckInviteJoinGroupRequestComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onAckJoinGroupRequestComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onAckJoinGroupRequestComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onCreateGroupComplete(final int serialNumber, final int reason, final String groupId) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onCreateGroupComplete(serialNumber, reason, groupId);
				}
			});
		}

		@Override
		public final void onDeleteGroupComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onDeleteGroupComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onDeleteGroupMembersComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onDeleteGroupMembersComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onForbidMemberSpeakStatusComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onForbidMemberSpeakStatusComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onForbidMembersSpeakStatusComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onForbidMembersSpeakStatusComplete(serialNumber, reason);
				}
			});
		}

		// The same groups list is handed to each client; binder marshals it separately for every
		// remote call.
		@Override
		public final void onGetAllPublicGroupsComplete(final int serialNumber, final int reason,
				final List<ECGroup> groups) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onGetAllPublicGroupsComplete(serialNumber, reason, groups);
				}
			});
		}

		@Override
		public final void onGetGroupDetailComplete(final int serialNumber, final int reason, final ECGroup group) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onGetGroupDetailComplete(serialNumber, reason, group);
				}
			});
		}

		@Override
		public final void onInviteJoinGroupComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onInviteJoinGroupComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onJoinGroupComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onJoinGroupComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onModifyGroupComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onModifyGroupComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onModifyMemberCardComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onModifyMemberCardComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onQueryGroupMembersComplete(final int serialNumber, final int reason,
				final List<ECGroupMember> members) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onQueryGroupMembersComplete(serialNumber, reason, members);
				}
			});
		}

		@Override
		public final void onQueryMemberCardComplete(final int serialNumber, final int reason,
				final ECGroupMember member) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onQueryMemberCardComplete(serialNumber, reason, member);
				}
			});
		}

		@Override
		public final void onQueryOwnGroupsComplete(final int serialNumber, final int reason, 
				final List<ECGroup> groups) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onQueryOwnGroupsComplete(serialNumber, reason, groups);
				}
			});
		}

		@Override
		public final void onQuitGroupComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onQuitGroupComplete(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onSearchPublicGroupsComplete(final int serialNumber, final int reason,
				final List<ECGroup> groups) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onSearchPublicGroupsComplete(serialNumber, reason, groups);
				}
			});
		}

		// Besides native callers, onHandleControllerCommand calls this directly when an anonymity
		// command is matched.
		@Override
		public final void onSetGroupAnonymity(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onSetGroupAnonymity(serialNumber, reason);
				}
			});
		}

		@Override
		public final void onSetGroupMemberRole(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onSetGroupMemberRole(serialNumber, reason);
				}
			});
		}
		
		// Unlike the other role and status results, this event also carries a statusMsg string.
		@Override
		public final void onSetGroupMembersRole(final int serialNumber, final int reason,
				final String statusMsg) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onSetGroupMembersRole(serialNumber, reason, statusMsg);
				}
			});
		}

		@Override
		public final void onSetGroupMessageOptionComplete(final int serialNumber, final int reason) {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(IGroupServiceCallback callback) throws RemoteException {
					callback.onSetGroupMessageOptionComplete(serialNumber, reason);
				}
			});
		}
	};
	
	final static String 	TAG = ECLogger.getLogger(GroupServiceStub.class);
	
	protected NativeGroupServiceImpl mServiceImpl;
	/**
	 * Client callbacks added through setCallback; the static proxy reads this list via INSTANCE.
	 */
	final RemoteCallbackList<IGroupServiceCallback> mCallbackList = new RemoteCallbackList<IGroupServiceCallback>();
	
	/**
	 * Set by the constructor and cleared by destroy. The static proxy uses it to pick the callback
	 * list, so when several instances exist only the most recently constructed one receives
	 * events.
	 */
	protected static GroupServiceStub INSTANCE;
	
	/**
	 * Marker stored in retSerialMap for pending anonymity requests.
	 */
	public static final String POST_ANONYMITY = "Anonymity";
	/**
	 * Maps a request serial number to the kind of request still waiting for a controller-command
	 * reply; setGroupIsAnonymity adds entries and onHandleControllerCommand removes them.
	 */
	private final HashMap<Integer, String> retSerialMap = new HashMap<Integer ,String>();
	
	public GroupServiceStub() {
		INSTANCE = this;
	}
	
	/**
	 * kill unregisters every client callback and makes the list refuse later registrations;
	 * clearing INSTANCE afterwards makes the proxy drop any late native events.
	 */
	public void destroy() {
		if (mCallbackList != null) {
			mCallbackList.kill();
		}
		
		if (mServiceImpl != null) {
			mServiceImpl.release();
		}
		INSTANCE = null;
	}
	
	public IGroupServiceCallback.Stub getCallbackProxy() {
		return sCallbackProxy;
	}
	
	/**
	 * Must be called with a non-null implementation before any request method, because those
	 * methods dereference mServiceImpl directly. Wiring the static proxy here is what routes
	 * native results to the registered clients.
	 */
	public void setNativeGroupServiceImpl(NativeGroupServiceImpl impl) {
		mServiceImpl = impl;
		if (mServiceImpl != null) {
			mServiceImpl.setGroupServiceCallback(sCallbackProxy);
		}
	}
	
	/**
	 * RemoteCallbackList keys entries on the callback's binder, so registering the same client
	 * twice keeps a single entry.
	 */
	@Override
	public void setCallback(IGroupServiceCallback cb) {
		mCallbackList.register(cb);
	}

	@Override
	public void unregisterCallback(IGroupServiceCallback cb) {
		mCallbackList.unregister(cb);
	}

	interface ServiceCallbackWrapper {
		void call(IGroupServiceCallback callback) throws RemoteException;
	}
	
	/**
	 * Enum arguments cross the binder as their names and are turned back with valueOf, which
	 * throws IllegalArgumentException for an unknown name and NullPointerException for null; the
	 * same holds for every method below that calls valueOf. ackType is the second argument here
	 * but the third in ackJoinGroupRequest.
	 */
	@Override
	public String ackInviteJoinGroupRequest(String groupId, String ackType,
			String account, int confirmFlag, String senderDeclared) {
		return mServiceImpl.ackInviteJoinGroupRequest(groupId, ECAckType.valueOf(ackType), account, confirmFlag, senderDeclared);
	}

	@Override
	public String ackJoinGroupRequest(String groupId, String account, String ackType,
			int confirmFlag, String senderDeclared) {
		return mServiceImpl.ackJoinGroupRequest(groupId, account, ECAckType.valueOf(ackType), confirmFlag, senderDeclared);
	}

	@Override
	public String createGroup(ECGroup group) {
		return mServiceImpl.createGroup(group);
	}

	@Override
	public String deleteGroup(String groupId) {
		return mServiceImpl.deleteGroup(groupId);
	}

	/**
	 * The members string is passed as is to deleteGroupMembers, without splitting.
	 */
	@Override
	public String deleteGroupMember(String groupId, String members) {
		return mServiceImpl.deleteGroupMembers(groupId, members);
	}

	@Override
	public String forbidMemberSpeakStatus(String groupId, String account,
			String status) {
		return mServiceImpl.forbidMemberSpeakStatus(groupId, account, ECGroupManager.ESpeakStatus.valueOf(status));
	}

	@Override
	public String forbidMembersSpeakStatus(String groupId, String[] members,
			String status, boolean isAllowMember) {
		return mServiceImpl.forbidMembersSpeakStatus(groupId, members, ECGroupManager.ESpeakStatus.valueOf(status), isAllowMember);
	}

	@Override
	public String getGroupDetail(String groupId) {
		return mServiceImpl.getGroupDetail(groupId);
	}

	@Override
	public String inviteJoinGroup(String groupId, String declared, String[] members, String invitationMode) {
		return mServiceImpl.inviteJoinGroup(groupId, declared, members, ECGroupManager.InvitationMode.valueOf(invitationMode));
	}

	/**
	 * invitemode stays a string here, unlike inviteJoinGroup, which converts its mode to
	 * InvitationMode.
	 */
	@Override
	public String joinGroup(String groupId, String declared, String invitemode) {
		return mServiceImpl.joinGroup(groupId, declared, invitemode);
	}

	@Override
	public String modifyGroup(ECGroup group) {
		return mServiceImpl.modifyGroup(group);
	}

	@Override
	public String modifyMemberCard(ECGroupMember groupMember) {
		return mServiceImpl.modifyMemberCard(groupMember);
	}

	@Override
	public String queryGroupMembers(String groupId, String start, int pageSize) {
		return mServiceImpl.queryGroupMembers(groupId, start, pageSize);
	}

	@Override
	public String queryMemberCard(String groupId, String account) {
		return mServiceImpl.queryMemberCard(groupId, account);
	}

	/**
	 * The native call takes status before the target, so the argument order differs from this
	 * signature; conditon must name a Target constant.
	 */
	@Override
	public String queryOwnGroups(final String uid, final String conditon, final int status) {
		return mServiceImpl.queryOwnGroups(uid, status ,ECGroupManager.Target.valueOf(conditon));
	}

	@Override
	public String quitGroup(String groupId) {
		return mServiceImpl.quitGroup(groupId);
	}

	@Override
	public String searchPublicGroups(ECGroupMatch match) {
		return mServiceImpl.searchPublicGroups(match);
	}

	@Override
	public String setGroupIsAnonymity(final String groupId, boolean isAllow) {
		// The stub installs itself as the chat service's controller-command listener before
		// sending, so the command that answers this request reaches onHandleControllerCommand.
		ChatServiceStub chatService = YuntxPushCore.getChatService();
		if(chatService != null) {
			chatService.setOnControllerCommandListener(this);
		}
		RetValueSerialNumber retValueSerialNumber = mServiceImpl.setGroupIsAnonymity(groupId, isAllow);
		// Only a successful send records the serial. For example, serial 7 is stored as 7 ->
		// Anonymity and is later matched by the command that carries serial 7.
		if(retValueSerialNumber.isRetTrue()) {
			retSerialMap.put(retValueSerialNumber.getSerialNum(), POST_ANONYMITY);
		}
		return retValueSerialNumber.from();
	}

	@Override
	public String setGroupMemberRole(String groupId, String account, String role) {
		return mServiceImpl.setGroupMemberRole(groupId, account, ECGroupManager.ECGroupMemberRole.valueOf(role));
	}
	
	@Override
	public String setGroupMembersRole(String groupId, String[] members, String role) {
		return mServiceImpl.setGroupMembersRole(groupId, members, ECGroupManager.ECGroupMemberRole.valueOf(role));
	}

	@Override
	public String setGroupMessageOption(ECGroupOption option) {
		return mServiceImpl.setGroupMessageOption(option);
	}

    /**
     * Returns true only when the command's serial was found in retSerialMap, and false otherwise.
     */
    @Override
    public boolean onHandleControllerCommand(int serialNumber, int commandValue) {
        // The listener unsets itself on every command, matched or not, so each anonymity request
        // registers it again.
        ChatServiceStub chatService = YuntxPushCore.getChatService();
        if(chatService != null) {
            chatService.setOnControllerCommandListener(null);
        }

        if(retSerialMap.containsKey(serialNumber)) {
            // Removing the entry makes a repeated command with the same serial return false.
            // Trace: with 7 -> Anonymity stored, command (7, 200) removes the entry, broadcasts
            // onSetGroupAnonymity(7, 200) to all clients and returns true; a command for serial 9
            // finds nothing and returns false.
            String postType = retSerialMap.remove(serialNumber);

            if (!ECSDKUtils.isNullOrNil(postType) && POST_ANONYMITY.equals(postType)) {
                try {
                    // Calls the proxy in process, so this goes straight to broadcastCallback; the
                    // catch is there for the interface's throws clause.
                    sCallbackProxy.onSetGroupAnonymity(serialNumber, commandValue);
                } catch (RemoteException e) {
                    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onSetGroupAnonymity");
                }
            }
            // True is returned for any recorded serial, even when its type matched no handler.
            return true;
        }
        return false;
    }
}
