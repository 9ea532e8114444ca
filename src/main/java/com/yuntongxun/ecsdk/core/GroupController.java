/*
 * Implements the group-management API by forwarding each request to a bound group service and
 * routing the outcome back to the caller's listener. The request methods, directly or through an
 * overload, follow one path. First they check the arguments and report 170002 at once if the check
 * fails. Then they call the service and wrap its return value in RetValueSerialNumber. When
 * isRetTrue holds, the arguments and listener are parked in CallBackMgr under the serial number,
 * and the result arrives later through mServiceCallback. Otherwise the returned code, or 170013 on
 * RemoteException, is reported straight away. One shared instance is built by getInstance,
 * registers its callback in the constructor, and is cleared by destroy.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IGroupService;
import com.yuntongxun.ecsdk.core.service.IGroupServiceCallback;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
 * Holds one IGroupService stub that every request method calls. Listeners are reached in one of
 * three ways. The first is synchronously on the caller's thread. The second is through a 500 ms
 * delayed post to the UI thread, which createGroup, deleteGroup, modifyGroup and
 * searchPublicGroups use for service and binder failures. The third is later, through
 * mServiceCallback, when the service accepted the request.
 */
public class GroupController implements ECGroupManager {
    /**
     * Tag passed to every ECLogger call in this class.
     */
    static final String TAG = ECLogger.getLogger(GroupController.class);

    /**
     * service stub
     */
    private IGroupService mService;

    /**
     * application context
     */
    private final Context mContext;

    /**
     * dispatch controller
     */
    private final DispatchController mController;
    /**
     * Shared instance, set by getInstance or injectMockController and reset to null by destroy, so
     * the next getInstance after destroy builds a new controller.
     */
    private static GroupController sInstance = null;

