/*
 * Binds the live chat room calls of the serphone library as static JNI methods: entering and
 * leaving, sending, room and member queries, kicking, member state and role updates, and edits to
 * room and self info. Every request except sendMessage, queryLiveChatRoomInfo,
 * queryChatRoomMembers and updateSelfInfo carries an ECLiveNotifyWrapper. Entering also passes the
 * member's details as an ECLiveChatRoomMemberInfoBuilder.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.core.NativeLiveChatRoomImpl;

/**
 * Live chat rooms of the serphone library. Requests return "retvalue:R, serialNum:N"; results and
 * room pushes reach the method registered with setCallBackParams.
 */
public class NativeLiveChatRoom {

	static {
		System.loadLibrary("serphone");
	}

	/**
	 * Has the same name as NativeInterface.setCallBackParams, but JNI binds it to its own
	 * class-qualified native function, and it takes the chat-room receiver.
	 */
	public static native void setCallBackParams(NativeLiveChatRoomImpl receiver, String method, String signature);

	public static native String enterLiveChatRoom(String roomId, ECLiveChatRoomMemberInfoBuilder memberInfo,
			ECLiveNotifyWrapper notifyWrapper);

	public static native String exitLiveChatRoom(String roomId, ECLiveNotifyWrapper notifyWrapper);

	public static native String sendMessage(int msgType, String content, String receiver, String domain,
			boolean isSendBox, String ext);

	public static native String queryLiveChatRoomInfo(String roomId);

	public static native String queryChatRoomMembers(String roomId, String baseMember, int pageNo, int pageSize);

	public static native String kickMember(String roomId, String userId, ECLiveNotifyWrapper notifyWrapper);

	public static native String updateMemberState(String roomId, String userId, ECLiveControlOption option,
			ECLiveNotifyWrapper notifyWrapper);

	public static native String updateMemberRole(String roomId, String userId, int role,
			ECLiveNotifyWrapper notifyWrapper);

	public static native String updateRoomInfo(String roomId, String name, String announcement, String ext,
			int muteAll, ECLiveNotifyWrapper notifyWrapper);

	public static native String updateSelfInfo(String roomId, String nickName, String ext);
}
