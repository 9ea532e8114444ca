/*
 * Bridges the live chat room API to a remote ILiveChatRoom service and turns the service's later
 * replies into listener calls on the UI thread. Each request method checks its arguments and runs
 * validators, then calls the service. A successful call yields a serial number, and the listener
 * is stored in CallBackMgr under that number. A failed call is reported to the listener after a
 * 500 ms delay. Replies come back through the roomCallBack stub, which is registered in the
 * constructor: its handlers look up the stored entry by serial number, check the listener type and
 * post the result. Unsolicited messages and notices arrive through the same stub and go to the
 * single OnLiveChatRoomListener.
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnControlMemberRoleListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnControlMemberStateListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnEnterLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnExitLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnLiveChatRoomKickMemberListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQueryLiveChatRoomInfoListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQueryLiveChatRoomMembersListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnQuerySingleLiveChatRoomMembersListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnSendLiveChatRoomMessageListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnUpdateLiveChatRoomListener;
import com.yuntongxun.ecsdk.ECLiveCallBack.OnUpdateSelfInfoListener;
import com.yuntongxun.ecsdk.ECLiveChatRoom;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveChatRoomMember;
import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveChatRoomModifyBuilder;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECLiveEnums.ECNoticeType;
import com.yuntongxun.ecsdk.ECLiveEnums.ECRole;
import com.yuntongxun.ecsdk.ECLiveEnums.ECState;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.ECLiveSearchMembersConditionBuilder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessage.Type;
import com.yuntongxun.ecsdk.OnLiveChatRoomListener;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.model.CallBackMgr.ServiceCallbackEntry;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoomCallBack;
import com.yuntongxun.ecsdk.core.setup.FilterProtocol;
import com.yuntongxun.ecsdk.core.valid.ECLiveChatRoomMemberInfoValid;
import com.yuntongxun.ecsdk.core.valid.ECLiveSearchMembersConditionValid;
import com.yuntongxun.ecsdk.core.valid.ECNotifyValid;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.ecsdk.parser.ECLiveMsg;
import com.yuntongxun.ecsdk.parser.ECLiveParserRouter;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ECLiveChatRoomManager. Request methods and reply handlers are paired only through
 * serial numbers kept in CallBackMgr, so the listener type stored by a request must match the
 * instanceof check in the handler that answers it. Otherwise the reply is dropped with an error
 * log.
 */
public class LiveManager implements ECLiveChatRoomManager {

    /**
     * Remote service used by every request method. It is set once in the constructor and never
     * reassigned.
     */
    private ILiveChatRoom iLiveChatRoom;

    /**
     * Receives unsolicited chat messages and notifications. It is null until
     * setOnLiveChatRoomListener is called, and isCbEnable guards every use. The posted runnables
     * read this field when they run, not when they are posted.
     */
    OnLiveChatRoomListener roomListener;

    /**
     * log tag
     */
    public static final String TAG = ECLogger.getLogger(LiveManager.class);

    /**
     * Registers roomCallBack with the service so that replies can be delivered. Field initializers
     * run before this body, so roomCallBack already exists when setImpl is called.
     */
    public LiveManager(ILiveChatRoom iLiveChatRoom){
        try {
            this.iLiveChatRoom = iLiveChatRoom;
            // The field is assigned before this check. A null service throws
            // IllegalArgumentException out of the constructor, because only RemoteException is
            // caught below.
            if(iLiveChatRoom == null) {
                throw  new IllegalArgumentException("ILiveManager null");
            }
            // If setImpl throws RemoteException, the error is only logged and the object is still
            // constructed, but no replies will reach the handlers below.
            iLiveChatRoom.setImpl(roomCallBack);
            LiveUtils.d(TAG, "init livechatroommanager success");
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on setImpl");
        }
    }

    /**
     * Reports a validator failure synchronously, on the calling thread and without a delay, using
     * the ECError carried by the exception. The listener may be null, in which case only the log
     * line is written.
     */
    private void callBackError(ISubListener listener, ValidationException e) {
        printParamError();
        if(listener != null) {
            listener.onResult(e.getError());
        }
    }

    /**
     * Reports missing or empty required arguments synchronously with error code 170012. Unlike
     * remote-call failures, this report is not posted to the UI thread or delayed.
     */
    private void callBackParamNull(ISubListener listener) {
        printParamError();
        if(listener != null) {
            listener.onResult(ECSDKUtils.buildError(170012));
        }
    }

