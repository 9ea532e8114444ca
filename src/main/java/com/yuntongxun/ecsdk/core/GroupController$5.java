/*
 * Takes the results of group operations from the service side through the IGroupServiceCallback
 * stub and passes each one to the app listener that was registered for that request. Each handler
 * looks up the ServiceCallbackEntry stored under the request's serial number in CallBackMgr and
 * checks that its listener has the type the result needs. It then copies data kept on the entry
 * onto the result: arg holds a group id or a "belong" value, and obj holds the request payload.
 * Finally it posts a Runnable to the UI thread through ECHandlerHelper, which turns the integer
 * reason into an error with ECSDKUtils.buildError. If the entry is missing or holds another
 * listener type, the handler only logs and returns, so the entry must be stored in CallBackMgr
 * before the service reports back.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECGroupManager.OnAckInviteJoinGroupRequestListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnAckJoinGroupRequestListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnCreateGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnDeleteGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnDeleteGroupMembersListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnForbidMemberSpeakStatusListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnForbidMembersSpeakStatusListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnGetGroupDetailListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnInviteJoinGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnJoinGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnModifyGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnModifyMemberCardListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnQueryGroupMembersListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnQueryMemberCardListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnQueryOwnGroupsListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnQuitGroupListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnSearchPublicGroupsListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnSetGroupIsAnonymityListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnSetGroupMemberRoleListener;
import com.yuntongxun.ecsdk.ECGroupManager.OnSetGroupMessageOptionListener;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.model.CallBackMgr.ServiceCallbackEntry;
import com.yuntongxun.ecsdk.core.service.IGroupServiceCallback;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
 * Binder stub that the service calls with results. Each method runs on the caller's thread and
 * hands work to the UI thread only through postRunnOnUI, so listener code never runs inside these
 * methods directly.
 */
class GroupController$5 extends IGroupServiceCallback.Stub {
    final GroupController this$0;

    GroupController$5(GroupController groupController) {
        this.this$0 = groupController;
    }

