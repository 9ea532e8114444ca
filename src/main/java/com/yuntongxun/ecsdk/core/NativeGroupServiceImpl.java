/*
 * Bridges group management to native group functions. Each public request method turns its
 * arguments into native form: nulls become empty strings, enums become ordinal-based codes, and
 * boolean flags become 1 or 2. It then calls an IGroupNative function and returns that call's
 * result string. Native completions come back through onGroupServiceCallback, which init
 * registers. That method picks a handler by action code; the handler parses any JSON payload with
 * GroupServiceLogic and forwards it to the registered IGroupServiceCallback stub. Requests for all
 * own groups, or for all members of a group, go through a GroupCacheService tracked in
 * mGroupServiceCache, which receives results for its serial numbers until onCompleteListener
 * releases and removes it.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECGroupManager.ECGroupMemberRole;
import com.yuntongxun.ecsdk.ECGroupManager.ESpeakStatus;
import com.yuntongxun.ecsdk.ECGroupManager.InvitationMode;
import com.yuntongxun.ecsdk.ECGroupManager.Target;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IGroupServiceCallback;
import com.yuntongxun.ecsdk.core.storgegroup.GroupCacheService;
import com.yuntongxun.ecsdk.core.storgegroup.GroupCacheService.OnCompleteListener;
import com.yuntongxun.ecsdk.core.storgegroup.GroupCacheServiceImpl;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroup.Permission;
import com.yuntongxun.ecsdk.im.ECGroup.Scope;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMatch.SearchType;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeGroupServiceImpl extends IService {

    static final String TAG = ECLogger.getLogger(NativeGroupServiceImpl.class);

    /**
     * Marker id that selects the cache-backed query-all path in queryOwnGroups and
     * queryGroupMembers, but only when it comes with a count of Integer.MAX_VALUE.
     */
    private static final String YUNTX_ALL = "Yuntx_All";

    // 群相关回调
    protected IGroupServiceCallback.Stub mCallback;

    /**
     * Handler helper handed to each GroupCacheService. It is created lazily by getHandlerHelper
     * and set to null by release. createGroupCacheService reads this field directly, so a service
     * gets whatever the field holds at that moment.
     */
    private ECHandlerHelper mHandlerHelper;

    /**
     * Query-all cache services that are still running. The copy-on-write list lets
     * isQueryAllCommand iterate over a snapshot while query calls add services and
     * onCompleteListener removes them.
     */
    protected final CopyOnWriteArrayList<GroupCacheService> mGroupServiceCache = new CopyOnWriteArrayList<GroupCacheService>();

    /**
     * Instances come only from init, which also registers the native callback. The field is still
     * null here, so getHandlerHelper creates the helper.
     */
    private NativeGroupServiceImpl(Context context) {
        super(context);
        mHandlerHelper = getHandlerHelper();
    }

    /**
     * Each query-all request gets its own cache service, bound to this instance, the current
     * handler helper and a completion listener that removes it from mGroupServiceCache.
     */
    private GroupCacheService createGroupCacheService(GroupCacheService.OnCompleteListener listener) {
        return new GroupCacheServiceImpl(this, mHandlerHelper, listener);
    }

    /**
     * 解析查询群Target
     *
     * @param target
     * @return
     */
    public static int getTargetValue(Target target) {
        // Target.ALL is sent as the fixed value 125. Every other target is sent as its ordinal
        // plus one, so the first Target constant sends 1 and the second sends 2.
        if (target == Target.ALL) {
            return 123 + 2;

        }

        return target.ordinal() + 1;
    }

    /**
     * The handlers from here down are called only from onGroupServiceCallback. Each one does
     * nothing when no callback is registered and only prints a RemoteException. The callback
     * methods take the serial number first and the status second, the reverse of the handler
     * parameters.
     */
    private void handleCreateGroupEvent(int reason, int serialNumber, String groupId) {
        if (mCallback != null) {
            try {
                mCallback.onCreateGroupComplete(serialNumber, reason, groupId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleDeleteGroupEvent(int reason, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onDeleteGroupComplete(serialNumber, reason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleDeleteGroupMembers(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onDeleteGroupMembersComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleForbidMemberSpeak(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onForbidMemberSpeakStatusComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleForbidMembersSpeak(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onForbidMembersSpeakStatusComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleGetAllPublicGroups(int status, int serialNumber, String result) {
        // The payload is parsed before the null check on mCallback, so parsing happens even when
        // nobody will receive the list.
        List<ECGroup> group = GroupServiceLogic.getGroups(result);
        if (mCallback != null) {
            try {
                mCallback.onGetAllPublicGroupsComplete(serialNumber, status, group);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleGetGroupDetail(int status, int serialNumber, String result) {
        ECGroup group = null;
        // If parsing throws, group stays null and the callback still fires with the native status
        // and a null group.
        try {
            group = GroupServiceLogic.getGroup(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mCallback != null) {
            try {
                mCallback.onGetGroupDetailComplete(serialNumber, status, group);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleGetOwnGroupEvent(int reason, int serialNumber, String result) {
        // 是否是全量查询，来更新缓存
        if (isQueryAllCommand(true, serialNumber, reason, result)) {
            ECLogger.d(TAG, "isQueryAllCommand true.");
            return;
        }
        ECLogger.d(TAG, "isQueryAllCommand false.");
        notifyQueryGroup(reason, serialNumber, GroupServiceLogic.getGroups(result));
    }

    private void handleInviteJoinGroup(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onInviteJoinGroupComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleJoinGroupEvent(int reson, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onJoinGroupComplete(serialNumber, reson);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleModifyGroupEvent(int reason, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onModifyGroupComplete(serialNumber, reason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleModifyGroupMemberCard(int reason, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onModifyMemberCardComplete(serialNumber, reason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleQueryGroupMemberCard(int reason, int serialNumber, String result) {
        ECGroupMember groupMember = null;
        try {
            // As in handleGetGroupDetail, a JSON failure delivers a null member alongside the
            // native status.
            groupMember = GroupServiceLogic.getGroupMember(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mCallback != null) {
            try {
                mCallback.onQueryMemberCardComplete(serialNumber, reason, groupMember);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleQueryGroupMembers(int status, int serialNumber, String result) {
        // Same routing as handleGetOwnGroupEvent, but for member lists. A cache service that owns
        // the serial number takes the raw result; otherwise the parsed members go to
        // notifyQueryGroupMembers.
        if (isQueryAllCommand(false, serialNumber, status, result)) {
            return;
        }
        notifyQueryGroupMembers(status, serialNumber, GroupServiceLogic.getGroupMembers("", result));

    }

    /**
     * The second parameter receives the serial number from onGroupServiceCallback, which is why it
     * is passed first to onQuitGroupComplete.
     */
    private void handleQuitGroupEvent(int status, int result) {
        if (mCallback != null) {
            try {
                mCallback.onQuitGroupComplete(result, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleReplayInviteRequest(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onAckInviteJoinGroupRequestComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * As in handleQuitGroupEvent, the parameter named result holds the serial number and reason
     * holds the native status.
     */
    private void handleReplyRequestJoinEvent(int reason, int result) {
        if (mCallback != null) {
            try {
                mCallback.onAckJoinGroupRequestComplete(result, reason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSearchPublicGroupsEvent(int status, int serialNumber, String result) {
        List<ECGroup> group = GroupServiceLogic.getGroups(result);
        if (mCallback != null) {
            try {
                mCallback.onSearchPublicGroupsComplete(serialNumber, status, group);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void handleSerGroupMessageRule(int status, int serialNumber) {
        if (mCallback != null) {
            try {
                mCallback.onSetGroupMessageOptionComplete(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void handleSetGroupMemberRole(int status , int serialNumber){
        if (mCallback != null) {
            try {
                mCallback.onSetGroupMemberRole(serialNumber, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * For batch role changes, the raw native result string is forwarded unparsed as errorMember.
     */
    private void handleSetGroupMembersRole(int status ,  String errorMember , int serialNumber){
        if (mCallback != null) {
            try {
                mCallback.onSetGroupMembersRole(serialNumber, status, errorMember);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册 群服务事件监听
     *
     * @param context
     * @return
     */
    public static NativeGroupServiceImpl init(Context context) {
        // Registers the new instance with the native layer by method name and JNI signature. The
        // signature describes a void method taking int, String, int, int, so it must stay in step
        // with onGroupServiceCallback or native completions cannot reach it.
        NativeGroupServiceImpl service = new NativeGroupServiceImpl(context);
        IGroupNative.setGroupCallBackParams(service, "onGroupServiceCallback",
                "(ILjava/lang/String;II)V");
        return service;
    }

    /**
     * Returns true when a cache service owns serialNumber, after giving it the raw result as a
     * group list (isGroup) or a member list. The caller then skips its own notification. The
     * method returns false when the list is empty, when no service matches, or at the first null
     * entry, which ends the scan.
     */
    private boolean isQueryAllCommand(boolean isGroup, int serialNumber, int status, String result) {
        if (mGroupServiceCache != null && !mGroupServiceCache.isEmpty()) {
            for (GroupCacheService service : mGroupServiceCache) {
                if (service == null) {
                    return false;
                }

                if (service.containRetValue(serialNumber)) {
                    if (isGroup) {
                        service.setGroup(status, serialNumber, result);
                    } else {
                        service.setGroupMembers(status, "", serialNumber, result);
                    }
                    return true;
                }
            }
        }
        ECLogger.d(TAG, "mGroupServiceCache %s ", mGroupServiceCache);
        return false;

    }

    /**
     * Both conditions must hold. For example, ("Yuntx_All", 20) runs an ordinary query with that
     * id, while ("Yuntx_All", Integer.MAX_VALUE) takes the cache path.
     */
    private boolean isYuntxQueryAll(String groupId, int retCount) {
        return !TextUtils.isEmpty(groupId) && YUNTX_ALL.equals(groupId) && retCount == Integer.MAX_VALUE;

    }

    /**
     * Argument order must match IGroupNative.createGroup. The confirm slot receives the isDismiss
     * value built in createGroup.
     */
    private String nativeCreateGroup(String groupName, int groupType, String province, String city,
                                    int scope, String declare, int permission, int confirm, String groupDomian, boolean isDiscuss, int isManage,int isAtAll,int showTel, String extra) {
        return IGroupNative.createGroup(groupName, groupType, province, city, scope, declare,
                permission, confirm, groupDomian ,isDiscuss ,isManage ,isAtAll ,showTel ,extra);
    }

    /**
     * Also used by the query-all path, which passes a copy of the full list gathered by the cache
     * service under the serial number returned to the caller.
     */
    final void notifyQueryGroup(int status, int serialNumber, List<ECGroup> result) {
        if (mCallback != null) {
            try {
                mCallback.onQueryOwnGroupsComplete(serialNumber, status, result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行应答邀请入群
     *
     * @param groupId  执行应答群组ID
     * @param declared 执行应答的附加消息
     * @param confirm  是否同意
     * @return 本次接口调用的流水号
     */
    public String ackInviteJoinGroupRequest(String groupId, ECAckType confirm, String declared, int isManage ,String extra) {
        // The ack type is sent as its plain ordinal with no offset, unlike speak status and role,
        // which add one. The declared message and extra are not null-mapped.
        String retStr = IGroupNative.replyInviteJoinGroup(ECSDKUtils.nullAsNil(groupId),
                declared, confirm.ordinal(), isManage, extra);
        ECLogger.d(TAG, "[ackJoinGroupRequest] groupId: " + groupId + " , result :" + retStr);
        return retStr;
    }

    /**
     * 执行应答入群
     *
     * @param groupId
     * @param member   申请入群的成员
     * @param confirm  是否同意
     * @param isManage 是否是群管理消息
     * @return 本次接口调用的流水号
     */
    public String ackJoinGroupRequest(String groupId, String member, ECAckType confirm, int isManage ,String extra) {
        // The member and group id are null-mapped. An empty string fills the last native argument.
        String retStr = IGroupNative.replyRequestJoinGroup(ECSDKUtils.nullAsNil(groupId), ECSDKUtils.nullAsNil(member),
                confirm.ordinal(), isManage, extra, "");
        ECLogger.d(TAG, "[ackJoinGroupRequest] groupId: " + groupId + " ,member: " + member + " , result :" + retStr);
        return retStr;
    }

    /**
     * 创建群
     *
     * @param group
     * @return
     */
    public String createGroup(ECGroup group) {
        String name = ECSDKUtils.nullAsNil(group.getName());
        // A group type of 0 is sent as 1; any other type is sent unchanged.
        int type = group.getGroupType() == 0 ? 1 : group.getGroupType();
        String province = ECSDKUtils.nullAsNil(group.getProvince());
        String city = ECSDKUtils.nullAsNil(group.getCity());
        String declared = ECSDKUtils.nullAsNil(group.getDeclare());
        String domain = ECSDKUtils.nullAsNil(group.getGroupDomain());
        // An unset (NONE) scope or permission is replaced by TEMP or AUTO_JOIN before its ordinal
        // is sent.
        Scope scope = group.getScope() == Scope.NONE ? Scope.TEMP : group.getScope();
        Permission permission = group.getPermission() == Permission.NONE ? Permission.AUTO_JOIN : group.getPermission();
        // Flags are encoded as 1 or 2 rather than 0 or 1. isDismiss maps true to 2, while the
        // flags below map true to 1.
        int isDismiss = group.isDismiss() ? 2 : 1;
        int isManage = group.getIsManage();
        int isAtAll = group.getIsAtAll();
        int showTel = group.isInvite()?1:2;
        // The remaining settings travel as a JSON string in extra. If a put throws, the exception
        // is printed and the keys already placed are still sent.
        JSONObject object= new JSONObject();
        int isPush = group.getPushQuitGroupMsg() ? 1 : 2;
        int checkAdmin = group.getCheckAdminFlag() ? 1 : 2;
        int isQuit = group.isQuit() ? 1 : 2;
        int isUpdateNickName = group.isUpdateNikeName() ? 1 : 2;
        int isSetBackGround = group.isSetBackGround() ? 1 : 2;
        // groupPhoto is not null-mapped here. JSONObject.put with a null value removes the key, so
        // a group with no photo sends extra without groupPhoto.
        String groupPhoto = group.getGroupPhoto();
        try{
            object.put("checkAdminFlag", checkAdmin);
            object.put("pushQuitGroupMsg", isPush);
            object.put("isQuit", isQuit);
            object.put("isUpdateNikeName", isUpdateNickName);
            object.put("isSetBackGround", isSetBackGround);
            object.put("groupPhoto", groupPhoto);
        }catch(JSONException e){
            e.printStackTrace();
        }
        String extra = object.toString();
        String retStr = nativeCreateGroup(name, type, province, city, scope.ordinal(), declared,
                permission.ordinal(), isDismiss, domain ,group.isDiscuss() ,isManage ,isAtAll ,showTel ,extra);
        return retStr;
    }

    /**
     * 解散群
     *
     * @param groupId
     * @return
     */
    public String deleteGroup(String groupId) {
        // A null id is sent as an empty string. The native result string is logged and returned
        // unchanged.
        String retStr = IGroupNative.dismissGroup(ECSDKUtils.nullAsNil(groupId));
        ECLogger.d(TAG, "[deleteGroup] groupId: " + groupId + " , result :" + retStr);
        return retStr;
    }

    /**
     * 删除群成员
     *
     * @param groupId
     * @return
     */
    public String deleteGroupMembers(String groupId, String member) {
        // The member argument is a single string that native receives as is, after null mapping.
        String nilMember = ECSDKUtils.nullAsNil(member);
        String retStr = IGroupNative.deleteGroupMember(ECSDKUtils.nullAsNil(groupId), nilMember);
        ECLogger.d(TAG, "[deleteGroupMembers] groupId: " + groupId + " ,members: " + nilMember
                + " , result :" + retStr);
        return retStr;
    }

    /**
     * 禁言群成员
     *
     * @param groupId
     * @return
     */
    public String forbidMemberSpeakStatus(String groupId, String member,
                                        ESpeakStatus speakStatus) {
        // Speak status is sent as its ordinal plus one, so the first ESpeakStatus constant sends
        // 1.
        String retStr = IGroupNative.forbidMemberSpeak(ECSDKUtils.nullAsNil(groupId),
                ECSDKUtils.nullAsNil(member), speakStatus.ordinal() + 1);
        ECLogger.d(TAG, "[forbidMemberSpeakStatus] groupId: " + groupId + " ,member: " + member
                + " ,SpeakStatus:" + speakStatus + " , result :" + retStr);
        return retStr;
    }

    /**
     * 批量禁言
     *
     * @param groupId
     * @return
     */
    public String forbidMembersSpeakStatus(String groupId, String[] members,
                                        ESpeakStatus speakStatus, boolean isMute) {
        String nilGroupId = ECSDKUtils.nullAsNil(groupId);
        // count follows the array length and is 0 for a null array.
        int count = members != null ? members.length : 0;
        int isMuteVlue = isMute ? 1 : 0;
        String retStr = null;
        // With isMute set, the member list is dropped (null, count 0), so only the group id, the
        // speak status and flag 1 reach native. The log then prints null for the members.
        if(isMute){
            count=0;
            members = null;
        }
        retStr = IGroupNative.forbidMembersSpeak(nilGroupId, members,
                count, speakStatus.ordinal() + 1, isMuteVlue);
        ECLogger.d(TAG, "[forbidMemberSpeakStatus] groupId: " + groupId + " ,member: "
                + Arrays.toString(members) + " ,SpeakStatus:" + speakStatus + "allForbid :" + isMute
                + " , result :" + retStr);
        return retStr;
    }

    /**
     * 查询公开群
     *
     * @param updateTime
     * @return
     */
    public String getAllPublicGroups(String updateTime) {
        // The page size is fixed at 20 and the first native argument is always empty. updateTime
        // is passed on without null mapping.
        int retCount = 20;
        String retStr = null;
        retStr = IGroupNative.getPublicGroups("", updateTime, retCount);

        ECLogger.d(TAG, "[getAllPublicGroups] updateTime: " + updateTime + " ,retCount:"
                + retCount + ", result :" + retStr);
        return retStr;
    }

    /**
     * 获取群详情
     *
     * @param groupId
     * @return
     */
    public String getGroupDetail(String groupId) {
        String retStr = IGroupNative.queryGroupDetail(ECSDKUtils.nullAsNil(groupId));
        ECLogger.d(TAG, "[getGroupDetail] groupId: " + groupId + ", result :" + retStr);
        return retStr;
    }

    /**
     * Lazy creation. After release clears the field, the next call here builds a new helper.
     */
    public ECHandlerHelper getHandlerHelper() {
        if (mHandlerHelper == null) {
            mHandlerHelper = new ECHandlerHelper();
        }
        return mHandlerHelper;
    }

    /**
     * 邀请群成员
     *
     * @param groupId
     * @param members
     * @param declared
     * @param confirm
     * @return
     */
    public String inviteJoinGroup(String groupId, String declared, String[] members, InvitationMode confirm) {
        // The joined string is used only for logging; native receives the raw members array.
        String nilMember = ECSDKUtils.arrayToString(members, ",");
        String retStr = null;
        String nilDeclared = ECSDKUtils.nullAsNil(declared);
        // A null mode defaults to FORCE_PULL. Its ordinal plus one is then passed through
        // ECSDKUtils.getEnumValue together with the number of modes.
        confirm = confirm == null ? InvitationMode.FORCE_PULL : confirm;
        int confirmValue = ECSDKUtils.getEnumValue(InvitationMode.values().length,
                confirm.ordinal() + 1);
        retStr = IGroupNative.inviteJoinGroup(ECSDKUtils.nullAsNil(groupId), nilDeclared, members,
                confirmValue);
        ECLogger.d(TAG, "[inviteJoinGroup] groupId: " + groupId + " ,members: " + nilMember
                + " ,declared: " + nilDeclared + " ,confirm: " + confirm + " , result :" + retStr);
        return retStr;
    }

    /**
     * 加入群
     *
     * @param groupId
     * @param declared
     * @param isManage
     * @return
     */
    public String joinGroup(String groupId, String declared, String isManage) {
        // Group id and declared are null-mapped; isManage is passed as the caller gave it.
        String retStr = IGroupNative.joinGroup(ECSDKUtils.nullAsNil(groupId),
                ECSDKUtils.nullAsNil(declared), isManage);
        ECLogger.d(TAG, "[joinGroup] groupId: " + groupId + " , declare :" + declared
                + " , result :" + retStr);
        return retStr;
    }

    /**
     * 更新群信息
     *
     * @param group
     * @return
     */
    public String modifyGroup(ECGroup group) {
        String groupId = ECSDKUtils.nullAsNil(group.getGroupId());
        String name = ECSDKUtils.nullAsNil(group.getName());
        String province = ECSDKUtils.nullAsNil(group.getProvince());
        String city = ECSDKUtils.nullAsNil(group.getCity());
        String declared = ECSDKUtils.nullAsNil(group.getDeclare());
        // A null domain is sent as ECPacketDefineAction.SDK_NULL_PARAMS rather than as an empty
        // string like the other text fields.
        String domain = group.getGroupDomain() == null ? ECPacketDefineAction.SDK_NULL_PARAMS : group.getGroupDomain();
        // Unlike createGroup, the photo is null-mapped, so an empty groupPhoto key is always
        // present in extra.
        String groupPhoto=ECSDKUtils.nullAsNil(group.getGroupPhoto());
        int showTel = group.isInvite()?1:2;
        JSONObject object = new JSONObject();
        int isPush = group.getPushQuitGroupMsg() ? 1 : 2;
        int checkAdmin = group.getCheckAdminFlag() ? 1 : 2;
        int isQuit = group.isQuit() ? 1 : 2;
        int isUpdateNickName = group.isUpdateNikeName() ? 1 : 2;
        int isSetBackGround = group.isSetBackGround() ? 1 : 2;
        try{
            object.put("checkAdminFlag", checkAdmin);
            object.put("pushQuitGroupMsg", isPush);
            object.put("isQuit", isQuit);
            object.put("isUpdateNikeName", isUpdateNickName);
            object.put("isSetBackGround", isSetBackGround);
            object.put("groupPhoto", groupPhoto);
        }catch(JSONException e){
            e.printStackTrace();
        }
        String extra = object.toString();
        // Type, scope and permission go out as stored, without the defaults createGroup applies,
        // so getScope and getPermission must not be null here. The photo is sent both as its own
        // argument and inside extra.
        String retStr = IGroupNative.modifyGroup(groupId, name, group.getGroupType(), province, city,
                group.getScope().ordinal(), declared,
                group.getPermission().ordinal(), domain, groupPhoto,group.getIsManage(),group.getIsAtAll(), showTel , extra);
        ECLogger.d(TAG, "[modifyGroup] info: " + group.toString() + " , result :" + retStr);
        return retStr;
    }

    /**
     * 修改群成员设置
     *
     * @param member
     * @return
     */
    public String modifyMemberCard(ECGroupMember member) {
        // The group id (belong) and the account are required. If either is missing, the method
        // returns a result built from code 170002 and never calls native.
        if (member == null || ECSDKUtils.isNullOrNil(member.getBelong())
                || ECSDKUtils.isNullOrNil(member.getVoipAccount())) {
            ECLogger.e(TAG, "[modifyMemberCard] params error");
            return RetValueSerialNumber.from(170002);
        }
        String groupId = ECSDKUtils.nullAsNil(member.getBelong());
        String member2 = ECSDKUtils.nullAsNil(member.getVoipAccount());
        String displayName = ECSDKUtils.nullAsNil(member.getDisplayName());
        String telephoneNumber = ECSDKUtils.nullAsNil(member.getTel());
        String mail = ECSDKUtils.nullAsNil(member.getEmail());
        String remark = ECSDKUtils.nullAsNil(member.getRemark());
        JSONObject object = new JSONObject();
        // The nickname flag uses the same 1-for-true, 2-for-false encoding as the group flags.
        int showNickName=member.getShowNickName()?1:2;
        try {
            object.put("showNickName", showNickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String extra =ECSDKUtils.nullAsNil(object.toString());
        String retStr = IGroupNative.modifyMemberCard(
                groupId,
                member2,
                displayName,
                telephoneNumber,
                mail,
                remark,
                member.getMemberRoleName()==null ?"":ECSDKUtils.nullAsNil(member.getMemberRoleName()),
                        extra);
        ECLogger.d(TAG, "[modifyMemberCard] groupId: " + groupId + " , result :" + retStr);
        return retStr;
    }

    /**
     * Used both for ordinary member pages and for the full list assembled on the query-all path.
     */
    protected void notifyQueryGroupMembers(int status, int serialNumber, List<ECGroupMember> result) {
        if (mCallback != null) {
            try {
                mCallback.onQueryGroupMembersComplete(serialNumber, status, result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Native entry point for each finished group request. action selects the handler, result is
     * the raw payload (JSON for queries, the id for create), status is the outcome code, and
     * serialNumber matches the value returned when the request was made. Codes without a case,
     * such as 13, fall to default and are dropped.
     */
    public void onGroupServiceCallback(int action, String result, int status, int serialNumber) {
        ECLogger.d(TAG, "[onGroupServiceCallback] event:" + action + " ,state:" + status
                + " ,serialNumber:" + serialNumber + " , message:" + result);

        switch (action) {
            case 0: // 创建群
                handleCreateGroupEvent(status, serialNumber, result);
                break;
            case 1: // 解散群
                handleDeleteGroupEvent(status, serialNumber);
                break;
            case 2: // 退群
                handleQuitGroupEvent(status, serialNumber);
                break;
            case 3: // 申请入群
                handleJoinGroupEvent(status, serialNumber);
                break;
            case 4: // 应答入群申请
                handleReplyRequestJoinEvent(status, serialNumber);
                break;
            case 5: // 邀请入群
                handleInviteJoinGroup(status, serialNumber);
                break;
            case 6: // 应答邀请入群
                handleReplayInviteRequest(status, serialNumber);
                break;
            case 7: // 取得自己的群
                handleGetOwnGroupEvent(status, serialNumber, result);
                break;
            case 8: // 取得群详情
                handleGetGroupDetail(status, serialNumber, result);
                break;
            case 9: // 修改群属性
                handleModifyGroupEvent(status, serialNumber);
                break;
            case 10: // 公开群列表
                handleGetAllPublicGroups(status, serialNumber, result);
                break;
            case 11: // 搜索公开群
                handleSearchPublicGroupsEvent(status, serialNumber, result);
                break;
            case 12: // 取得群成员列表
                handleQueryGroupMembers(status, serialNumber, result);
                break;
            case 14: // 删除群成员
                handleDeleteGroupMembers(status, serialNumber);
                break;
            case 15: // 取得群成员信息
                handleQueryGroupMemberCard(status, serialNumber, result);
                break;
            case 16: // 修改群成员信息
                handleModifyGroupMemberCard(status, serialNumber);
                break;
            case 17: // 禁言群成员
                handleForbidMemberSpeak(status, serialNumber);
                break;
            case 18: // 设置收信规则
                handleSerGroupMessageRule(status, serialNumber);
                break;
            case 19:  // 设置群成员角色
                handleSetGroupMemberRole(status, serialNumber);
                break;
            case 20:  //批量设置群成员角色
                handleSetGroupMembersRole(status, result, serialNumber);
                break;
            case 21: // 批量禁言群成员
                handleForbidMembersSpeak(status, serialNumber);
                break;
            default:
                break;
        }
    }

    public String queryGroupMembers(String groupId, String voipAccount, int start) {
        // Query-all path. A serial number is drawn here and returned at once. The cache service
        // gathers the whole member list, and the listener reports it under this serial number
        // through notifyQueryGroupMembers.
        if (isYuntxQueryAll(voipAccount, start)) {
            final int serialNumber = NativeInterface.getSerialNumber();
            queryGroupMembers(groupId, new GroupCacheService.OnQueryMemberResultListener() {
                @Override
                public void onGroupMemberResult(int status, List<ECGroupMember> result) {
                    // The result is copied into a new ArrayList before it is handed to the
                    // callback.
                    notifyQueryGroupMembers(status, serialNumber, new ArrayList<ECGroupMember>(result));
                }
            });
            ECLogger.d(TAG, "start Query All group members ret %d .", serialNumber);
            return RetValueSerialNumber.fromSerialNum(serialNumber);
        }
        // Ordinary path: the account and start value go to native unchanged apart from null
        // mapping.
        String nilVoipAccount = ECSDKUtils.nullAsNil(voipAccount);
        String retStr = IGroupNative.queryGroupMember(ECSDKUtils.nullAsNil(groupId), nilVoipAccount,
                start);
        ECLogger.d(TAG, "[queryGroupMembers] groupId: " + groupId + " , result :" + retStr);
        return retStr;
    }

    public void queryGroupMembers(String groupId, GroupCacheService.OnQueryMemberResultListener listener) {
        // The service joins mGroupServiceCache before its command starts, so isQueryAllCommand can
        // route native results for its requests back to it. onCompleteListener removes it when it
        // finishes.
        GroupCacheService service = createGroupCacheService(onCompleteListener);
        mGroupServiceCache.add(service);
        // Command 27 carries the group id, and the listener receives the final member list.
        service.queryCommand(27, groupId, listener);
    }

    /**
     * The account comes first in this method's parameters, but the group id comes first in the
     * native call.
     */
    public String queryMemberCard(String voipAccount, String groupId) {
        String nilGroupId = ECSDKUtils.nullAsNil(groupId);
        String nilVoipAccount = ECSDKUtils.nullAsNil(voipAccount);
        String retStr = IGroupNative.queryGroupMemberCard(nilGroupId, nilVoipAccount);
        ECLogger.d(TAG, "[queryMemberCard] groupId: " + nilGroupId + " ,member: "
                + nilVoipAccount + " , result :" + retStr);
        return retStr;
    }

    /**
     * 查询自己的群
     *
     * @param groupId
     * @param retCount
     * @param target
     * @return
     */
    public String queryOwnGroups(String groupId, int retCount, Target target) {
        ECLogger.d(TAG, "queryOwnGroups [%s , %d , %s ]", groupId, retCount, target);
        String retStr = null;
        // Same query-all scheme as queryGroupMembers. The returned serial number is the one later
        // passed to onQueryOwnGroupsComplete when the cache service finishes.
        if (isYuntxQueryAll(groupId, retCount)) {
            final int serialNumber = NativeInterface.getSerialNumber();
            queryOwnGroups(target, new GroupCacheService.OnQueryResultListener() {
                @Override
                public void onGroupResult(int status, List<ECGroup> result) {
                    ECLogger.d(TAG, "start Query All groups end , ret %d ", serialNumber);
                    notifyQueryGroup(status, serialNumber, new ArrayList<ECGroup>(result));
                }
            });
            ECLogger.d(TAG, "start Query All groups ret %d .", serialNumber);
            return RetValueSerialNumber.fromSerialNum(serialNumber);
        }
        // Ordinary path: the target is converted by getTargetValue, so Target.ALL sends 125.
        retStr = IGroupNative.queryOwnGroup(ECSDKUtils.nullAsNil(groupId), retCount,
                getTargetValue(target));
        ECLogger.d(TAG, "[queryOwnGroups] start id %s , target %s ", groupId, target);
        return retStr;
    }

    public void queryOwnGroups(Target target, GroupCacheService.OnQueryResultListener listener) {
        // The service is registered before starting command 26, which takes no group id, only the
        // target.
        GroupCacheService service = createGroupCacheService(onCompleteListener);
        mGroupServiceCache.add(service);
        service.queryCommand(26, null, target, listener);
    }

    /**
     * 退群
     *
     * @param groupId
     * @return
     */
    public String quitGroup(String groupId) {
        // A null id is sent as an empty string. Completion arrives as action 2 and ends in
        // handleQuitGroupEvent.
        String retStr = IGroupNative.quitGroup(ECSDKUtils.nullAsNil(groupId));
        ECLogger.d(TAG, "[quitGroup] groupId: " + groupId + " , result :" + retStr);
        return retStr;
    }

    /**
     * Quits the helper's looper when it has one, then clears the field and empties
     * mGroupServiceCache. Results for serial numbers owned by those services will no longer be
     * intercepted.
     */
    public void release() {
        if (mHandlerHelper != null && mHandlerHelper.getLooper() != null) {
            mHandlerHelper.getLooper().quit();
        }
        mHandlerHelper = null;
        if (mGroupServiceCache != null) {
            mGroupServiceCache.clear();
        }
    }

    /**
     * 搜索公开群信息
     *
     * @param info
     * @return
     */
    public String searchPublicGroups(ECGroupMatch info) {
        // SearchType.GROUPID sends 1; any other search type sends 2. The page number and page size
        // are passed on unchanged.
        int searchType = info.getSearchType() == SearchType.GROUPID ? 1 : 2;
        String retStr = IGroupNative.searchPubliGroups(searchType,
                ECSDKUtils.nullAsNil(info.getKeywords()), info.getPageNo(), info.getPageSize());
        ECLogger.d(TAG, "[searchPublicGroups] match keyword: " + info.getKeywords()
                + " ,searchType:" + info.getSearchType().name() + " , result :" + retStr
                        +"pageSize is "+info.getPageSize()+"pageNo ="+info.getPageNo());
        return retStr;
    }

    /**
     * Delegates to IMNativeObject and returns its RetValueSerialNumber object, not a native result
     * string like the other requests.
     */
    public RetValueSerialNumber setGroupIsAnonymity(String groupId, boolean isAnonymity) {
        return IMNativeObject.setIsAnonymity(groupId,isAnonymity);
    }

    /**
     * 设置成员角色
     *
     * @param groupId
     * @param member
     * @param role
     * @return
     */
    public String setGroupMemberRole(String groupId, String member, ECGroupMemberRole role) {
        ECLogger.d(TAG, "[setGroupMemberRole] groupId %s , member %s ,role %s", groupId,
                member, role);
        // The role is sent as its ordinal plus one, so the first ECGroupMemberRole constant sends
        // 1. The group id and member are not null-mapped.
        return IGroupNative.setGroupMemberRole(groupId, member, role.ordinal() + 1);
    }

    /**
     * 设置多个成员角色
     *
     * @param groupId
     * @param members
     * @param role
     * @return
     */
    public String setGroupMembersRole(String groupId, String[] members, ECGroupMemberRole role) {
        ECLogger.d(TAG, "[setGroupMembersRole] groupId %s , members %s ,role %s", groupId,
                members, role);
        // members must be non-null, because its length is read here and sent as the count.
        String result = IGroupNative.setGroupMembersRole(groupId, members, members.length, role.ordinal()+1);
        ECLogger.d(TAG, "[setGroupMembersRole] result %s", result);
        return result;
    }

    /**
     * 设置收信规则
     *
     * @param groupOption
     * @return
     */
    public String setGroupMessageOption(ECGroupOption groupOption) {
        // A null option returns a result built from 170002 without calling native.
        if (groupOption == null) {
            return RetValueSerialNumber.from(170002);
        }
        String nilGroupId = ECSDKUtils.nullAsNil(groupOption.getGroupId());
        // Rule and push are sent as plain ordinals, so both must be set on the option.
        String retStr = IGroupNative.setGroupMessageRule(nilGroupId, groupOption.getRule().ordinal(),
                groupOption.getPush().ordinal());
        ECLogger.d(TAG, "[setGroupMessageOption] groupId: " + nilGroupId + " , result :"
                + retStr);
        return retStr;

    }

    /**
     * 注册群组服务回调
     *
     * @param callback
     */
    public void setGroupServiceCallback(IGroupServiceCallback.Stub callback) {
        // While no callback is set, or after null is set, every handler drops its completion
        // event.
        mCallback = callback;
    }

    /**
     * 群缓存机制的完成监听，群缓存服务完成时释放并移出缓存
     */
    private OnCompleteListener onCompleteListener = new OnCompleteListener() {
        @Override
        public void onComplete(GroupCacheService service) {
            // Releases the finished service and removes it from mGroupServiceCache, so later
            // serial numbers are no longer matched against it. The size is logged only when the
            // removal actually found the service.
            if (service != null) {
                service.release();
            }
            if(mGroupServiceCache != null && mGroupServiceCache.remove(service)) {
                ECLogger.d(TAG, "remove group service cache . size %d ",
                        mGroupServiceCache.size());
            }
        }
    };

}