    /**
     * Handles the reply to queryLiveChatRoomInfo. The room is parsed from the reply text before
     * the callback lookup, so parsing happens even when no listener is found. The reason code is
     * turned into an ECError by ECSDKUtils.buildError.
     */
    final void callChatRoomInfo(final int serialNum, final int reason, final String extra) {
        final ECLiveChatRoom chatRoom = LiveUtils.parseLiveChatRoom(extra);
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        // The instanceof check also rejects an entry whose listener is null, so a request made
        // without a listener ends up in the error log branch.
        if(callbackEntry != null && callbackEntry.listener instanceof OnQueryLiveChatRoomInfoListener) {
            final OnQueryLiveChatRoomInfoListener cb = (OnQueryLiveChatRoomInfoListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                
                @Override
                public void run() {
                    cb.onQueryLiveChatRoom(ECSDKUtils.buildError(reason), chatRoom);
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to joinLiveChatRoom. Both the room and the caller's own member record are
     * parsed from the same reply text and handed to the listener together.
     */
    final void callEnterRoom(final int serialNum, final int reason, String message) {
        final ECLiveChatRoom chatRoom = LiveUtils.parseLiveChatRoom(message);
        final ECLiveChatRoomMember selfMember = LiveUtils.parseMember(message);
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnEnterLiveChatRoomListener) {
            final OnEnterLiveChatRoomListener listener = (OnEnterLiveChatRoomListener) callbackEntry.listener;
            // The reply does not supply the member's room id here. It comes from the roomId that
            // joinLiveChatRoom stored as the entry's arg.
            selfMember.roomId = callbackEntry.arg;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                
                @Override
                public void run() {
                    listener.onEnterResult(ECSDKUtils.buildError(reason), chatRoom, selfMember);
                }
            });
            ECLogger.d(TAG, "notify UI All success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to exitLiveChatRoom. Only the reason code is passed on, wrapped by
     * buildError.
     */
    final void callExitRoom(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnExitLiveChatRoomListener) {
            final OnExitLiveChatRoomListener listener = (OnExitLiveChatRoomListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                
                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles replies for both member queries. queryLiveChatRoomMember and
     * queryLiveChatRoomMembers call the same remote method, so the listener type stored with the
     * serial number decides how the result is delivered.
     */
    final void callQueryMembers(final int serialNum, final int reason, final String extra) {
        final ArrayList<ECLiveChatRoomMember> members = LiveUtils.parseMemberList(extra);
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener != null) {
            // The single-member type is tested first, so an object that implements both listener
            // interfaces gets the single-member callback. A listener of any other type gets
            // nothing, and nothing is logged.
            if(callbackEntry.listener instanceof OnQuerySingleLiveChatRoomMembersListener) {
                final OnQuerySingleLiveChatRoomMembersListener listener = (OnQuerySingleLiveChatRoomMembersListener) callbackEntry.listener;
                ECHandlerHelper.postRunnOnUI(new Runnable() {

                    @Override
                    public void run() {
                        // Only the first parsed member is passed on. A null or empty list gives
                        // null, for example when the lookup found no match.
                        listener.onQueryResult(ECSDKUtils.buildError(reason), members != null && members.size() > 0 ? members.get(0) : null);
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else if(callbackEntry.listener instanceof OnQueryLiveChatRoomMembersListener) {
                final OnQueryLiveChatRoomMembersListener listener = (OnQueryLiveChatRoomMembersListener) callbackEntry.listener;
                ECHandlerHelper.postRunnOnUI(new Runnable() {

                    @Override
                    public void run() {
                        listener.onQueryResult(ECSDKUtils.buildError(reason), members);
                    }
                });
                ECLogger.d(TAG, "notify UI Single success serialNum %d", serialNum);
            }
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to sendLiveChatRoomMessage. The ECMessage that was stored in the entry's
     * obj is updated and returned to the caller, so the caller sees the same object it sent.
     */
    final void callSendMessage(final int serialNum, final int reason) {
        // The flag from delayDelete is passed to the lookup and also decides whether delayPut is
        // called for this serial number once the listener has run.
        final boolean delayRemove = CallBackMgr.delayDelete(serialNum);
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum, delayRemove);
        if(callbackEntry != null && callbackEntry.listener instanceof OnSendLiveChatRoomMessageListener) {
            final OnSendLiveChatRoomMessageListener listener = (OnSendLiveChatRoomMessageListener) callbackEntry.listener;
            final ECMessage ecMessage = (ECMessage) callbackEntry.obj;

            // Only reason 200 marks the message SUCCESS; any other code, for example 170013, marks
            // it FAILED. The status is set on the calling thread, before the UI callback is
            // posted.
            ecMessage.setMsgStatus(reason == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
            ECHandlerHelper.postRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onSendResult(ECSDKUtils.buildError(reason), ecMessage);
                    // delayPut runs inside the runnable, after onSendResult, so it happens on the
                    // UI thread once the listener has returned.
                    if(!delayRemove) {
                        CallBackMgr.delayPut(serialNum);
                    }
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to modifyLiveChatRoomInfo and passes only the wrapped reason code to the
     * listener.
     */
    final void callUpdateChatRoom(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnUpdateLiveChatRoomListener) {
            final OnUpdateLiveChatRoomListener listener = (OnUpdateLiveChatRoomListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the updateMemberOption reply. Both forbidLiveChatRoomMember and
     * dfriendLiveChatRoomMember store an OnControlMemberStateListener, so both requests are
     * answered here.
     */
    final void callUpdateMemberOption(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnControlMemberStateListener) {
            final OnControlMemberStateListener listener = (OnControlMemberStateListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to modifyLiveChatRoomMemberRole with the wrapped reason code.
     */
    final void callUpdateRole(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnControlMemberRoleListener) {
            final OnControlMemberRoleListener listener = (OnControlMemberRoleListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Handles the reply to modifyLiveChatRoomSelfInfo with the wrapped reason code.
     */
    final void callUpdateSelf(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnUpdateSelfInfoListener) {
            final OnUpdateSelfInfoListener listener = (OnUpdateSelfInfoListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                
                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Binder stub that the service calls back into. Calls may arrive on a binder thread, which is
     * why every handler posts its listener call to the UI thread instead of running it directly.
     * Each method only forwards its arguments to the matching handler of this class.
     */
    private final ILiveChatRoomCallBack roomCallBack = new ILiveChatRoomCallBack.Stub() {

        // Entry point for messages and notices that are not replies to a request, so they carry no
        // serial number.
        @Override
        public void Chatroom_ReceiveNoVersionMessage(String message) {
            handleNoVersionMessage(message);
        }
        
        @Override
        public void enterChatroom(int serialNum, int reason, String content) {
            callEnterRoom(serialNum, reason, content);
        }
        
        @Override
        public void exitChatroom(int serialNum, int reason) {
            callExitRoom(serialNum, reason);
        }
        
        @Override
        public void fetchChatroomInfo(int serialNum, int reason, String content) {
            callChatRoomInfo(serialNum, reason, content);
        }
        
        @Override
        public void fetchChatroomMembers(int serialNum, int reason, String content) {
            callQueryMembers(serialNum, reason, content);
        }
        
        @Override
        public void kickMember(int serialNum, int reason) {
            handleKickMember(serialNum, reason);
        }
        
        @Override
        public void sendChatRoomMessage(int serialNum, int reason) {
            callSendMessage(serialNum, reason);
        }
        
        @Override
        public void updateChatRoomMemberRole(int serialNum, int reason) {
            callUpdateRole(serialNum, reason);
        }
        
        @Override
        public void updateChatroomInfo(int serialNum, int reason) {
            callUpdateChatRoom(serialNum, reason);
        }
        
        @Override
        public void updateMemberOption(int serialNum, int reason) {
            callUpdateMemberOption(serialNum, reason);
        }
        
        @Override
        public void updateMyChatroomMemberInfo(int serialNum, int reason) {
            callUpdateSelf(serialNum, reason);
        }
    };

    /**
     * Reports a key as present even when its value is JSON null. getString or getInt on such a key
     * may still throw, and that exception is caught in handleNoticeMessage.
     */
    private static boolean containsKey(JSONObject obj, String key) {
        return obj.has(key);
    }

    /**
     * Applied to outgoing text before sending. When FilterProtocol accepts the text, the global
     * debug trace flag is set from the same text. Text it does not accept leaves the flag
     * unchanged.
     */
    private void filterProtocol(String message) {
        if(FilterProtocol.filter(message)) {
            DebuggerTrace.setTraceFlag(FilterProtocol.isEnableDebug(message));
        }
    }

    /**
     * Handles the reply to kickLiveChatRoomMember. It keeps the same lookup, type check and UI
     * post as the other reply handlers.
     */
    final void handleKickMember(final int serialNum, final int reason) {
        final CallBackMgr.ServiceCallbackEntry callbackEntry = CallBackMgr.getServiceCallback(serialNum);
        if(callbackEntry != null && callbackEntry.listener instanceof OnLiveChatRoomKickMemberListener) {
            final OnLiveChatRoomKickMemberListener listener = (OnLiveChatRoomKickMemberListener) callbackEntry.listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(ECSDKUtils.buildError(reason));
                }
            });
            ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
        } else {
            ECLogger.e(TAG, "notify UI error callback null");
        }
    }

    /**
     * Delivers a plain chat message to roomListener. With no listener set, the message is dropped
     * and logged, and it is not queued for later.
     */
    private void handleMessage(ECLiveMsg liveMsg) {
        if(!isCbEnable()) {
            LiveUtils.e(TAG, "handleMessage found listener is null");
            return;
        }
        // The message is taken out on the calling thread, so the runnable only captures the
        // resulting ECMessage.
        final ECMessage ecMsg = liveMsg.getMessage();
        ECHandlerHelper.postRunnOnUI(new Runnable() {

            @Override
            public void run() {
                roomListener.OnReceiveLiveChatRoomMessage(ecMsg);
            }
        });
    }

    /**
     * Routes raw unsolicited text. Null or empty text and text the parser cannot handle are
     * dropped. Otherwise the parser's notice flag decides whether the text becomes a notification
     * or a chat message.
     */
    final void handleNoVersionMessage(String message) {
        if(ECSDKUtils.isNullOrNil(message)) {
            return ;
        }
        ECLiveMsg liveMsg = ECLiveParserRouter.paser(message);
        if(null == liveMsg) {
            LiveUtils.e(TAG, "live handleNoVersionMessage null");
            return ;
        }

        // A notice needs both a sender and a domain body. If either is empty the notice is dropped
        // silently, before handleNoticeMessage is called, even though that method checks the body
        // again.
        if(liveMsg.isNoticeMsg()) {
            if (TextUtils.isEmpty(liveMsg.msgSender) || TextUtils.isEmpty(liveMsg.msgDomain)) {
                return ;
            } 

            handleNoticeMessage(liveMsg);
        } else {
            handleMessage(liveMsg);
        }
    }

    /**
     * Builds a notification from the notice's JSON body, which is carried in msgDomain. Each field
     * is copied only when its key is present, so absent keys keep their defaults.
     */
    private void handleNoticeMessage(ECLiveMsg liveMsg) {
        final ECLiveChatRoomNotification chatRoomNotification = new ECLiveChatRoomNotification();
        // Stays None unless the body has a "type" key. A body that fails to parse therefore still
        // yields a notification of type None with only the sender fields set.
        chatRoomNotification.noticeType = ECLiveEnums.ECNoticeType.None;
        chatRoomNotification.sender = liveMsg.msgSender;
        chatRoomNotification.nickName = liveMsg.msgSenderNick;

        final String notificationMsg = liveMsg.msgDomain;
        if(TextUtils.isEmpty(notificationMsg)) {
            return ;
        }

        try {
            JSONObject jsonObject = new JSONObject(notificationMsg);

            if (containsKey(jsonObject, "roomId")) {
                chatRoomNotification.roomId = jsonObject.getString("roomId");
            }

            if (containsKey(jsonObject, "roomName")) {
                chatRoomNotification.roomName = jsonObject.getString("roomName");
            }

            if (containsKey(jsonObject, "member")) {
                chatRoomNotification.member = jsonObject.getString("member");
            }

            // A "nickName" key in the body overrides the sender nickname copied from the parsed
            // message just above.
            if (containsKey(jsonObject, "nickName")) {
                chatRoomNotification.nickName = jsonObject.getString("nickName");
            }

            // The extension text is Base64-encoded by LiveUtils before it is stored, so listeners
            // receive it encoded rather than raw.
            if (containsKey(jsonObject, "notifyExt")) {
                String notifyExt = jsonObject.getString("notifyExt");
                chatRoomNotification.notifyExt = notifyExt == null ? "" : LiveUtils.toBase64Encode(notifyExt);
            }

            if (containsKey(jsonObject, "msgDateCreated")) {
                String dateCreate = jsonObject.getString("msgDateCreated");
                // The creation time is read as a string, parsed as a long and formatted by
                // LiveUtils.formatUnixTime. An empty string gives an empty timestamp.
                chatRoomNotification.timestamp = !ECSDKUtils.isNullOrNil(dateCreate) ? LiveUtils.formatUnixTime(Long.parseLong(dateCreate)) : "";
            }

            if (containsKey(jsonObject, "type")) {
                chatRoomNotification.noticeType = ECNoticeType.parseType(jsonObject.getInt("type"));
            }

            if (containsKey(jsonObject, "role")) {
                chatRoomNotification.role = ECRole.formatV(jsonObject.getInt("role"));
            }

            if (containsKey(jsonObject, "memberCount")) {
                chatRoomNotification.memberCount = jsonObject.getInt("memberCount");
            }

        } catch (JSONException e) {
            LiveUtils.e(TAG, "handleNoticeMessage error");
        }

        // The listener is checked only after parsing, so the JSON work is done even when nobody
        // will receive the result. A JSONException stops parsing part way, but the partly filled
        // notification is still delivered.
        if(!isCbEnable()) {
            LiveUtils.e(TAG, "handleMessage found listener is null, notice error");
            return;
        }

        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                roomListener.OnReceiveLiveChatRoomNotification(chatRoomNotification);
            }
        });

    }

    /**
     * True only when setOnLiveChatRoomListener has stored a listener. Nothing in this class clears
     * it again.
     */
    private boolean isCbEnable() {
        return roomListener != null;
    }

    /**
     * Returns true as soon as any argument is null. For example, (option, null) gives true at the
     * second element. An empty argument list gives false. The flag is reassigned on every pass,
     * but the break on the first null keeps the result right.
     */
    private boolean isNull(Object... objs) {
        boolean isNull = false;
        for(int i = 0; i < objs.length; i++) {
            if(objs[i] == null) {
                isNull = true;
            } else {
                isNull = false;
            }

            if(isNull) {
                break;
            }
        }
        return isNull;
    }

    /**
     * Shared log line for both synchronous argument-error paths.
     */
    private void printParamError() {
        LiveUtils.e(TAG, "found param is null ,please check it");
    }

    /**
     * Sets a member's state through the same remote updateMemberState call that
     * forbidLiveChatRoomMember uses. Here the option is built from the given state with -1 as its
     * first value. The reply goes to callUpdateMemberOption.
     */
    @Override
    public void dfriendLiveChatRoomMember(String roomId, String sourceId,
            ECState state, ECLiveNotifyWrapper wrapper,
            final OnControlMemberStateListener listener) {

        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sourceId) || state == null) {
            callBackParamNull(listener);
            return;
        }

        // ECNotifyValid can throw a ValidationException that is not an error. In that case the
        // request continues. Only e.isError() stops it and reports the exception's ECError.
        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        int retvalue;
        try {
            // The option is built only after both checks have passed. A null state never reaches
            // this line, because it is rejected above.
            ECLiveControlOption controlOption = new ECLiveControlOption(-1, state);
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.updateMemberState(roomId, sourceId, controlOption, wrapper));
            if(retSerialNumber.isRetTrue()) {
                // The room id is stored as the entry's arg. Nothing else is reported now: the
                // listener is called later, when the matching reply arrives through roomCallBack.
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on controlMemberState");
            retvalue = 170013;
        }

        // Reached when the service refuses the request or the binder call throws. In the second
        // case the code is 170013. The listener is called on the UI thread after 500 ms, not at
        // once.
        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Leaves a room. The room id and wrapper are both required, and the wrapper goes through
     * ECNotifyValid before the remote call. The success reply is handled by callExitRoom.
     */
    @Override
    public void exitLiveChatRoom(String roomId, ECLiveNotifyWrapper wrapper,
            OnExitLiveChatRoomListener listener) {

        if(TextUtils.isEmpty(roomId) || wrapper == null) {
            callBackParamNull(listener);
            return;
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.exitLiveChatRoom(roomId, wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on exitLiveChatRoom");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    
    /**
     * Sets a member's state using a caller-built option. The option and wrapper are both checked
     * for null through isNull. The reply goes to callUpdateMemberOption, like the dfriend request.
     */
    @Override
    public void forbidLiveChatRoomMember(String roomId, String sourceId,
            ECLiveControlOption option, ECLiveNotifyWrapper wrapper, 
            final OnControlMemberStateListener listener) {
        // isNull stops at the first null, so a null option or a null wrapper is each enough to
        // reject the call with 170012.
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sourceId) || isNull(option, wrapper)) {
            callBackParamNull(listener);
            return;
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.updateMemberState(roomId, sourceId, option, wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on controlMemberState");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);

            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Enters a room. The roomId stored with the listener is the value callEnterRoom later copies
     * into the returned self member.
     */
    @Override
    public void joinLiveChatRoom(String roomId, ECLiveChatRoomMemberInfoBuilder builder,
            ECLiveNotifyWrapper wrapper, OnEnterLiveChatRoomListener listener) {
        if(ECSDKUtils.isNullOrNil(roomId) || (builder == null) || (wrapper == null)) {
            callBackParamNull(listener);
            return;
        }


        // The member info is validated before the notify wrapper, so when both are bad the
        // listener receives the member-info error.
        ECLiveChatRoomMemberInfoValid liveChatRoomMemberInfoValid = new ECLiveChatRoomMemberInfoValid(builder);
        try {
            liveChatRoomMemberInfoValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        int retvalue;
        try {
            // The builder and wrapper are passed to the service as given. Only the validators
            // above inspect them here.
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.enterLiveChatRoom(roomId, builder, wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on enterLiveChatRoom");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    // On a failed request there is no room or member to return, so both are passed
                    // as null along with the error.
                    listener.onEnterResult(err, null, null);
                }
            }, 500);
        }
    }

    
    /**
     * Removes a member from a room. The room id, member id and wrapper are all required. The reply
     * is handled by handleKickMember.
     */
    @Override
    public void kickLiveChatRoomMember(String roomId, String sourceId,
            ECLiveNotifyWrapper wrapper, final OnLiveChatRoomKickMemberListener listener) {
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sourceId) || wrapper == null) {
            callBackParamNull(listener);
            return;
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }
        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.kickMember(roomId, sourceId, wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on kickMember");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Updates room details taken from the builder. The builder's roomId is not checked for
     * emptiness here; it only passes through LiveUtils.filter together with the other text fields.
     */
    @Override
    public void modifyLiveChatRoomInfo(ECLiveChatRoomModifyBuilder modifyBuilder,
            ECLiveNotifyWrapper wrapper, final OnUpdateLiveChatRoomListener listener) {
        if(modifyBuilder == null || wrapper == null) {
            callBackParamNull(listener);
            return;
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }
        // Each text field of the builder passes through LiveUtils.filter before it reaches the
        // service. The publish mode is passed unchanged.
        String roomId = LiveUtils.filter(modifyBuilder.roomId);
        String roomName = LiveUtils.filter(modifyBuilder.roomName);
        String desc = LiveUtils.filter(modifyBuilder.desc);
        String roomExt = LiveUtils.filter(modifyBuilder.roomExt);
        int pubMode = modifyBuilder.mode;

        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.updateRoomInfo(roomId, roomName, desc, roomExt, pubMode, wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on modifyLiveChatRoom");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Changes a member's role. The enum is sent to the service as role.value(), and the reply goes
     * to callUpdateRole.
     */
    @Override
    public void modifyLiveChatRoomMemberRole(String roomId,
            String sourceId, ECRole role, ECLiveNotifyWrapper wrapper, 
            final OnControlMemberRoleListener listener) {
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sourceId) || role == null || wrapper == null) {
            callBackParamNull(listener);
            return;
        }

        ECNotifyValid liveMsgValid = new ECNotifyValid(wrapper);
        try {
            liveMsgValid.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }
        int retvalue;
        try {
            // If role.value() is sent, the result arrives in callUpdateRole only when the service
            // accepted the call.
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.updateMemberRole(roomId, sourceId, role.value(), wrapper));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on controlMemberRole");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Updates the caller's own nickname and extension in a room. Unlike the other update methods,
     * it takes no notify wrapper and runs no validator.
     */
    @Override
    public void modifyLiveChatRoomSelfInfo(String roomId,
            ECLiveChatRoomMemberInfoBuilder memberInfoBuilder,
            final OnUpdateSelfInfoListener listener) {
        if(TextUtils.isEmpty(roomId) || memberInfoBuilder == null) {
            callBackParamNull(listener);
            return;
        }

        // Both fields pass through LiveUtils.filter before being sent, the same way the room
        // fields are handled.
        String nickName = LiveUtils.filter(memberInfoBuilder.nickName);
        String ext = LiveUtils.filter(memberInfoBuilder.infoExt);

        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.updateSelfInfo(roomId, nickName, ext));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on modifySelfInfo");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Asks for a room's details. The full result is delivered later by callChatRoomInfo. On an
     * immediate failure only onResult is called, without a room.
     */
    @Override
    public void queryLiveChatRoomInfo(String roomId,
            OnQueryLiveChatRoomInfoListener listener) {
        if(TextUtils.isEmpty(roomId)) {
            callBackParamNull(listener);
            return;
        }
        int retValue;
        try {
            RetValueSerialNumber retSerialValue = RetValueSerialNumber.from(iLiveChatRoom.queryLiveChatRoomInfo(roomId));
            if(retSerialValue.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialValue, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retValue = retSerialValue.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on queryLiveChatRoomInfo");
            retValue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retValue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Looks up one member by id through the shared member query. callQueryMembers then hands the
     * listener the first member or null.
     */
    @Override
    public void queryLiveChatRoomMember(String roomId, String sourceId,
            OnQuerySingleLiveChatRoomMembersListener listener) {
        if(ECSDKUtils.isNullOrNil(roomId) || ECSDKUtils.isNullOrNil(sourceId)) {
            callBackParamNull(listener);
            return;
        }
        int retvalue;
        try {
            // The same remote query as queryLiveChatRoomMembers, but with fixed arguments 2 and 1
            // in place of 1 and the page size.
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.queryChatRoomMembers(roomId, sourceId, 2, 1));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on queryLiveChatRoomMember");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Searches members using a condition builder. ECLiveSearchMembersConditionValid checks the
     * builder first, and the result list is delivered by callQueryMembers.
     */
    @Override
    public void queryLiveChatRoomMembers(
            ECLiveSearchMembersConditionBuilder searchConditionBuilder,
            OnQueryLiveChatRoomMembersListener listener) {
        if(searchConditionBuilder == null) {
            callBackParamNull(listener);
            return;
        }

        ECLiveSearchMembersConditionValid liveSearchCondi = new ECLiveSearchMembersConditionValid(searchConditionBuilder);
        try {
            liveSearchCondi.check();
        } catch (ValidationException e) {
            if(e.isError()) {
                callBackError(listener, e);
                return;
            }
        }

        // The builder's user id is sent in the search-nick position. Both strings pass through
        // LiveUtils.filter, and pageSize is passed unchanged.
        String roomId = LiveUtils.filter(searchConditionBuilder.getRoomId());
        String searchNick = LiveUtils.filter(searchConditionBuilder.getUserId());
        int pageSize = searchConditionBuilder.pageSize;
        int retvalue;
        try {
            RetValueSerialNumber retSerialNumber = RetValueSerialNumber.from(iLiveChatRoom.queryChatRoomMembers(roomId, searchNick, 1, pageSize));
            if(retSerialNumber.isRetTrue()) {
                CallBackMgr.putServiceCallback(retSerialNumber, new ServiceCallbackEntry(roomId, listener));
                return;
            }
            retvalue = retSerialNumber.getRetvalue();
        } catch (RemoteException e) {
            LiveUtils.printfError(TAG, e, "get RemoteException on queryLiveChatRoomMembers");
            retvalue = 170013;
        }

        if(listener != null) {
            final ECError err = ECSDKUtils.buildError(retvalue);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onResult(err);
                }
            }, 500);
        }
    }

    /**
     * Sends a text message and returns a string from RetValueSerialNumber.from. Missing arguments
     * return null after the listener has been called. Body or length errors return a string built
     * from the error code and do not call the listener.
     */
    @Override
    public String sendLiveChatRoomMessage(ECMessage ecMessage, OnSendLiveChatRoomMessageListener listener) {
        RetValueSerialNumber retValue = null;
        // A null message, a type other than TXT, or an empty recipient gives 170012 to the
        // listener and a null return value.
        if(ecMessage == null || (ecMessage.getType() != Type.TXT) || ECSDKUtils.isNullOrNil(ecMessage.getTo())) {
            callBackParamNull(listener);
            return null;
        }

        int errorCode = 0;
        // A TXT message whose body is not an ECTextMessageBody is rejected with 170012, but only
        // through the return value.
        if(!(ecMessage.getBody() instanceof ECTextMessageBody)) {
            errorCode = 170012;
            ECLogger.e(TAG, "sendLiveChatRoomMessage can't be without ECTextMessageBody .");
        } else {
            ECTextMessageBody messageBody = (ECTextMessageBody) ecMessage.getBody();
            // Text that is empty after trimming is rejected with 170002. For example, "   " trims
            // to length 0.
            if(messageBody.getMessage() == null || messageBody.getMessage().trim().length() == 0) {
                errorCode = 170002;
            } else {
                int randomType = 1;
                // A temporary message id is set before sending, together with the SENDING status,
                // the SEND direction and the current time. These changes stay on the caller's
                // object even if sending later fails.
                ecMessage.setMsgId(IMNativeObject.getUniqueID(String.valueOf(ECSDKUtils.getIntRandom(2048, randomType))));
                ecMessage.setMsgStatus(ECMessage.MessageStatus.SENDING);
                ecMessage.setDirection(ECMessage.Direction.SEND);
                ecMessage.setMsgTime(ECSDKUtils.nowMilliSecond());
                String to = ecMessage.getTo();
                String content = messageBody.getMessage();
                // A null or empty user data value is sent as "", so the service never receives
                // null here.
                String userData = ECSDKUtils.isNullOrNil(ecMessage.getUserData()) ? "" : ecMessage.getUserData();

                // The length is measured on the untrimmed text. Exactly 2048 characters is
                // accepted, and 2049 gives 170001.
                if(messageBody.getMessage().length() <= 2048) {
                    // The debug filter sees the raw outgoing text before the service call,
                    // whatever the call's outcome.
                    filterProtocol(messageBody.getMessage());
                    try {
                        retValue = RetValueSerialNumber.from(iLiveChatRoom.sendMessage(1, content, to, userData, false, ""));
                        if(retValue.isRetTrue()) {
                            CallBackMgr.putServiceCallback(retValue, new ServiceCallbackEntry(ecMessage, listener));
                        }
                    } catch (RemoteException e) {
                        LiveUtils.printfError(TAG, e, "get RemoteException on queryLiveChatRoomInfo");
                    }
                    // On success the temporary id is replaced by one derived from the serial
                    // number. The message object stored in the callback entry is the same one, so
                    // callSendMessage later updates this message.
                    if(retValue != null && retValue.isRetTrue()) {
                        ecMessage.setMsgStatus(ECMessage.MessageStatus.SENDING);
                        ecMessage.setMsgId(IMNativeObject.getUniqueID(retValue.getSerialNum()));
                    }
                    // the remote call failed before a result was returned
                    if(retValue == null) {
                        return RetValueSerialNumber.from(170013);
                    }
                    // On a refused call the string comes from the service's return value, and no
                    // callback was stored.
                    return retValue.from();
                } else {
                    errorCode = 170001;
                }
            }
        }
        // Reached for the non-text-body, empty-text and too-long cases. Each returns a string
        // built from its error code.
        return RetValueSerialNumber.from(errorCode);
    }

    /**
     * Sets the single receiver for unsolicited messages and notifications. A later call replaces
     * the earlier listener.
     */
    @Override
    public void setOnLiveChatRoomListener(OnLiveChatRoomListener roomListener) {
        // A null argument is ignored and logged, so the current listener stays in place and cannot
        // be cleared through this method.
        if(roomListener == null) {
            LiveUtils.e(TAG, "setOnLiveChatRoomListener null");
            return;
        }
        LiveUtils.d(TAG, "setOnLiveChatRoomListener callback for livechat sdk");
        this.roomListener = roomListener;
    }
}