    /**
     * Field initializers run before this body, so mServiceCallback, declared at the end of the
     * class, is already built when it is registered here. A null service raises
     * IllegalArgumentException. The RemoteException catch does not handle that, so it reaches the
     * caller and getInstance leaves sInstance unset. A RemoteException from setCallback is only
     * printed, and construction still completes.
     */
    protected GroupController(Context context, IGroupService service, DispatchController controller) {
        // Stores the application context derived from the passed one, not the passed context
        // itself.
        mContext = context.getApplicationContext();
        mController = controller;
        try {
            mService = service;
            if(mService == null) {
                throw new IllegalArgumentException("IGroupService null");
            }
            mService.setCallback(mServiceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized lazy singleton. Only the first successful call's arguments are used. Later
     * calls return the existing controller and ignore the context, service and controller passed
     * to them.
     */
    public synchronized static GroupController getInstance(Context context, IGroupService service, DispatchController controller) {
        if(sInstance == null) {
            sInstance = new GroupController(context, service, controller);
        }
        return sInstance;
    }

    /**
     * mock test
     */
    public static void injectMockController(GroupController controller) {
        // Overwrites sInstance directly, so later getInstance calls return the given controller
        // instead of constructing one.
        sInstance = controller;
    }


    /**
     * A null group fails synchronously with 170002. Otherwise the group's name/description, city
     * and province are checked locally before any service call. A failure there skips the service
     * entirely and reports 170012 with a fixed message.
     */
    @Override
    public void createGroup(ECGroup tGroup, OnCreateGroupListener listener) {
        if(tGroup == null) {
            ECLogger.e(TAG, "create group error params null");
            if(listener != null) {
                listener.onCreateGroupComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;

        String message = "";
        try {
            if(!tGroup.isGroupNameDescValid() || !tGroup.isCityValid() || !tGroup.isProvinceValid()) {
                retValue = 170012;
                message = "群组参数验证错误";
            } else {
                // Accepted requests store the group and listener in CallBackMgr under the serial
                // number and return without touching the listener. mServiceCallback completes them
                // later.
                RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.createGroup(tGroup));
                if (retValueSerialNumber.isRetTrue()) {
                    CallBackMgr.putServiceCallback(retValueSerialNumber,
                            new CallBackMgr.ServiceCallbackEntry(tGroup, listener));
                    return;
                }

                // The service refused the request, so its own code becomes the error reported
                // below.
                retValue = retValueSerialNumber.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createGroup");
            // Any binder failure is reported as 170013, the same code used by every method in this
            // class.
            retValue = 170013;
        }
        if(listener != null) {
            // The message stays empty unless local validation failed. The closure captures tGroup,
            // so the listener receives the group that was passed in, not one from the service.
            final ECError error = ECSDKUtils.buildError(retValue,message);
            // deliver the result on the UI thread after a short delay
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable(){
                @Override
                public void run() {
                    listener.onCreateGroupComplete(error, tGroup);
                }
            }, 500);

        }
    }

    /**
     * Same path as createGroup without local validation. The early null check reports a null group
     * id, while service and binder failures echo groupId back after the delayed UI post.
     */
    @Override
    public void deleteGroup(String groupId, OnDeleteGroupListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "del group error, groupId null");
            if(listener != null) {
                listener.onDeleteGroupComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.deleteGroup(groupId));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteGroup");
            retValue = 170013;
        }
        if(listener != null) {
            // deliver the result on the UI thread after a short delay
            final  ECError error = ECSDKUtils.buildError(retValue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable(){
                @Override
                public void run() {
                    listener.onDeleteGroupComplete(error, groupId);
                }
            }, 500);
        }
    }


    /**
     * Unlike createGroup, failures here reach the listener synchronously on the caller's thread.
     * The single member is always sent with enable set to false.
     */
    @Override
    public void forbidMemberSpeakStatus(String groupId, String member, ESpeakStatus speakStatus, OnForbidMemberSpeakStatusListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(member) || speakStatus == null) {
            ECLogger.e(TAG, "forbid group member error [groupId %s  member %s status %s]", groupId, member, speakStatus);
            if(listener != null) {
                listener.onForbidMemberSpeakStatusComplete(ECSDKUtils.buildError(170002), groupId, member);
            }
            return;

        }

        int retValue;
        // The array is built before the call so that the same instance sent to the service is also
        // stored in the callback entry.
        String[] members = new String[] {member};
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.forbidMembersSpeakStatus(groupId, members, speakStatus.name(), false));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, members, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on forbidMemberSpeakStatus");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onForbidMemberSpeakStatusComplete(ECSDKUtils.buildError(retValue), groupId, member);
        }

    }

    /**
     * Adapter for the im package's ESpeakStatus. The check is repeated here so a null status is
     * reported before getOperation is called on it.
     */
    @Override
    public void forbidMemberSpeakStatus(String groupId, String member, com.yuntongxun.ecsdk.im.ESpeakStatus speakStatus, OnForbidMemberSpeakStatusListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(member) || speakStatus == null) {
            ECLogger.e(TAG, "forbid group member error [groupId %s  member %s status %s]", groupId, member, speakStatus);
            if(listener != null) {
                listener.onForbidMemberSpeakStatusComplete(ECSDKUtils.buildError(170002), groupId, member);
            }
            return;

        }

        // An operation value of 2 maps to PROHIBIT_SPEAK and any other value to ENABLE_SPEAK; the
        // ECGroupManager overload then does the work.
        forbidMemberSpeakStatus(groupId, member, speakStatus.getOperation() == 2 ? ESpeakStatus.PROHIBIT_SPEAK : ESpeakStatus.ENABLE_SPEAK, listener);
    }

    /**
     * Null or empty members are accepted only when enable is true. For example, members of null
     * with enable false fails with 170002, while the same with enable true goes on to the service.
     * speakStatus is sent by its enum name.
     */
    @Override
    public void forbidMembersSpeakStatus(String groupId, String[] members, ESpeakStatus speakStatus, boolean enable, OnForbidMembersSpeakStatusListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || (ECSDKUtils.isNullOrNil(members) && !enable) || speakStatus == null) {
            ECLogger.e(TAG, "forbid group members error [groupId %s  members %s status %s]", groupId, members, speakStatus);
            if(listener != null) {
                listener.onForbidMembersSpeakStatusComplete(ECSDKUtils.buildError(170002), groupId, members);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService
                    .forbidMembersSpeakStatus(groupId, members, speakStatus.name(), enable));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, members, listener));
                // Logs the serial number the later reply will be matched against.
                ECLogger.d(TAG, "retValue:" + retValueSerialNumber.getSerialNum());
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on forbidMembersSpeakStatus");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onForbidMembersSpeakStatusComplete(ECSDKUtils.buildError(retValue), groupId, members);
        }

    }

    /**
     * Every failure path reports a null group. A group detail can only arrive through the stored
     * callback entry.
     */
    @Override
    public void getGroupDetail(String groupId, OnGetGroupDetailListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "get group detail error, groupId null");
            if(listener != null) {
                listener.onGetGroupDetailComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.getGroupDetail(groupId));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getGroupDetail");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onGetGroupDetailComplete(ECSDKUtils.buildError(retValue), null);
        }
    }

    /**
     * The conversion runs before any argument check. A null groupId or members is therefore only
     * reported by the enum overload this delegates to.
     */
    @Override
    public void inviteJoinGroup(String groupId, String inviter, String[] members, int confirm, OnInviteJoinGroupListener listener) {
        // confirm is the mode as it is sent, ordinal + 1 (2 joins directly); other values need
        // confirmation.
        inviteJoinGroup(groupId, inviter, members,
                InvitationMode.values()[ECSDKUtils.getEnumValue(InvitationMode.values().length, confirm) - 1], listener);
    }

    /**
     * The mode travels to the service by its enum name. The members array is kept in the entry
     * together with groupId for the reply.
     */
    @Override
    public void inviteJoinGroup(String groupId, String inviter, String[] members, InvitationMode confirm, OnInviteJoinGroupListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(members) || confirm == null) {
            ECLogger.e(TAG, "invite member  error [groupId %s members %s  confirm %s ]", groupId, members, confirm);
            if(listener != null) {
                listener.onInviteJoinGroupComplete(ECSDKUtils.buildError(170002), groupId, members);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.inviteJoinGroup(groupId, inviter, members, confirm.name()));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, members, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteJoinGroup");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onInviteJoinGroupComplete(ECSDKUtils.buildError(retValue), groupId, members);
        }

    }

    /**
     * Only groupId is required. declared and gpNick go to the service as given, possibly null.
     * Synchronous failures report a null group id.
     */
    @Override
    public void joinGroup(String groupId, String declared, String gpNick, OnJoinGroupListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "join group  error, groupId null");
            if(listener != null) {
                listener.onJoinGroupComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService
                    .joinGroup(groupId, declared, gpNick));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on joinGroup");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onJoinGroupComplete(ECSDKUtils.buildError(retValue), null);
        }

    }

    /**
     * Mirrors createGroup: the same local validity checks and 170012 code, the same 500 ms delayed
     * UI delivery for later failures, and the passed group is echoed back.
     */
    @Override
    public void modifyGroup(ECGroup tGroup, OnModifyGroupListener listener) {
        if(tGroup == null) {
            ECLogger.e(TAG, "modify group error params null");
            if(listener != null) {
                listener.onModifyGroupComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        String message = "";
        try {
            if(!tGroup.isGroupNameDescValid() || !tGroup.isCityValid() || !tGroup.isProvinceValid()) {
                retValue = 170012;
                message = "群组参数验证错误";
            } else {
                RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.modifyGroup(tGroup));
                if (retValueSerialNumber.isRetTrue()) {
                    CallBackMgr.putServiceCallback(retValueSerialNumber,
                            new CallBackMgr.ServiceCallbackEntry(tGroup, listener));
                    return;
                }
                retValue = retValueSerialNumber.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on modifyGroup");
            retValue = 170013;
        }
        if(listener != null) {
            final ECError error = ECSDKUtils.buildError(retValue, message);
            // deliver the result on the UI thread after a short delay
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable(){
                @Override
                public void run() {
                    listener.onModifyGroupComplete(error, tGroup);
                }
            }, 500);

        }

    }

    /**
     * The member must carry both a VoIP account and the group it belongs to (getBelong). The log
     * line substitutes empty strings so that formatting does not dereference a null member.
     */
    @Override
    public void modifyMemberCard(ECGroupMember member, OnModifyMemberCardListener listener) {
        if(member == null || ECSDKUtils.isNullOrNil(member.getVoipAccount()) || ECSDKUtils.isNullOrNil(member.getBelong())) {
            ECLogger.e(TAG, "modify group member card error [groupId %s userid %s ]", member == null ? "" : member.getBelong(), member == null ? "" : member.getVoipAccount());
            if(listener != null) {
                listener.onModifyMemberCardComplete(ECSDKUtils.buildError(170002), member);
            }
            return;

        }

        int retValue;
        try {
            // The whole member object is sent and also stored as the entry's subject, so the same
            // object reaches the listener on every path.
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.modifyMemberCard(member));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(member, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on modifyMemberCard");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onModifyMemberCardComplete(ECSDKUtils.buildError(retValue), member);
        }

    }

    /**
     * Only groupId is checked, and it is reported back on every path, including the invalid one.
     */
    @Override
    public void quitGroup(String groupId, OnQuitGroupListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "quit group error [groupId %s ]", groupId);
            if(listener != null) {
                listener.onQuitGroupComplete(ECSDKUtils.buildError(170002), groupId);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.quitGroup(groupId));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on quitGroup");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onQuitGroupComplete(ECSDKUtils.buildError(retValue), groupId);
        }

    }

    /**
     * A match is usable if it has keywords or a search type. It fails with 170002 only when match
     * is null or both are missing. The entry carries a null subject.
     */
    @Override
    public void searchPublicGroups(ECGroupMatch match, OnSearchPublicGroupsListener listener) {
        if(match == null || ((ECSDKUtils.isNullOrNil(match.getKeywords()) && match.getSearchType() == null))) {
            ECLogger.e(TAG, "query group error, match %s", match);
            if(listener != null) {
                listener.onSearchPublicGroupsComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.searchPublicGroups(match));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(null, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on searchPublicGroups");
            retValue = 170013;
        }
        if(listener != null) {
            final ECError error = ECSDKUtils.buildError(retValue);
            // Service and binder failures are posted to the UI thread after 500 ms. The
            // invalid-argument case above is delivered synchronously instead.
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    listener.onSearchPublicGroupsComplete(error, null);
                }
            }, 500);

        }

    }

    /**
     * The flag is sent unchanged; only groupId is checked. groupId is reported back on every path.
     */
    @Override
    public void setGroupIsAnonymity(String groupId, boolean isAnonymity, OnSetGroupIsAnonymityListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "set group is Anonymity fail groupId %s , isAnonymity %b", groupId, isAnonymity);
            if(listener != null) {
                listener.onSetGroupIsAnonymity(ECSDKUtils.buildError(170002), groupId);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.setGroupIsAnonymity(groupId, isAnonymity));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setGroupIsAnonymity");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onSetGroupIsAnonymity(ECSDKUtils.buildError(retValue), groupId);
        }

    }

    /**
     * Only the option's group id, not the option itself, is stored in the callback entry. The
     * early return guarantees groupOpt is non-null when getGroupId is read in the final failure
     * branch. The invalid case reports a null id, while later failures report the option's group
     * id.
     */
    @Override
    public void setGroupMessageOption(ECGroupOption groupOpt, OnSetGroupMessageOptionListener listener) {
        if(groupOpt == null || ECSDKUtils.isNullOrNil(groupOpt.getGroupId())) {
            ECLogger.e(TAG, "quit group error [groupId %s ]", groupOpt == null ? "" : groupOpt.getGroupId());
            if(listener != null) {
                listener.onSetGroupMessageOptionComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.setGroupMessageOption(groupOpt));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupOpt.getGroupId(), listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setGroupMessageOption");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onSetGroupMessageOptionComplete(ECSDKUtils.buildError(retValue), groupOpt.getGroupId());
        }

    }

    /**
     * Checks groupId and member, then wraps the member in a one-element array and delegates. role
     * is used through role.name() further on, so callers must pass a non-null role.
     */
    @Override
    public void setGroupMemberRole(String groupId, String member, ECGroupMemberRole role, OnSetGroupMemberRoleListener listener) {

        if(groupId == null || ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "setGroupMemberRole  error groupId is null");
            if(listener != null) {
                listener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        if(ECSDKUtils.isNullOrNil(member)) {
            ECLogger.e(TAG, "setGroupMemberRole  error member is null");
            if(listener != null) {
                listener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }
        setGroupMembersRole(groupId,new String[]{member},role,listener);
    }

    /**
     * Both early failures report a null group id, while service and binder failures pass groupId.
     * Only groupId is kept in the entry, not the members or role.
     */
    @Override
    public void setGroupMembersRole(String groupId, String[] members, ECGroupMemberRole role, OnSetGroupMemberRoleListener listener) {
        if(groupId == null || ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "setGroupMembersRole error groupId is null");
            if(listener != null) {
                listener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }
        if(ECSDKUtils.isNullOrNil(members)) {
            ECLogger.e(TAG, "setGroupMembersRole error members is null");
            if(listener != null) {
                listener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }
        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.setGroupMembersRole(groupId,members,role.name()));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setGroupMembersRole");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onSetGroupMemberRoleComplete(ECSDKUtils.buildError(retValue), groupId);

        }
    }

    /**
     * A null type defaults to AGREE before the check, so the type never causes a 170002 error and
     * the log shows AGREE. The single inviter is sent with mode 1 and a fixed "11" as the last
     * argument.
     */
    @Override
    public void ackInviteJoinGroupRequest(String groupId, ECAckType type, String invitePerson, OnAckInviteJoinGroupRequestListener listener) {
        if(type == null) {
            type = ECAckType.AGREE;
        }

        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(invitePerson)) {
            ECLogger.e(TAG, "ack invite join group request error [groupId %s invitee %s type %s]", groupId, invitePerson, type);
            if(listener != null) {
                listener.onAckInviteJoinGroupRequestComplete(ECSDKUtils.buildError(170002), groupId);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.ackInviteJoinGroupRequest(groupId, type.name(),
                    invitePerson, 1,"11"));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on ackInviteJoinGroupRequest");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onAckInviteJoinGroupRequestComplete(ECSDKUtils.buildError(retValue), groupId);
        }

    }

    /**
     * Same defaulting and checks as the single-inviter form. Here the accounts travel joined in
     * the last argument with mode 2, and "11" takes the position the inviter held there.
     */
    @Override
    public void ackInviteJoinGroupRequest(String groupId, ECAckType type, String[] invitePerson, OnAckInviteJoinGroupRequestListener listener) {
        if(type == null) {
            type = ECAckType.AGREE;
        }

        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(invitePerson)) {
            ECLogger.e(TAG, "ack invite join group request error [groupId %s invitee %s type %s]", groupId, invitePerson, type);
            if(listener != null) {
                listener.onAckInviteJoinGroupRequestComplete(ECSDKUtils.buildError(170002), groupId);
            }
            return;

        }

        // Every account is followed by a comma and the substring drops the last one, so {"a",
        // "b"} is sent as "a,b".
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append on a null element appends the text "null", so such an element
        // becomes part of the joined list.
        for(String account : invitePerson) {
            sb.append(account);
            sb.append(",");
        }
        // The length guard yields an empty string when nothing was appended, rather than calling
        // substring(0, -1).
        String invitees = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";


        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.ackInviteJoinGroupRequest(groupId, type.name(),
                    "11", 2,invitees));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on ackInviteJoinGroupRequest");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onAckInviteJoinGroupRequestComplete(ECSDKUtils.buildError(retValue), groupId);
        }
    }

    /**
     * Sends the member with mode 1 and an empty list string. The entry keeps both groupId and
     * member, and both are echoed to the listener on failure.
     */
    @Override
    public void ackJoinGroupRequest(String groupId, String member, ECAckType type, OnAckJoinGroupRequestListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(member) || type == null) {
            ECLogger.e(TAG, "ack join group error [groupId %s member %s type %s]", groupId, member, type);
            if(listener != null) {
                listener.onAckJoinGroupRequestComplete(ECSDKUtils.buildError(170002), groupId, member);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.ackJoinGroupRequest(groupId, member, type.name(),1,""));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, member,listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on ackJoinGroupRequest");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onAckJoinGroupRequestComplete(ECSDKUtils.buildError(retValue), groupId, member);
        }

    }

    /**
     * Sends an empty member with mode 2 and the joined list. The joined string, not the array, is
     * stored in the entry. Failures report a null member.
     */
    @Override
    public void ackJoinGroupRequest(String groupId, String[] member, ECAckType type, OnAckJoinGroupRequestListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(member) || type == null) {
            ECLogger.e(TAG, "ack join group error [groupId %s member %s type %s]", groupId, member, type);
            if(listener != null) {
                listener.onAckJoinGroupRequestComplete(ECSDKUtils.buildError(170002), groupId, null);
            }
            return;

        }
        StringBuilder succeedList =new StringBuilder();
        // Separators go between elements, not after them. The i != length-1 test skips the last
        // one, so {"a","b","c"} gives "a,b,c".
        for(int i=0;i<=member.length-1;i++){
            succeedList.append(member[i]);
            if(i!=member.length-1) {
                succeedList.append(",");
            }
        }
        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.ackJoinGroupRequest(groupId, "", type.name(),2,succeedList.toString()));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, succeedList.toString(),listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on ackJoinGroupRequest");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onAckJoinGroupRequestComplete(ECSDKUtils.buildError(retValue), groupId, null);
        }
    }

    /**
     * Passes one member id to the same service call that deleteGroupMembers uses for a joined
     * list.
     */
    @Override
    public void deleteGroupMember(String groupId, String member, OnDeleteGroupMembersListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(member)) {
            ECLogger.e(TAG, "del member  error [groupId %s members %s]", groupId, member);
            if(listener != null) {
                listener.onDeleteGroupMembersComplete(ECSDKUtils.buildError(170002), groupId, member);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.deleteGroupMember(groupId, member));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, member,listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteGroupMember");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onDeleteGroupMembersComplete(ECSDKUtils.buildError(retValue), groupId, member);
        }

    }

    @Override
    public void deleteGroupMembers(String groupId, String[] members, OnDeleteGroupMembersListener listener) {
        // Requiring at least one element ensures the loop appends at least one comma, so
        // deleteCharAt below always has a character to remove.
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(members) || members.length <= 0) {
            ECLogger.e(TAG, "del member  error [groupId %s members %s]", groupId, members);
            if(listener != null) {
                listener.onDeleteGroupMembersComplete(ECSDKUtils.buildError(170002), groupId, null);
            }
            return;

        }

        StringBuilder sb = new StringBuilder();
        for(String member : members) {
            sb.append(member);
            sb.append(",");
        }

        // Trims the trailing comma: {"x","y"} builds "x,y," and becomes "x,y", which is sent as
        // one argument and also stored in the entry.
        sb.deleteCharAt(sb.length() - 1);
        String list = sb.toString();

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.deleteGroupMember(groupId, list));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, list,listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteGroupMember");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onDeleteGroupMembersComplete(ECSDKUtils.buildError(retValue), groupId, null);
        }

    }

    /**
     * The service receives memberId first and groupId second, matching this method's order. The
     * entry stores them the other way round, groupId then memberId.
     */
    @Override
    public void queryMemberCard(String memberId, String groupId, OnQueryMemberCardListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId) || ECSDKUtils.isNullOrNil(memberId)) {
            ECLogger.e(TAG, "query group member card error [groupId %s userid %s ]", groupId, memberId);
            if(listener != null) {
                listener.onQueryMemberCardComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.queryMemberCard(memberId,groupId));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, memberId,listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on queryMemberCard");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onQueryMemberCardComplete(ECSDKUtils.buildError(retValue), null);
        }

    }

    /**
     * Default query that passes the fixed "Yuntx_All" as version and Integer.MAX_VALUE as size.
     */
    @Override
    public void queryGroupMembers(String groupId, OnQueryGroupMembersListener listener) {
        queryGroupMembers(groupId, "Yuntx_All", Integer.MAX_VALUE, listener);
    }

    /**
     * version and size go to the service unchecked; only groupId is validated.
     */
    @Override
    public void queryGroupMembers(String groupId, String version, int size, OnQueryGroupMembersListener listener) {
        if(ECSDKUtils.isNullOrNil(groupId)) {
            ECLogger.e(TAG, "query group error [groupId %s]", groupId);
            if(listener != null) {
                listener.onQueryGroupMembersComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.queryGroupMembers(groupId, version, size));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(groupId, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on queryGroupMembers");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onQueryGroupMembersComplete(ECSDKUtils.buildError(retValue), null);
        }

    }

    /**
     * Defaults the target to Target.GROUP.
     */
    @Override
    public void queryOwnGroups(OnQueryOwnGroupsListener listener) {
        queryOwnGroups(Target.GROUP, listener);
    }

    /**
     * Fills in "Yuntx_All" as uid and Integer.MAX_VALUE as version for the four-argument form.
     */
    @Override
    public void queryOwnGroups(Target target, OnQueryOwnGroupsListener listener) {
        queryOwnGroups("Yuntx_All", target, Integer.MAX_VALUE, listener);
    }

    /**
     * Defaults the target to Target.GROUP and keeps uid and version as given.
     */
    @Override
    public void queryOwnGroups(String uid, int version, OnQueryOwnGroupsListener listener) {
        queryOwnGroups(uid, Target.GROUP, version, listener);
    }

    /**
     * Only target is validated. The target travels by its enum name, and the entry carries a null
     * subject.
     */
    @Override
    public void queryOwnGroups(String uid, Target target, int version, OnQueryOwnGroupsListener listener) {
        if(target == null) {
            ECLogger.e(TAG, "query group error [target null]");
            if(listener != null) {
                listener.onQueryOwnGroupsComplete(ECSDKUtils.buildError(170002), null);
            }
            return;

        }

        int retValue;
        try {
            // uid is passed through nullAsNil before the call, so a null uid is passed on rather
            // than rejected.
            uid = ECSDKUtils.nullAsNil(uid);
            RetValueSerialNumber retValueSerialNumber = RetValueSerialNumber.from(mService.queryOwnGroups(uid, target.name(), version));
            if (retValueSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retValueSerialNumber,
                        new CallBackMgr.ServiceCallbackEntry(null, listener));
                return;
            }
            retValue = retValueSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on queryOwnGroups");
            retValue = 170013;
        }
        if(listener != null) {
            listener.onQueryOwnGroupsComplete(ECSDKUtils.buildError(retValue), null);
        }

    }

    /**
     * mService becomes null only when unregisterCallback does not throw, but sInstance is cleared
     * either way, so the next getInstance builds a fresh controller. The request methods call
     * mService without a null check, so this instance must not be used after destroy has cleared
     * it.
     */
    public void destroy() {
        if(mService != null) {
            try {
                mService.unregisterCallback(mServiceCallback);
                mService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sInstance = null;
    }

    /**
     * Receives every asynchronous reply from the service (GroupController$5). Each handler finds
     * the pending request by its serial number and removes that entry from CallBackMgr, so the
     * entry serves one reply only.
     */
    protected final IGroupServiceCallback mServiceCallback = new GroupController$5(this);

}