    @Override
    public void onCreateGroupComplete(int serialNum, final int reason, String groupId) {
        // The serial number is the only key tying this result to its request; everything the
        // result lacks (listener, group object) comes from the entry found here.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        // The instanceof test also fails for a null listener and guards the cast below. If the
        // entry stored under this serial number was made for another kind of request, the result
        // is dropped with a log line instead of throwing ClassCastException.
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnCreateGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        final OnCreateGroupListener onCreateGroupListener = (OnCreateGroupListener) serviceCallbackMgr.listener;
        // obj holds the ECGroup stored on the entry. The service returns only the new group id, so
        // that id is written onto this same object before the callback, and the listener receives
        // the group with its id filled in. A null obj skips the id and passes null on.
        final ECGroup group = (ECGroup) serviceCallbackMgr.obj;
        if (group != null) {
            group.setGroupId(groupId);
        }
        // The listener runs later on the UI thread, which is why reason, the listener and group
        // are final captures; buildError(reason) builds the error object from the service's result
        // code.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onCreateGroupListener.onCreateGroupComplete(ECSDKUtils.buildError(reason), group);
            }
        });
        // Logged right after posting, so "success" means the callback was queued, not that the
        // listener has already run.
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onGetAllPublicGroupsComplete(int serialNum, int reason, List<ECGroup> list) {
    }

    @Override
    public void onSearchPublicGroupsComplete(int serialNum, final int reason, final List<ECGroup> list) {
        // Same lookup and type guard as the other handlers, keyed here to
        // OnSearchPublicGroupsListener.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnSearchPublicGroupsListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Nothing from the entry is added here; the service's list goes to the listener as it is,
        // including when it is null or empty.
        final OnSearchPublicGroupsListener onSearchPublicGroupsListener = (OnSearchPublicGroupsListener) serviceCallbackMgr.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onSearchPublicGroupsListener.onSearchPublicGroupsComplete(ECSDKUtils.buildError(reason), list);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onGetGroupDetailComplete(int serialNum, final int reason, final ECGroup group) {
        String groupId;
        // Lookup and type guard for a group-detail request.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnGetGroupDetailListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        final OnGetGroupDetailListener onGetGroupDetailListener = (OnGetGroupDetailListener) serviceCallbackMgr.listener;
        // The group id comes from the entry's arg, not from the returned group, and overwrites
        // whatever id that group carries; a null group is passed on without change.
        groupId = serviceCallbackMgr.arg;
        if (group != null) {
            group.setGroupId(groupId);
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onGetGroupDetailListener.onGetGroupDetailComplete(ECSDKUtils.buildError(reason), group);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onInviteJoinGroupComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnInviteJoinGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Invite results carry only a code, so the group id and the invitee list are both taken
        // from the entry.
        final OnInviteJoinGroupListener onInviteJoinGroupListener = (OnInviteJoinGroupListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        // The entry's obj must be a String[] (or null) for this request type; any other type
        // throws on this cast before the listener is posted.
        final String[] invites = (String[]) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onInviteJoinGroupListener.onInviteJoinGroupComplete(ECSDKUtils.buildError(reason), groupId, invites);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onJoinGroupComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnJoinGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Join results carry only a code; the group id for the listener is the entry's arg.
        final OnJoinGroupListener onJoinGroupListener = (OnJoinGroupListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onJoinGroupListener.onJoinGroupComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onQueryOwnGroupsComplete(int serialNum, final int reason, final List<ECGroup> list) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnQueryOwnGroupsListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Like the search handler, the list is forwarded without any fields filled in from the
        // entry.
        final OnQueryOwnGroupsListener onQueryOwnGroupsListener = (OnQueryOwnGroupsListener) serviceCallbackMgr.listener;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onQueryOwnGroupsListener.onQueryOwnGroupsComplete(ECSDKUtils.buildError(reason), list);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onModifyGroupComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnModifyGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Modify results carry only a code, so the group handed to the listener is the one stored
        // on the entry, not a fresh copy from the service.
        final OnModifyGroupListener onModifyGroupListener = (OnModifyGroupListener) serviceCallbackMgr.listener;
        final ECGroup group = (ECGroup) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onModifyGroupListener.onModifyGroupComplete(ECSDKUtils.buildError(reason), group);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onDeleteGroupComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnDeleteGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // The id of the deleted group is taken from the entry's arg and passed back to the
        // listener.
        final OnDeleteGroupListener onDeleteGroupListener = (OnDeleteGroupListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onDeleteGroupListener.onDeleteGroupComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onQueryGroupMembersComplete(int serialNum, final int reason, final List<ECGroupMember> list) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnQueryGroupMembersListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Lookup and type guard for a member-list query.
        final OnQueryGroupMembersListener onQueryGroupMembersListener = (OnQueryGroupMembersListener) serviceCallbackMgr.listener;
        // arg is stamped as "belong" on every member, so each returned ECGroupMember records the
        // value the request was made with. A null list skips the loop and an empty list leaves
        // nothing to change; either way the list still reaches the listener.
        final String belong = serviceCallbackMgr.arg;
        if (list != null) {
            for (ECGroupMember member : list) {
                member.setBelong(belong);
            }
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onQueryGroupMembersListener.onQueryGroupMembersComplete(ECSDKUtils.buildError(reason), list);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onDeleteGroupMembersComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnDeleteGroupMembersListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Delete-members results carry only a code; group id and member ids come from the entry.
        final OnDeleteGroupMembersListener onDeleteGroupMembersListener = (OnDeleteGroupMembersListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        // Here obj is cast to a single String, unlike the String[] used for invites and
        // multi-member forbid, so the entry must be stored with a String for this request.
        final String memberIds = (String) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onDeleteGroupMembersListener.onDeleteGroupMembersComplete(ECSDKUtils.buildError(reason), groupId, memberIds);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onQuitGroupComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnQuitGroupListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Quit results carry only a code; the group id comes from the entry's arg.
        final OnQuitGroupListener onQuitGroupListener = (OnQuitGroupListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onQuitGroupListener.onQuitGroupComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onModifyMemberCardComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnModifyMemberCardListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // The member handed back is the ECGroupMember stored on the entry, since the result has
        // nothing but the code.
        final OnModifyMemberCardListener onModifyMemberCardListener = (OnModifyMemberCardListener) serviceCallbackMgr.listener;
        // obj must be an ECGroupMember (or null) or this cast throws before anything is posted.
        final ECGroupMember member = (ECGroupMember) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onModifyMemberCardListener.onModifyMemberCardComplete(ECSDKUtils.buildError(reason), member);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onQueryMemberCardComplete(int serialNum, final int reason, final ECGroupMember ecGroupMember) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnQueryMemberCardListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Lookup and type guard for a member-card query.
        final OnQueryMemberCardListener onQueryMemberCardListener = (OnQueryMemberCardListener) serviceCallbackMgr.listener;
        // belong comes from arg and the VoIP account from obj (cast to String). Both are written
        // onto the returned member before posting; when the service returns no member, they are
        // dropped and null is passed on.
        String belong = serviceCallbackMgr.arg;
        String voipAccount = (String) serviceCallbackMgr.obj;
        if (ecGroupMember != null) {
            ecGroupMember.setBelong(belong);
            ecGroupMember.setVoipAccount(voipAccount);
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onQueryMemberCardListener.onQueryMemberCardComplete(ECSDKUtils.buildError(reason), ecGroupMember);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onForbidMemberSpeakStatusComplete(int serialNum, final int reason) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnForbidMemberSpeakStatusListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Single-member forbid results take the group id from arg and the one member id from obj
        // as a String.
        final OnForbidMemberSpeakStatusListener onForbidMemberSpeakStatusListener = (OnForbidMemberSpeakStatusListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        final String memberId = (String) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onForbidMemberSpeakStatusListener.onForbidMemberSpeakStatusComplete(ECSDKUtils.buildError(reason), groupId, memberId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onForbidMembersSpeakStatusComplete(int serialNum, final int reason) {
        // The serial number is logged before the lookup, so a failed lookup below can be matched
        // to this call in the log.
        ECLogger.d(GroupController.TAG, "serialNum:" + serialNum);
        // Lookup for a forbid-speak result that may belong to either a single-member or a
        // multi-member request.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        // The guard accepts either listener type, because both the single-member and the
        // multi-member forbid requests can report through this one method.
        if (serviceCallbackMgr == null || !((serviceCallbackMgr.listener instanceof OnForbidMembersSpeakStatusListener) || (serviceCallbackMgr.listener instanceof OnForbidMemberSpeakStatusListener))) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            // Concatenating a null entry prints "null", so this line also runs when the lookup
            // found nothing.
            ECLogger.e(GroupController.TAG, "notify UI error callback is " + serviceCallbackMgr);
            if (serviceCallbackMgr != null) {
                // Only reached for an entry with the wrong listener type; the listener is printed
                // along with whether it is the multi-member type.
                ECLogger.e(GroupController.TAG, "notify UI error callback.listener is " + serviceCallbackMgr.listener);
                ECLogger.e(GroupController.TAG, "notify UI error callback.listener is " + (serviceCallbackMgr.listener instanceof OnForbidMembersSpeakStatusListener));
                return;
            }
            return;
        }
        final String groupId = serviceCallbackMgr.arg;
        // For both listener kinds obj must be a String[], even when the single-member listener is
        // registered.
        final String[] memberIds = (String[]) serviceCallbackMgr.obj;
        // A final copy of the entry lets the Runnable decide on the UI thread which listener kind
        // to call.
        final ServiceCallbackEntry serviceCallbackEntry = serviceCallbackMgr;
        // Either listener kind may be registered for this request
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                // The single-member listener receives only memberIds[0]. For example, an obj of
                // {"a","b"} reports "a" alone, while the multi-member branch passes the whole
                // array.
                if (serviceCallbackEntry.listener instanceof OnForbidMemberSpeakStatusListener) {
                    ((OnForbidMemberSpeakStatusListener) serviceCallbackEntry.listener).onForbidMemberSpeakStatusComplete(ECSDKUtils.buildError(reason), groupId, memberIds[0]);
                } else if (serviceCallbackEntry.listener instanceof OnForbidMembersSpeakStatusListener) {
                    ((OnForbidMembersSpeakStatusListener) serviceCallbackEntry.listener).onForbidMembersSpeakStatusComplete(ECSDKUtils.buildError(reason), groupId, memberIds);
                }
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onSetGroupAnonymity(int serialNum, final int reason) {
        // Lookup and type guard for the anonymity setting.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnSetGroupIsAnonymityListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // The result carries only a code; the group id passed to the listener comes from the
        // entry's arg.
        final OnSetGroupIsAnonymityListener onSetGroupIsAnonymityListener = (OnSetGroupIsAnonymityListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onSetGroupIsAnonymityListener.onSetGroupIsAnonymity(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onSetGroupMemberRole(int serialNum, final int reason) {
        // Lookup and type guard for the single-role result.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnSetGroupMemberRoleListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // The service method is onSetGroupMemberRole, but the listener method it reaches is
        // onSetGroupMemberRoleComplete.
        final OnSetGroupMemberRoleListener onSetGroupMemberRoleListener = (OnSetGroupMemberRoleListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        // The same listener type gets the multi-role result below; this path builds the error from
        // the code alone.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onSetGroupMemberRoleListener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onSetGroupMessageOptionComplete(int serialNum, final int reason) {
        // Lookup and type guard for the message-option setting.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnSetGroupMessageOptionListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Only the code comes from the service; the group id comes from arg.
        final OnSetGroupMessageOptionListener onSetGroupMessageOptionListener = (OnSetGroupMessageOptionListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onSetGroupMessageOptionListener.onSetGroupMessageOptionComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onSetGroupMembersRole(int serialNum, final int reason, final String jsonResult) {
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        // This result shares OnSetGroupMemberRoleListener with the single-role request; the
        // service's jsonResult becomes the error's message.
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnSetGroupMemberRoleListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Same listener cast and group id source as the single-role handler above.
        final OnSetGroupMemberRoleListener onSetGroupMemberRoleListener = (OnSetGroupMemberRoleListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                // The two-argument buildError carries jsonResult along with the code, so the
                // listener can read per-member detail that the single-role path does not have.
                onSetGroupMemberRoleListener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(reason, jsonResult), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onAckJoinGroupRequestComplete(int serialNum, final int reason) {
        // Lookup and type guard for answering a join request.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnAckJoinGroupRequestListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // The group id comes from arg and the requesting member from obj, which must be a String
        // for this request.
        final OnAckJoinGroupRequestListener onAckJoinGroupRequestListener = (OnAckJoinGroupRequestListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        final String member = (String) serviceCallbackMgr.obj;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onAckJoinGroupRequestListener.onAckJoinGroupRequestComplete(ECSDKUtils.buildError(reason), groupId, member);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    @Override
    public void onAckInviteJoinGroupRequestComplete(int serialNum, final int reason) {
        // Lookup and type guard for answering an invitation.
        ServiceCallbackEntry serviceCallbackMgr = CallBackMgr.getServiceCallback(serialNum);
        if (serviceCallbackMgr == null || !(serviceCallbackMgr.listener instanceof OnAckInviteJoinGroupRequestListener)) {
            ECLogger.e(GroupController.TAG, "notify UI error callback null");
            return;
        }
        // Unlike the join-request answer, only the group id is passed back; obj is not read here.
        final OnAckInviteJoinGroupRequestListener onAckInviteJoinGroupRequestListener = (OnAckInviteJoinGroupRequestListener) serviceCallbackMgr.listener;
        final String groupId = serviceCallbackMgr.arg;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            public void run() {
                onAckInviteJoinGroupRequestListener.onAckInviteJoinGroupRequestComplete(ECSDKUtils.buildError(reason), groupId);
            }
        });
        ECLogger.d(GroupController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }
}
