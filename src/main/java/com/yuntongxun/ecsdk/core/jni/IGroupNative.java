/*
 * Declares the JNI entry points for group and discussion-group work: create, modify, dismiss, join
 * and quit, invites and replies, member removal, muting, roles, member cards, searches and message
 * rules. Nothing here has a Java body, so all behaviour lives in serphone once the static block
 * has loaded it. The receiver registered with setGroupCallBackParams is the only path by which
 * outcomes come back.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;

/**
 * Groups of the serphone library. Requests return "retvalue:R, serialNum:N"; results reach the
 * method registered with setGroupCallBackParams.
 */
public class IGroupNative {

	static {
		// Runs once, when the class is first initialized, so the library is linked before any
		// native method here can be bound. System.loadLibrary ignores a repeat load of the same
		// name, so the same line in the other classes of this package does no harm. If loading
		// fails, the UnsatisfiedLinkError escapes the initializer, and every later use of the
		// class fails with NoClassDefFoundError.
		System.loadLibrary("serphone");
	}

	/**
	 * Takes a method name and a JNI type signature that must match a method on service exactly.
	 * Register it before sending the requests below, because their results arrive only there.
	 */
	public static native void setGroupCallBackParams(NativeGroupServiceImpl service, String method, String signature);

	public static native String createGroup(String name, int type, String province, String city, int scope,
			String declare, int permission, int confirm, String domain, boolean isDiscuss, int isManage,
			int isAtAll, int showTel, String extra);

	public static native String modifyGroup(String groupId, String name, int type, String province, String city,
			int scope, String declare, int permission, String domain, String groupPhoto, int isManage,
			int isAtAll, int showTel, String extra);

	public static native String dismissGroup(String groupId);

	public static native String quitGroup(String groupId);

	/**
	 * isManage is a String here, while createGroup, modifyGroup and both reply methods take it as
	 * an int.
	 */
	public static native String joinGroup(String groupId, String declared, String isManage);

	public static native String inviteJoinGroup(String groupId, String declared, String[] members, int confirm);

	public static native String replyInviteJoinGroup(String groupId, String declared, int confirm, int isManage,
			String extra);

	public static native String replyRequestJoinGroup(String groupId, String member, int confirm, int isManage,
			String extra, String reserved);

	public static native String deleteGroupMember(String groupId, String member);

	public static native String forbidMemberSpeak(String groupId, String member, int status);

	/**
	 * count is passed beside the array rather than read from members.length, so callers keep it
	 * equal to the entries they mean to send. setGroupMembersRole takes the same array and count
	 * pair.
	 */
	public static native String forbidMembersSpeak(String groupId, String[] members, int count, int status, int isMute);

	public static native String getPublicGroups(String groupId, String updateTime, int count);

	public static native String searchPubliGroups(int searchType, String keywords, int pageNo, int pageSize);

	public static native String queryGroupDetail(String groupId);

	public static native String queryGroupMember(String groupId, String member, int count);

	public static native String queryGroupMemberCard(String groupId, String member);

	public static native String modifyMemberCard(String groupId, String member, String displayName, String tel,
			String mail, String remark, String roleName, String extra);

	public static native String queryOwnGroup(String groupId, int count, int target);

	public static native String setGroupMemberRole(String groupId, String member, int role);

	public static native String setGroupMembersRole(String groupId, String[] members, int count, int role);

	public static native String setGroupMessageRule(String groupId, int rule, int push);
}
