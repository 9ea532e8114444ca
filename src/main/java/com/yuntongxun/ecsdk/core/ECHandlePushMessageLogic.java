/*
 * Turns server push payloads into SDK notification objects, and handles a few small JSON
 * conversions alongside. handlePushMsg parses a raw push string into an ECPushMsgInner. The
 * convert methods then turn that inner message into a delete, read, revoke, voice-playback, group
 * or anonymity notice. For group notices, convertGroupPushMsg loads msgDomain into an
 * ECGroupPushMsg and hands it to createGroupNotice, which picks the notice class by audit type.
 * getHistoryMessage and getSyncMsg walk a "messages" array and feed each entry to handlePushMsg or
 * handleOfflineMsg. Every method is static, so the class holds no state of its own; it reads the
 * local device id and the account storage held by CCPSDKCore.
 */
package com.yuntongxun.ecsdk.core;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.OfflineMessageDelivery;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.platformtools.CommLogicUtils;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.AndroidDeviceIdFactory;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.core.storage.ContactStorage;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageDeleteNotify;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECMessageReadNotify;
import com.yuntongxun.ecsdk.im.ECMessageRevokeNotify;
import com.yuntongxun.ecsdk.im.ECMessageVoicePlayBackNotify;
import com.yuntongxun.ecsdk.im.group.ECAgreePushMembersMsg;
import com.yuntongxun.ecsdk.im.group.ECAnonymityMsg;
import com.yuntongxun.ecsdk.im.group.ECBatchInvitePushManagerMsg;
import com.yuntongxun.ecsdk.im.group.ECBatchInviterMsg;
import com.yuntongxun.ecsdk.im.group.ECChangeAdminMsg;
import com.yuntongxun.ecsdk.im.group.ECChangeMemberRoleMsg;
import com.yuntongxun.ecsdk.im.group.ECCreateMeetMsg;
import com.yuntongxun.ecsdk.im.group.ECDelMeetMsg;
import com.yuntongxun.ecsdk.im.group.ECDismissGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECForbidChangeMsg;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECInviteMember;
import com.yuntongxun.ecsdk.im.group.ECInviterMsg;
import com.yuntongxun.ecsdk.im.group.ECJoinGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECJoinMeetMsg;
import com.yuntongxun.ecsdk.im.group.ECModifyGroupMemberMsg;
import com.yuntongxun.ecsdk.im.group.ECModifyGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECProposerMsg;
import com.yuntongxun.ecsdk.im.group.ECQuitGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECQuitMeetMsg;
import com.yuntongxun.ecsdk.im.group.ECRemoveMemberMsg;
import com.yuntongxun.ecsdk.im.group.ECReplyInviteGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECReplyJoinGroupMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECHandlePushMessageLogic {
	
	/**
	 * Log tag shared by every error and info log in this class.
	 */
	private final static String TAG = ECLogger.getLogger(ECHandlePushMessageLogic.class);
	
	//申请入群
	private static final int AUDIT_TYPE_APPLY_JOIN_GROUP = 1;
	//邀请入群
	private static final int AUDIT_TYPE_INVITE_JOIN_GROUP = 2;
	//加入入群
	private static final int AUDIT_TYPE_JOIN_GROUP = 3;
	//解散群
	private static final int AUDIT_TYPE_DISMISS_GROUP = 4;
	//退出群
	private static final int AUDIT_TYPE_QUIT_GROUP = 5;
	//删除群
	private static final int AUDIT_TYPE_DELETE_GROUP = 6;
	//确认申请入群
	private static final int AUDIT_TYPE_CONFIRM_APPLY_JOIN_GROUP = 7;
	//确认邀请入群
	private static final int AUDIT_TYPE_CONFIRM_INVITE_JOIN_GROUP = 8;
	//修改群
	private static final int AUDIT_TYPE_MODIFY_GROUP = 10;
	//修改群成员
	private static final int AUDIT_TYPE_MODIFY_GROUP_MEMBER = 11;
	//修改群管理员
	private static final int AUDIT_TYPE_CHANGE_ADMIN = 12;
	//修改群成员角色
	private static final int AUDIT_TYPE_CHANGE_GROUP_MEMBER_ROLE = 13;
	//批量邀请群成员
	private static final int AUDIT_TYPE_14 = 14;
	//确认同意加入群
	private static final int AUDIT_TYPE_15 = 15;
	//邀请设置为管理员
	private static final int AUDIT_TYPE_16 = 16;
	//禁言
	private static final int AUDIT_TYPE_FORBID = 17;
	/**全员禁言*/
    private static final int AUDIT_TYPE_ALL_FORBID = 18;
    /** 关闭禁言*/
    private static final int AUDIT_TYPE_NOT_FORBID = 19;
    /** 取消全员禁言*/
    private static final int AUDIT_TYPE_NOT_ALL_FORBID = 20;
    
    //创建会议消息
    private static final int AUDIT_TYPE_CREATE_MEET = 21;
    //入会消息
    private static final int AUDIT_TYPE_JOIN_MEET = 22;
    //退会消息
    private static final int AUDIT_TYPE_QUIT_MEET = 23;
    //删除会议消息
    private static final int AUDIT_TYPE_DEL_MEET = 24;



	/**
	 * Chooses the notice subclass from inner.auditType and copies only the fields that kind of
	 * notice uses. The common fields (msg id, sender, group id and name, date, group type) are
	 * left for convertGroupPushMsg to fill afterwards. Any audit type with no case, such as 9 or
	 * 25, falls to default and returns null, so callers must check the result.
	 */
	public static ECGroupNoticeMessage createGroupNotice(ECGroupPushMsg inner) {
		switch (inner.auditType) {
		case AUDIT_TYPE_INVITE_JOIN_GROUP:
			ECInviterMsg inviter = new ECInviterMsg();
			inviter.setAdmin(inner.admin);
			inviter.setAdminNickName(inner.adminNickName);
			// The invited member is the local user id, read only when both account storage and its
			// config storage exist. Otherwise the member field is left as the new object's
			// default.
			if(CCPSDKCore.getAccountStorage() != null && CCPSDKCore.getAccountStorage().getConfigStorage() != null) {
				inviter.setMember(UserAgent.getUserid());
			}
			inviter.setNickName(inner.nickName);
			inviter.setConfirm(inner.confirm);
			inviter.setDeclared(inner.declared);
			return inviter;
		case AUDIT_TYPE_DISMISS_GROUP:
			ECDismissGroupMsg dismissGrp = new ECDismissGroupMsg();
			// For a dismissed group the admin field is filled from inner.member, not from
			// inner.admin.
			dismissGrp.setAdmin(inner.member);
			dismissGrp.setNickname(inner.nickName);
			return dismissGrp;
		case AUDIT_TYPE_CONFIRM_APPLY_JOIN_GROUP:
			ECReplyJoinGroupMsg confirmJoinGrp = new ECReplyJoinGroupMsg();
			confirmJoinGrp.setMember(inner.member);
			confirmJoinGrp.setNickName(inner.nickName);
			confirmJoinGrp.setConfirm(inner.confirm);
			confirmJoinGrp.setAdmin(inner.admin);
			return confirmJoinGrp;
		case AUDIT_TYPE_CONFIRM_INVITE_JOIN_GROUP:
			ECReplyInviteGroupMsg confirmInviteGrp = new ECReplyInviteGroupMsg();
			confirmInviteGrp.setMember(inner.member);
			confirmInviteGrp.setNickName(inner.nickName);
			confirmInviteGrp.setConfirm(inner.confirm);
			confirmInviteGrp.setAdmin(inner.admin);
			confirmInviteGrp.setAdminNickName(inner.adminNickName);
			confirmInviteGrp.setVer(inner.ver);
			return confirmInviteGrp;
		case AUDIT_TYPE_DELETE_GROUP:
			// The AUDIT_TYPE_DELETE_GROUP case builds an ECRemoveMemberMsg, carrying both the
			// removed member and the admin who acted.
			ECRemoveMemberMsg remove = new ECRemoveMemberMsg();
			remove.setMember(inner.member);
			remove.setNickName(inner.nickName);
			remove.setAdmin(inner.admin);
			remove.setAdminNickName(inner.adminNickName);
			return remove;
		case AUDIT_TYPE_MODIFY_GROUP:
			ECModifyGroupMsg modifyGroup = new ECModifyGroupMsg();
			modifyGroup.setMember(inner.member);
			// The raw ext string is passed through unparsed as the modify document; the notice's
			// consumer interprets it.
			modifyGroup.setModifyDoc(inner.ext);
			modifyGroup.setNickName(inner.nickName);
			modifyGroup.setAdmin(inner.admin);
			modifyGroup.setAdminNickName(inner.adminNickName);
			return modifyGroup;
		case AUDIT_TYPE_MODIFY_GROUP_MEMBER:
			ECModifyGroupMemberMsg modifyGroupMem = new ECModifyGroupMemberMsg();
			modifyGroupMem.setMember(inner.member);
			modifyGroupMem.setModifyDoc(inner.ext);
			modifyGroupMem.setNickName(inner.nickName);
			modifyGroupMem.setAdmin(inner.admin);
			modifyGroupMem.setAdminNickName(inner.adminNickName);
			return modifyGroupMem;
		case AUDIT_TYPE_CHANGE_ADMIN:
			ECChangeAdminMsg changeAdmin = new ECChangeAdminMsg();
			changeAdmin.setMember(inner.member);
			changeAdmin.setNickName(inner.nickName);
			return changeAdmin;
		case AUDIT_TYPE_APPLY_JOIN_GROUP:
			ECProposerMsg handleApply = new ECProposerMsg();
			// For a join application, the applicant arrives in inner.member and is stored as the
			// proposer.
			handleApply.setProposer(inner.member);
			handleApply.setNickName(inner.nickName);
			handleApply.setDeclared(inner.declared);
			handleApply.setAdmin(inner.admin);
			handleApply.setAdminNickName(inner.adminNickName);
			return handleApply;
		case AUDIT_TYPE_JOIN_GROUP:
			ECJoinGroupMsg join = new ECJoinGroupMsg();
			join.setMember(inner.member);
			join.setNickName(inner.nickName);
			join.setDeclared(inner.declared);
			return join;
		case AUDIT_TYPE_QUIT_GROUP:
			ECQuitGroupMsg quit = new ECQuitGroupMsg();
			quit.setMember(inner.member);
			quit.setNickName(inner.nickName);
			return quit;
		case AUDIT_TYPE_CHANGE_GROUP_MEMBER_ROLE:
			ECChangeMemberRoleMsg changeMemberRole = new ECChangeMemberRoleMsg();
			changeMemberRole.setMember(inner.member);
			changeMemberRole.setNickName(inner.nickName);
			// The role change also travels in ext and is stored as-is as the role message.
			changeMemberRole.setRoleMsg(inner.ext);
			changeMemberRole.setAdmin(inner.admin);
			changeMemberRole.setAdminNickName(inner.adminNickName);
			
			return changeMemberRole;
		// Batch invite to manager. inner.members holds a JSON array of objects, each with optional
		// "member" and "nickName" keys, and is converted into a list of ECInviteMember.
		case AUDIT_TYPE_16:
			ECBatchInvitePushManagerMsg ecBatchInvitePushManagerMsg = new ECBatchInvitePushManagerMsg();
			ecBatchInvitePushManagerMsg.setMember(inner.member);
			// The list is created before parsing, so setList always receives a non-null list. It
			// is empty when members is null or empty. If a JSONException interrupts the loop, it
			// holds the entries added before the exception.
			List<ECInviteMember> ecInviteMembers16 = new ArrayList<ECInviteMember>();
			String members16 = inner.members;
			if(!ECSDKUtils.isNullOrNil(members16)) {
				try {
					// Example: '[{"member":"a","nickName":"A"},{"member":"b"}]' yields two
					// ECInviteMember objects, and the second one has no nickname set.
					JSONArray jsonArray = new JSONArray(members16);
					if(jsonArray.length() > 0) {
						for(int i = 0; i < jsonArray.length(); i++) {
							// Only JSONException is caught around this loop, so a
							// ClassCastException from an array element that is not an object
							// propagates to the caller.
							JSONObject jsonObject = (JSONObject)jsonArray.get(i);
							ECInviteMember ecInviteMember = new ECInviteMember();
							if(jsonObject != null && jsonObject.has("member")) {
								ecInviteMember.setMember(jsonObject.getString("member"));
							}
							if(jsonObject != null && jsonObject.has("nickName")) {
								ecInviteMember.setNickName(jsonObject.getString("nickName"));
							}
							ecInviteMembers16.add(ecInviteMember);
						}
					}
				} catch (JSONException e) {
					// A parse failure is logged and the notice is still returned with the partial
					// or empty list.
					ECLogger.e(TAG, "getjsonexception conver 16 batchinvitemsg ", e);
				}
			}
			ecBatchInvitePushManagerMsg.setList(ecInviteMembers16);
			ecBatchInvitePushManagerMsg.setDeclared(inner.declared);
			ecBatchInvitePushManagerMsg.setNickName(inner.nickName);
			ecBatchInvitePushManagerMsg.setConfirm(inner.confirm);
			ecBatchInvitePushManagerMsg.setAdmin(inner.admin);
			
			return ecBatchInvitePushManagerMsg;	
		// Agreement to join. Member parsing here follows the same rules as the batch-invite case
		// above.
		case AUDIT_TYPE_15:
			ECAgreePushMembersMsg agreePushMembersMsg = new ECAgreePushMembersMsg();
			agreePushMembersMsg.setMember(inner.member);
			List<ECInviteMember> list = new ArrayList<ECInviteMember>();
            String members  = inner.members;
            if(!ECSDKUtils.isNullOrNil(members)) {
                try {
                    JSONArray array = new JSONArray(members);
                    if(array.length() > 0) {
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject)array.get(i);
                            ECInviteMember member = new ECInviteMember();
                            if(obj != null && obj.has("member")) {
                                member.setMember(obj.getString("member"));
                            }
                            if(obj != null && obj.has("nickName")) {
                            	member.setNickName(obj.getString("nickName"));
                            }
                            list.add(member);
                        }
                    }
                } catch (JSONException e) {
                    ECLogger.e(TAG, "getjsonexception conver 15 batchinvitemsg ", e);
                }
            }
            agreePushMembersMsg.setList(list);
            agreePushMembersMsg.setDeclared(inner.declared);
            agreePushMembersMsg.setNickName(inner.nickName);
            agreePushMembersMsg.setConfirm(inner.confirm);
            agreePushMembersMsg.setAdmin(inner.admin);
            
            return agreePushMembersMsg;
		// Batch invite: the admin plus a parsed member list; member and nickName are not filled in
		// this case.
		case AUDIT_TYPE_14:
			ECBatchInviterMsg batchInviterMsg = new ECBatchInviterMsg();
			batchInviterMsg.setAdmin(inner.admin);
			
			String members14 = inner.members;
			List<ECInviteMember> ecInviteMembers = new ArrayList<ECInviteMember>();
			if(!ECSDKUtils.isNullOrNil(members14)) {
				try {
					JSONArray jsonArray = new JSONArray(members14);
					if(jsonArray.length() > 0) {
						for(int i = 0; i < jsonArray.length(); i++) {
							// Each element must be a JSON object. A missing key simply leaves that
							// field of the ECInviteMember unset, and the entry is still added.
							JSONObject jsObj = (JSONObject)jsonArray.get(i);
							ECInviteMember ecInviteMember = new ECInviteMember();
							if(jsObj != null && jsObj.has("member")) {
								ecInviteMember.setMember(jsObj.getString("member"));
							}
							if(jsObj != null && jsObj.has("nickName")) {
								ecInviteMember.setNickName(jsObj.getString("nickName"));
							}
							ecInviteMembers.add(ecInviteMember);
						}
					}
				} catch (JSONException e) {
					ECLogger.e(TAG, "getjsonexception conver batchinvitemsg ", e);
				}
			}
			batchInviterMsg.setList(ecInviteMembers);
			batchInviterMsg.setDeclared(inner.declared);
			batchInviterMsg.setAdmin(inner.admin);
			batchInviterMsg.setAdminNickName(inner.adminNickName);
			
			return batchInviterMsg;
		// Types 17 to 20 share one notice class.
		case AUDIT_TYPE_FORBID:
		case AUDIT_TYPE_ALL_FORBID:
		case AUDIT_TYPE_NOT_FORBID:
		case AUDIT_TYPE_NOT_ALL_FORBID:
			// The audit type goes into the constructor so one class can tell which of the four
			// mute changes occurred.
			ECForbidChangeMsg forbidChangeMsg = new ECForbidChangeMsg(inner.auditType);
			forbidChangeMsg.setMember(inner.member);
			forbidChangeMsg.setNickName(inner.nickName);
			// For mute changes, ext is forwarded unparsed.
			forbidChangeMsg.setExt(inner.ext);
			forbidChangeMsg.setAdmin(inner.admin);
			forbidChangeMsg.setAdminNickName(inner.adminNickName);
			
			return forbidChangeMsg;
		// Types 21 to 24 are meeting notices. Each passes the audit type to its constructor and
		// parses inner.members into an invite list in the same way as the batch cases.
		case AUDIT_TYPE_CREATE_MEET:
		    //创建会议消息
            ECCreateMeetMsg createMeetMsg = new ECCreateMeetMsg(inner.auditType);
            createMeetMsg.setMember(inner.member);
            createMeetMsg.setNickName(inner.nickName);
            createMeetMsg.setAdmin(inner.admin);
            createMeetMsg.setAdminNickName(inner.adminNickName);
            
            String member28 = inner.members;
            List<ECInviteMember> ecInviteMember28s = new ArrayList<ECInviteMember>();
            // An absent or empty members string leaves the meeting's list empty rather than null.
            if(!ECSDKUtils.isNullOrNil(member28)) {
                try {
                    JSONArray jsonArray = new JSONArray(member28);
                    if(jsonArray.length() > 0) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsObj = (JSONObject)jsonArray.get(i);
                            ECInviteMember ecInviteMember = new ECInviteMember();
                            if(jsObj != null && jsObj.has("member")) {
                                ecInviteMember.setMember(jsObj.getString("member"));
                            }
                            if(jsObj != null && jsObj.has("nickName")) {
                                ecInviteMember.setNickName(jsObj.getString("nickName"));
                            }
                            ecInviteMember28s.add(ecInviteMember);
                        }
                    }
                } catch (JSONException e) {
                    ECLogger.e(TAG, "getjsonexception conver batchinvitemsg ", e);
                }
            }
            createMeetMsg.setList(ecInviteMember28s);
            
            return createMeetMsg;
		// Join-meeting notice; adminNickName is set after the list, which has no effect on the
		// result.
		case AUDIT_TYPE_JOIN_MEET:
            //入会消息
            ECJoinMeetMsg joinMeetMsg = new ECJoinMeetMsg(inner.auditType);
            joinMeetMsg.setMember(inner.member);
            joinMeetMsg.setNickName(inner.nickName);
            joinMeetMsg.setAdmin(inner.admin);
            
            String member29 = inner.members;
            List<ECInviteMember> ecInviteMember29s = new ArrayList<ECInviteMember>();
            if(!ECSDKUtils.isNullOrNil(member29)) {
            	try {
            		JSONArray jsonArray = new JSONArray(member29);
            		if(jsonArray.length() > 0) {
            			for(int i = 0; i < jsonArray.length(); i++) {
            				JSONObject jsObj = (JSONObject)jsonArray.get(i);
            				ECInviteMember ecInviteMember = new ECInviteMember();
            				if(jsObj != null && jsObj.has("member")) {
            					ecInviteMember.setMember(jsObj.getString("member"));
            				}
            				if(jsObj != null && jsObj.has("nickName")) {
            					ecInviteMember.setNickName(jsObj.getString("nickName"));
            				}
            				ecInviteMember29s.add(ecInviteMember);
            			}
            		}
            	} catch (JSONException e) {
            		ECLogger.e(TAG, "getjsonexception conver batchinvitemsg ", e);
            	}
            }
            joinMeetMsg.setList(ecInviteMember29s);
            joinMeetMsg.setAdminNickName(inner.adminNickName);
            return joinMeetMsg;
		// Quit-meeting notice, built the same way as the join-meeting notice.
		case AUDIT_TYPE_QUIT_MEET:
            //退会消息
            ECQuitMeetMsg quitMeetMsg = new ECQuitMeetMsg(inner.auditType);
            quitMeetMsg.setMember(inner.member);
            quitMeetMsg.setNickName(inner.nickName);
            quitMeetMsg.setAdmin(inner.admin);
            
            String member30 = inner.members;
            List<ECInviteMember> ecInviteMember30s = new ArrayList<ECInviteMember>();
            if(!ECSDKUtils.isNullOrNil(member30)) {
            	try {
            		JSONArray jsonArray = new JSONArray(member30);
            		if(jsonArray.length() > 0) {
            			for(int i = 0; i < jsonArray.length(); i++) {
            				JSONObject jsObj = (JSONObject)jsonArray.get(i);
            				ECInviteMember ecInviteMember = new ECInviteMember();
            				if(jsObj != null && jsObj.has("member")) {
            					ecInviteMember.setMember(jsObj.getString("member"));
            				}
            				if(jsObj != null && jsObj.has("nickName")) {
            					ecInviteMember.setNickName(jsObj.getString("nickName"));
            				}
            				ecInviteMember30s.add(ecInviteMember);
            			}
            		}
            	} catch (JSONException e) {
            		ECLogger.e(TAG, "getjsonexception conver batchinvitemsg ", e);
            	}
            }
            quitMeetMsg.setList(ecInviteMember30s);
            quitMeetMsg.setAdminNickName(inner.adminNickName);
            return quitMeetMsg;
		// Delete-meeting notice; its member list is parsed from inner.members like the other
		// meeting cases.
		case AUDIT_TYPE_DEL_MEET:
            //删除会议消息
            ECDelMeetMsg delMeetMsg = new ECDelMeetMsg(inner.auditType);
            delMeetMsg.setMember(inner.member);
            delMeetMsg.setNickName(inner.nickName);
            delMeetMsg.setAdmin(inner.admin);
            delMeetMsg.setAdminNickName(inner.adminNickName);
            
            String member31 = inner.members;
            List<ECInviteMember> ecInviteMember31s = new ArrayList<ECInviteMember>();
            if(!ECSDKUtils.isNullOrNil(member31)) {
            	try {
            		JSONArray jsonArray = new JSONArray(member31);
            		if(jsonArray.length() > 0) {
            			for(int i = 0; i < jsonArray.length(); i++) {
            				JSONObject jsObj = (JSONObject)jsonArray.get(i);
            				ECInviteMember ecInviteMember = new ECInviteMember();
            				if(jsObj != null && jsObj.has("member")) {
            					ecInviteMember.setMember(jsObj.getString("member"));
            				}
            				if(jsObj != null && jsObj.has("nickName")) {
            					ecInviteMember.setNickName(jsObj.getString("nickName"));
            				}
            				ecInviteMember31s.add(ecInviteMember);
            			}
            		}
            	} catch (JSONException e) {
            		ECLogger.e(TAG, "getjsonexception conver batchinvitemsg ", e);
            	}
            }
            delMeetMsg.setList(ecInviteMember31s);
            
            return delMeetMsg;
		// Unknown audit types produce no notice.
		default:
			return null;
		}
	}

	/**
	 * 对删除消息的处理
	 */
	public static ECMessageNotify convertDelMsg(ECPushMsgInner inner) {
		// Returns null when inner is missing, when msgDomain is empty, or when msgDomain is not
		// valid JSON. The deleted message id comes from the lowercase "msgid" key of the domain
		// JSON, and the member is the push sender.
		if (inner == null || ECSDKUtils.isNullOrNil(inner.msgDomain)) {
			return null;
		}

		try {
			ECMessageDeleteNotify notify = new ECMessageDeleteNotify(null);
			// Logged straight after construction, before setMember runs, so it shows the member
			// the constructor left.
			ECLogger.i("convertDelMsg", "convertDelMsg " + notify.getMember());

			notify.setDateCreated(inner.msgDateCreated);
			JSONObject jsonimsg = new JSONObject(inner.msgDomain);

			// A domain without "msgid" still yields a notice, just without a message id.
			if (jsonimsg.has("msgid")) {
				notify.setMsgId(jsonimsg.getString("msgid"));
			}
            notify.setOfflineMsg(inner.isOfflineMsg);
			notify.setMember(inner.msgSender);
			return notify;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e , "get JSONException on dispatchDelMsg");
		}
		return null;
	}

	/**
	 * 对阅读消息的处理
	 */
	public static ECMessageNotify convertReadMsg(ECPushMsgInner inner) {
		// Needs a non-null inner with both a sender and a domain; otherwise it returns null.
		if(inner == null) {
			return null;
		}
		if ( ECSDKUtils.isNullOrNil(inner.msgSender) 
				||  ECSDKUtils.isNullOrNil(inner.msgDomain)) {
			return null;
		}

		ECMessageReadNotify notify = new ECMessageReadNotify(null);
		notify.setDateCreated(inner.msgDateCreated);
		notify.setSender(inner.msgSender);
		// The session defaults to the sender, which suits a one-to-one chat. A "groupid" in the
		// domain overrides it for group reads.
		notify.setSessionId(inner.msgSender);
        notify.setOfflineMsg(inner.isOfflineMsg);
		try {
			JSONObject jsonimsg = new JSONObject(inner.msgDomain);

			if (jsonimsg.has("groupid")) {
				notify.setSessionId(jsonimsg.getString("groupid"));
			}
			String msgid = "";
			// The local device id is compared with the domain's "deviceno" to decide how the
			// message id is formed.
			String deviceNo = AndroidDeviceIdFactory.get();
			
			if(jsonimsg.has("deviceno")) {
				String deviceno = jsonimsg.getString("deviceno");
				// When the read receipt came from this same device, the real "msgId" (capital I)
				// is used. If that key is absent, getString throws and the method returns null.
				if(deviceno.equals(deviceNo)) {
					msgid =  jsonimsg.getString("msgId");
				} else {
					//用于去重处理
					String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
					String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
					// Otherwise a dedupe key is built from dateCreated and version. For example,
					// dateCreated "123" and version "45" give "123|45", and both missing gives
					// "|".
					msgid = dateCreate + "|" + version;
				}
			} else {
				// With no "deviceno" in the domain, the same dedupe key is used.
				String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
				String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
				msgid = dateCreate + "|" + version;
			}
			
			notify.setMsgId(msgid);
			return notify;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on dispatchReadMsg");
		}
		return null;
	}
	
	
	/**
	 * 对撤销消息的处理
	 */
	public static ECMessageNotify convertRevokerMsg(ECPushMsgInner inner) {
		// Only msgDomain is required here; the sender may be empty.
		if(inner == null) {
		    return null;
		}
		if ( ECSDKUtils.isNullOrNil(inner.msgDomain)) {
			return null;
		}

		try {
		    ECMessageRevokeNotify notify = new ECMessageRevokeNotify(null);
			notify.setDateCreated(inner.msgDateCreated);
			// The session id starts as the sender and is replaced by "groupid" when the domain has
			// one.
			notify.setSessionId(inner.msgSender);
			JSONObject jsonimsg = new JSONObject(inner.msgDomain);
			
			notify.setSenderNickName( inner.msgSenderNick);
			notify.setReceiver( inner.msgReceiver);
            notify.setOfflineMsg(inner.isOfflineMsg);
			if (jsonimsg.has("groupid")) {
				notify.setSessionId(jsonimsg.getString("groupid"));
			}
			
			// batchCancelMsgs is forwarded as a raw string for the consumer to parse.
			if(jsonimsg.has("batchCancelMsgs")) {
				notify.setBatchCancelMsgs(jsonimsg.getString("batchCancelMsgs"));
			}
			String msgid = "";
			String deviceNo = AndroidDeviceIdFactory.get();
			// When "isMultiTerminal" is the string "2", the receiver from the domain replaces
			// inner.msgReceiver set above. In that case a missing "msgReceiver" key makes
			// getString throw, and the method returns null.
			if(jsonimsg.has("isMultiTerminal") && jsonimsg.getString("isMultiTerminal").equals("2") && !TextUtils.isEmpty(jsonimsg.getString("msgReceiver"))) {
				String  str= jsonimsg.getString("msgReceiver").substring(Math.max(0, jsonimsg.getString("msgReceiver").indexOf("#")));
				notify.setReceiver( jsonimsg.getString("msgReceiver"));
			}
			// The message id follows the same rule as in convertReadMsg: the real msgId for this
			// device, otherwise dateCreated|version.
			if(jsonimsg.has("deviceno")) {
				String deviceno = jsonimsg.getString("deviceno");
				if(deviceno.equals(deviceNo)) {
					msgid =  jsonimsg.getString("msgId");
				} else {
					//用于去重处理
					String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
					String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
					msgid = dateCreate + "|" + version;
				}
			} else {
				String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
				String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
				msgid = dateCreate + "|" + version;
			}
			
			notify.setMsgId(msgid);
			// The revoker is always the push sender, even when the session id came from groupid.
			notify.setRevoker(inner.msgSender);
			return notify;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on dispatchRevokeMsg");
		}
		return null;
	}
	
	/**
	 * 对语音播放回执消息的处理
	 */
	public static ECMessageNotify convertVoicePlayBackMsg(ECPushMsgInner inner) {
		// Follows the same steps and returns null in the same cases as convertReadMsg, but builds
		// a voice-playback notice.
		if(inner == null) {
			return null;
		}
		if (ECSDKUtils.isNullOrNil(inner.msgSender) 
				||  ECSDKUtils.isNullOrNil(inner.msgDomain)) {
			return null;
		}

		ECMessageVoicePlayBackNotify notify = new ECMessageVoicePlayBackNotify(null);
		notify.setDateCreated(inner.msgDateCreated);
		notify.setSender(inner.msgSender);
		notify.setSessionId(inner.msgSender);
        notify.setOfflineMsg(inner.isOfflineMsg);
		try {
			JSONObject jsonimsg = new JSONObject(inner.msgDomain);

			// A group id in the domain moves the session from the sender to the group.
			if (jsonimsg.has("groupid")) {
				notify.setSessionId(jsonimsg.getString("groupid"));
			}
			String msgid = "";
			String deviceNo = AndroidDeviceIdFactory.get();
			
			if(jsonimsg.has("deviceno")) {
				String deviceno = jsonimsg.getString("deviceno");
				if(deviceno.equals(deviceNo)) {
					msgid =  jsonimsg.getString("msgId");
				} else {
					String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
					String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
					msgid = dateCreate + "|" + version;
				}
			} else {
				String version = jsonimsg.has("version") ? jsonimsg.getString("version") : "";
				String dateCreate = jsonimsg.has("dateCreated") ? jsonimsg.getString("dateCreated") : "";
				msgid = dateCreate + "|" + version;
			}
			// The id is either the sender device's msgId or a dateCreated|version dedupe key.
			notify.setMsgId(msgid);
			return notify;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on dispatchReadMsg");
		}
		return null;
	}
	
	/**
	 * 对群请求处理的消息处理
	 */
	public static ECGroupNoticeMessage convertGroupPushMsg(ECPushMsgInner inner) {
		// inner must be non-null, since no null check is made here. setJsonResult receives
		// msgDomain before createGroupNotice reads auditType and the group fields, so it has to
		// run first.
		ECGroupPushMsg groupPushMsg = new ECGroupPushMsg();
		groupPushMsg.setJsonResult(inner.msgDomain);
		groupPushMsg.id = inner.msgId;
        groupPushMsg.sender = inner.msgSender;
		// A creation time of zero or below is replaced with the current time, so every group
		// notice carries a positive timestamp. For example, msgDateCreated 0 becomes
		// nowMilliSecond().
		groupPushMsg.dateCreate = inner.msgDateCreated > 0 ? inner.msgDateCreated : ECSDKUtils.nowMilliSecond();
        groupPushMsg.version = inner.version;
		ECGroupNoticeMessage groupNotice = createGroupNotice(groupPushMsg);
        // The common fields are applied only when createGroupNotice recognised the audit type.
        // Otherwise null is returned unchanged.
        if(groupNotice != null) {
            groupNotice.setMsgId(groupPushMsg.id);
            groupNotice.setSender(groupPushMsg.sender);
            groupNotice.setGroupId(groupPushMsg.groupId);
            groupNotice.setGroupName(groupPushMsg.groupName);
            groupNotice.setDateCreated(groupPushMsg.dateCreate);
            groupNotice.setIsDiscuss(groupPushMsg.isDiscuss);
            groupNotice.setOfflineMsg(inner.isOfflineMsg);
            groupNotice.setGroupType(groupPushMsg.groupType);
        }
		return groupNotice;
	}
	
	/**
	 * 群成员匿名 被推送到其他成员处理的消息处理
	 */
	public static ECGroupNoticeMessage convertGroupAnonymityMsg(ECPushMsgInner inner) {
		// Unlike convertGroupPushMsg, this method skips the audit-type switch and always builds an
		// ECAnonymityMsg. The group id, anonymity flag and group type come from the parsed domain;
		// the member and id come from the push itself.
		ECGroupPushMsg groupPushMsg = new ECGroupPushMsg();
		groupPushMsg.setJsonResult(inner.msgDomain);
		ECAnonymityMsg groupNotice = new ECAnonymityMsg();
		groupNotice.setGroupId(groupPushMsg.groupId);
		// The date is copied as-is, with no current-time fallback for zero.
		groupNotice.setDateCreated(inner.msgDateCreated);
        groupNotice.setMember(inner.msgSender);
		groupNotice.setIsAnonymity(groupPushMsg.isAnonymity);
        groupNotice.setMsgId(inner.msgId);
        groupNotice.setIsDiscuss(groupPushMsg.isDiscuss);
        groupNotice.setGroupType(groupPushMsg.groupType);
		return groupNotice;
	}
	
	/**
	 * True only for FILE, IMAGE, VOICE, RICH_TEXT and VIDEO. Any other type, including TEXT and
	 * LOCATION, gives false.
	 */
	public static boolean isMultimediaBody(ECMessage.Type msgType) {
		return msgType == ECMessage.Type.FILE
				|| msgType == ECMessage.Type.IMAGE
				|| msgType == ECMessage.Type.VOICE
				|| msgType == ECMessage.Type.RICH_TEXT
				|| msgType == ECMessage.Type.VIDEO;
	}

	/**
	 * Returns null for empty content, or when any JSONException occurs, including one on a single
	 * non-object element. Returns an empty list when there is no "messages" key.
	 */
	public static List<ECMessage> getHistoryMessage(String content) {
		try {
			if(ECSDKUtils.isNullOrNil(content)) {
				return null;
			}
			List<ECMessage> msgs = new ArrayList<ECMessage>();
			JSONObject jsonObject = new JSONObject(content);
			if(jsonObject.has("messages")) {
				JSONArray jsonArray = jsonObject.getJSONArray("messages");
				for(int i = 0; i < jsonArray.length(); i ++) {
					JSONObject msgObj = jsonArray.getJSONObject(i);
					// Each element is serialised back to a string and parsed again by
					// handlePushMsg. That method returns null only for empty input, so every
					// element here yields an entry.
					ECPushMsgInner inner = handlePushMsg(msgObj.toString());
					if(inner != null) {
						msgs.add(inner.getMessage());
					}
				}
			}
			
			return msgs;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on getHistoryMessage");
		}
		return null;
	}
	
	/**
	 * Same walk over "messages" as getHistoryMessage. Entries for which handleOfflineMsg returns
	 * null are skipped, so the result can be shorter than the array.
	 */
	public static List<OffLineMsgInner> getSyncMsg(String content) {
		try {
			if(ECSDKUtils.isNullOrNil(content)) {
				return null;
			}
			List<OffLineMsgInner> msgs = new ArrayList<OffLineMsgInner>();
			JSONObject jsonObject = new JSONObject(content);
			if(jsonObject.has("messages")) {
				JSONArray jsonArray = jsonObject.getJSONArray("messages");
				for(int i = 0; i < jsonArray.length(); i ++) {
					JSONObject msgObj = jsonArray.getJSONObject(i);
					OffLineMsgInner inner = handleOfflineMsg(msgObj.toString());
					if(inner != null) {
						msgs.add(inner);
					}
				}
			}
			
			return msgs;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on getSyncMsg");
		}
		return null;
		
	}
	
	/**
	 * Looks up a pending sync record by the entry's integer "version" through
	 * OfflineMessageDelivery. When found, the raw JSON is attached and the record is marked
	 * synced. Returns null for empty content, a missing version, an unmatched version, or
	 * malformed JSON.
	 */
	public static OffLineMsgInner handleOfflineMsg(String content) {
		if(ECSDKUtils.isNullOrNil(content)) {
			return null;
		}
		OffLineMsgInner inner = null;
		try {
			JSONObject jsonObject = new JSONObject(content);
			
			if(CommLogicUtils.containsKey(jsonObject, "version")) {
				int version = jsonObject.getInt("version");
				inner = OfflineMessageDelivery.getSyncMsg(version);
				if(inner != null) {
                    // Content is attached before setSync, so the record is complete when it is
                    // marked.
                    inner.content = content;
                    inner.setSync();
				}
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"handleOfflineMsg :: get JSONException");
		}
		
		return inner;
	}

	/**
	 * 解析推送消息内容
	 */
	public static ECPushMsgInner handlePushMsg(String pushContent) {

        // The raw payload is logged at error level before the empty check, so empty input is
        // logged too.
        ECLogger.e(TAG, "handlePushMsg解析前的原始数据\n" + pushContent + "\n");

        if(ECSDKUtils.isNullOrNil(pushContent)) {
			return null;
		}
		
		// After a JSONException the partly filled inner is still returned, not null. Null is
		// returned only for empty input.
		ECPushMsgInner inner = new ECPushMsgInner();
		try {
			inner.setPushMessage(pushContent);
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException");
		}

        ECLogger.e(TAG, "handlePushMsg解析内部消息\n" + inner.toString() + "\n");

		return inner;
	}
	
	/**
	 * Serialises latitude, longitude, title and poi under the keys "lat", "lon", "title" and
	 * "poi", which are the same keys toLocationMessageBody reads. On a JSONException, for example
	 * a NaN coordinate, it returns a single space rather than null.
	 */
	public static String toLocation(ECLocationMessageBody body) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("lat", body.getLatitude());
			jsonObject.put("lon", body.getLongitude());
			jsonObject.put("title", body.getTitle());
			jsonObject.put("poi", body.getPoi());
			return jsonObject.toString();
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on toLocation");
		}
		return " ";
	}
	
	public static ECLocationMessageBody toLocationMessageBody(String content) {
		// The body starts at -1, -1, so empty content returns those coordinates. Keys that are
		// missing leave the defaults in place.
		ECLocationMessageBody body = new ECLocationMessageBody(-1, -1);
		if(TextUtils.isEmpty(content)) {
			return body;
		}
		try {
			// Fields are read in order, so a JSONException midway keeps the values already set and
			// leaves the rest at their defaults.
			JSONObject jsObject = new JSONObject(content);
			if(jsObject.has("lat")) {
				double lat = jsObject.getDouble("lat");
				body.setLatitude(lat);
			}
			
			if(jsObject.has("lon")) {
				double lon = jsObject.getDouble("lon");
				body.setLongitude(lon);
			}
			
			if(jsObject.has("title")) {
				String title = jsObject.getString("title");
				body.setTitle(title);
			}
			
			if(jsObject.has("poi")) {
				String poi = jsObject.getString("poi");
				body.setPoi(poi);
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e,"get JSONException on toLocationMessageBody");
		}
		
		return body;
	}
	
	/**
	 * Stores a contact once per user id. Nothing is written when account storage is null or the
	 * user id is already stored. Any exception, including one from a null contact storage, is
	 * logged and not rethrown.
	 */
	public static void insert(final PersonInfo info, final String content) {
		try {
			CCPAccountStorage accountStorage = CCPSDKCore.getAccountStorage();
			if(accountStorage != null) {
				ContactStorage contactStorage = accountStorage.getContactStoragee();
				// The existence check runs before the insert so a repeated push does not add the
				// same user twice.
				if(contactStorage.isContains(info.getUserId())) {
					return;
				}
				contactStorage.insertContact(info, content);
			}
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e,"get Exception on insertContact");
		}
	}
}
