/*
 * Connects a native live chat room library to an ILiveChatRoomCallBack. init() builds an instance
 * and registers it with NativeLiveChatRoom, so native code can call nativeCall(event, msgdata,
 * status, success). nativeCall logs each call and picks a handler by event code, and the handler
 * forwards the values to the callback stored by setCallBack. Until a callback is set, events are
 * logged and dropped. Each public request method logs its arguments and returns the string that
 * the matching static NativeLiveChatRoom call produces.
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.NativeLiveChatRoom;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack;

public class NativeLiveChatRoomImpl {
    /**
     * nativeCall compares the native event argument with these codes. A code that is not in its
     * switch falls to default and is ignored.
     */
    private final int EVENT_SEND_MSG = 91000;
    private final int EVENT_ENTER_ROOM = 91001;
    private final int EVENT_EXIT_ROOM = 91002;
    private final int EVENT_GET_ROOM_INFO = 91003;
    private final int EVENT_GET_ROOM_MEMBERS = 91004;
    private final int EVENT_KICK_MEMBER = 91005;
    private final int EVENT_UPDATE_ROOM = 91006;
    private final int EVENT_UPDATE_ROLE = 91007;
    private final int EVENT_UPDATE_STATE = 91008;
    private final int EVENT_UPDATE_SELF_INFO = 91009;
    private final int EVENT_MSG = 91010;

    public static final String TAG = ECLogger.getLogger(NativeLiveChatRoomImpl.class);

    /**
     * Stays null until setCallBack runs. Every handler checks for null before calling it, and a
     * RemoteException from the callback is caught and ignored.
     */
    private ILiveChatRoomCallBack callBack;

    /**
     * nativeCall passes (success, status), so event holds the native success value and code holds
     * the native status.
     */
    private void handleExit(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleExit error");
            return;
        }
        try {
            callBack.exitChatroom(event, code);
        } catch (RemoteException e) {
        }
    }

    /**
     * Same argument order as handleExit: native success first, then status.
     */
    private void handleKickMember(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleKickMember error");
            return;
        }
        try {
            callBack.kickMember(event, code);
        } catch (RemoteException e) {
        }
    }

    /**
     * Called with status and success already swapped by nativeCall, so status here is the native
     * success value. Only these four events reach it, and EVENT_MSG forwards msgdata alone.
     */
    private void handleMsgForParse(int event, int status, int success, String msgdata) {
        switch (event) {
            case EVENT_ENTER_ROOM:
                if (callBack == null) {
                    LiveUtils.e(TAG, " enter room error");
                } else {
                    try {
                        callBack.enterChatroom(status, success, msgdata);
                    } catch (RemoteException e) {
                    }
                }
                break;
            case EVENT_GET_ROOM_INFO:
                if (callBack == null) {
                    LiveUtils.e(TAG, " get room info error");
                } else {
                    try {
                        callBack.fetchChatroomInfo(status, success, msgdata);
                    } catch (RemoteException e) {
                    }
                }
                break;
            case EVENT_GET_ROOM_MEMBERS:
                if (callBack == null) {
                    LiveUtils.e(TAG, " get room members error");
                } else {
                    try {
                        callBack.fetchChatroomMembers(status, success, msgdata);
                    } catch (RemoteException e) {
                    }
                }
                break;
            case EVENT_MSG:
                if (callBack == null) {
                    LiveUtils.e(TAG, " receive Message error");
                } else {
                    try {
                        callBack.Chatroom_ReceiveNoVersionMessage(msgdata);
                    } catch (RemoteException e) {
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * For example, a native call (91000, msg, 200, 7) arrives here as (7, 200) and is passed on as
     * sendChatRoomMessage(7, 200).
     */
    private void handleSendMsg(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleSendMsg error");
            return;
        }
        try {
            callBack.sendChatRoomMessage(event, code);
        } catch (RemoteException e) {
        }
    }

    private void handleUpdateRole(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleUpdateRole error");
            return;
        }
        try {
            callBack.updateChatRoomMemberRole(event, code);
        } catch (RemoteException e) {
        }
    }

    private void handleUpdateRoom(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleUpdateRoom error");
            return;
        }
        try {
            callBack.updateChatroomInfo(event, code);
        } catch (RemoteException e) {
        }
    }

    private void handleUpdateState(int event, int code) {
        if (callBack == null) {
            ECLogger.e(TAG, "handleUpdateState error");
            return;
        }
        try {
            callBack.updateMemberOption(event, code);
        } catch (RemoteException e) {
        }
    }


    public NativeLiveChatRoomImpl() {
    }

    /**
     * 创建接收liveChat 数据对象
     *
     * @return liveChat对象
     */
    public static NativeLiveChatRoomImpl init() {
        // The returned instance is the object native code calls back into, so callers must keep it
        // and call setCallBack on it.
        NativeLiveChatRoomImpl nativeLiveChatRoom = new NativeLiveChatRoomImpl();

        // The JNI signature means (int, String, int, int) returning void, which matches
        // nativeCall. Renaming nativeCall or changing its parameter types or order would break the
        // native lookup.
        NativeLiveChatRoom.setCallBackParams(nativeLiveChatRoom, "nativeCall", "(ILjava/lang/String;II)V");
        return nativeLiveChatRoom;
    }

    /**
     * 打印回调参数
     */
    private void printf(int event, String msgdata, int status, int success) {
        // The success argument is logged under the label serialNum.
        ECLogger.d(TAG, "onLiveChatRoomCallBack event %d,message %s, state %d,serialNum %d ",
                event, msgdata, status, success);
    }

    /**
     * Logs toString() of the object, or a fixed note when it is null, so the null arguments passed
     * to the request methods do not throw here.
     */
    private final static void printfObject(Object objtest) {
        if (null == objtest) {
            ECLogger.d(TAG, "obj is null");
        } else {
            ECLogger.d(TAG, objtest.toString());
        }

    }

    /**
     * native 回调函数，按事件分发回调
     */
    public void nativeCall(int event, String msgdata, int status, int success) {
        printf(event, msgdata, status, success);
        // In the simple cases below, success is passed as the first handler argument and status as
        // the second.
        switch (event) {
            case EVENT_SEND_MSG:
                handleSendMsg(success, status);
                break;
            case EVENT_EXIT_ROOM:
                handleExit(success, status);
                break;
            case EVENT_KICK_MEMBER:
                handleKickMember(success, status);
                break;
            case EVENT_UPDATE_ROOM:
                handleUpdateRoom(success, status);
                break;
            case EVENT_UPDATE_ROLE:
                handleUpdateRole(success, status);
                break;
            case EVENT_UPDATE_STATE:
                handleUpdateState(success, status);
                break;
            case EVENT_UPDATE_SELF_INFO:
                haneleUpdateSelf(success, status);
                break;
            // These four events share one handler that passes msgdata on with the result values.
            case EVENT_ENTER_ROOM:
            case EVENT_GET_ROOM_INFO:
            case EVENT_GET_ROOM_MEMBERS:
            case EVENT_MSG:
                // 传给回调的是 serialNum 在前，state 在后
                handleMsgForParse(event, success, status, msgdata);
                break;
            default:
                break;
        }

    }

    /**
     * 更新自己信息的回调
     */
    private void haneleUpdateSelf(int event, int code) {
        // A null callback drops this event after logging it, as in the other handlers.
        if (null == callBack) {
            ECLogger.e(TAG, "haneleUpdateSelf error ");
            return;
        }
        try {
            callBack.updateMyChatroomMemberInfo(event, code);
        } catch (RemoteException e) {
        }
    }


    /**
     * 设置回调
     */
    public void setCallBack(ILiveChatRoomCallBack m_callBack) {
        LiveUtils.d(TAG, "setCallBack in NativeLiveChatRoomImpl");
        // Replaces any earlier callback. Passing null makes later events be logged and dropped.
        callBack = m_callBack;
    }

    /**
     * 更新成员状态
     */
    public String updateMemberState(String sdkroomid, String userAccount, ECLiveControlOption controlOption, ECLiveNotifyWrapper notifyWrapper) {
        ECLogger.d(TAG, "updateMemberState roomId %s,userId %s", sdkroomid, userAccount);
        // Both objects are logged before the native call and passed to it unchanged.
        printfObject(controlOption);
        printfObject(notifyWrapper);
        return NativeLiveChatRoom.updateMemberState(sdkroomid, userAccount, controlOption, notifyWrapper);
    }

    /**
     * 更新成员的role
     */
    public String updateMemberRole(String sdkroomid, String userAccount, int role, ECLiveNotifyWrapper notifyWrapper) {

        ECLogger.d(TAG, "updateMemberRole roomId %s,userId %s, type %d ",
                sdkroomid, userAccount, role);

        printfObject(notifyWrapper);
        // Role is passed through as a plain int with no range check here.
        return NativeLiveChatRoom.updateMemberRole(sdkroomid, userAccount, role, notifyWrapper);
    }

    /**
     * 查询聊天室成员
     */
    public String queryChatRoomMembers(String sdkroomid, String baseMember, int pageNo, int pageSize) {
        ECLogger.d(TAG, "queryChatRoomMembers roomId %s,userId %s,type %d,pageSize %d  ",
                sdkroomid, baseMember, pageNo, pageSize);
        // pageNo and pageSize go to native code unchecked, so any paging rules are applied there.
        return NativeLiveChatRoom.queryChatRoomMembers(sdkroomid, baseMember, pageNo, pageSize);
    }

    /**
     * 查询聊天室信息
     */
    public String queryLiveChatRoomInfo(String sdkroomid) {
        ECLogger.d(TAG, "queryLiveChatRoomInfo by roomId %s", sdkroomid);
        return NativeLiveChatRoom.queryLiveChatRoomInfo(sdkroomid);
    }

    /**
     * 修改聊天室信息
     */
    public String updateRoomInfo(String sdkroomid, String name, String announcement, String ext, int muteall, ECLiveNotifyWrapper notifyWrapper) {
        ECLogger.d(TAG, "updateRoomInfo roomId %s,roomName %s,desc %s ,roomExt %s,mutemode %d ",
                sdkroomid, name, announcement, ext, muteall);
        printfObject(notifyWrapper);

        // muteall is an int flag passed straight to native code.
        return NativeLiveChatRoom.updateRoomInfo(sdkroomid, name, announcement, ext, muteall, notifyWrapper);
    }

    /**
     * 进入聊天室
     */
    public String enterLiveChatRoom(String sdkroomid, ECLiveChatRoomMemberInfoBuilder chatRoomMemberInfo, ECLiveNotifyWrapper notifyWrapper) {
        ECLogger.d(TAG, "enterLiveChatRoom roomId %s", sdkroomid);
        printfObject(chatRoomMemberInfo);
        printfObject(notifyWrapper);

        // The result of entering the room arrives later through nativeCall as EVENT_ENTER_ROOM,
        // with room data in msgdata.
        return NativeLiveChatRoom.enterLiveChatRoom(sdkroomid, chatRoomMemberInfo, notifyWrapper);
    }


    /**
     * 退出聊天室
     */
    public String exitLiveChatRoom(String sdkroomid, ECLiveNotifyWrapper notifyWrapper) {
        ECLogger.d(TAG, "exitLiveChatRoom roomId %s", sdkroomid);
        printfObject(notifyWrapper);

        // The outcome is reported later through nativeCall as EVENT_EXIT_ROOM and handled by
        // handleExit.
        return NativeLiveChatRoom.exitLiveChatRoom(sdkroomid, notifyWrapper);
    }

    /**
     * 踢人
     */
    public String kickMember(String sdkroomid, String userAccount, ECLiveNotifyWrapper notifyWrapper) {
        ECLogger.d(TAG, "kickMember roomId %s,userId %s ", sdkroomid, userAccount);

        printfObject(notifyWrapper);
        // The outcome is reported later as EVENT_KICK_MEMBER.
        return NativeLiveChatRoom.kickMember(sdkroomid, userAccount, notifyWrapper);

    }

    /**
     * 发送消息
     */
    public String sendMessage(int msgtype, String msgcontent, String receiverID, String domainLong, boolean isSendBox,
                              String extMessage) {
        ECLogger.d(TAG, "sendMessage msgType %d,msgContent %s,msgReceiver %s,msgDomain %s,ext %s", msgtype,
                msgcontent, receiverID, domainLong, extMessage);

        // isSendBox is passed to native code but is not part of the log line.
        return NativeLiveChatRoom.sendMessage(msgtype, msgcontent, receiverID, domainLong, isSendBox, extMessage);
    }

    /**
     * 更新自己的个人信息
     */
    public String updateSelfInfo(String sdkroomid, String nickname, String pExt) {
        ECLogger.d(TAG, "updateSelfInfo roomId %s,nickName %s,pExt %s ", sdkroomid, nickname, pExt);

        // The outcome comes back as EVENT_UPDATE_SELF_INFO and is routed to haneleUpdateSelf.
        return NativeLiveChatRoom.updateSelfInfo(sdkroomid, nickname, pExt);
    }

}
